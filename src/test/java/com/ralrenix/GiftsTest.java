/*
 * Taps the gift views on MeetDeveloper, reads the running total in R.id.count, then follows the
 * started intent into SelectedItems and reads its count for each kind. Every screen is built
 * through setup(), so it is created, started and resumed before any tap. The second test expects
 * the total to be read back from storage by a new MeetDeveloper instance.
 */
package com.ralrenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gifts tapped on MeetDeveloper are stored, totalled and counted per kind in SelectedItems. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    private static MeetDeveloper openGifts() {
        return Robolectric.buildActivity(MeetDeveloper.class).setup().get();
    }

    private static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds SelectedItems from the exact intent MeetDeveloper started, so any extras that intent
     * carries reach the new screen.
     */
    private static SelectedItems openSelectedItemsBy(Activity gifts, int id) {
        tap(gifts, id);
        Intent next = shadowOf(gifts).getNextStartedActivity();
        assertEquals(SelectedItems.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SelectedItems.class, next).setup().get();
    }

    @Test
    public void tapsOnTwoKindsGiveTotalAndPerKindCountsInSelectedItems() {
        MeetDeveloper gifts = openGifts();
        assertEquals("0", text(gifts, R.id.count));
        // Gold twice and blackeye once gives a total of 3, with per-kind counts of 2 and 1.
        tap(gifts, R.id.gold, R.id.blackeye, R.id.gold);
        assertEquals("3", text(gifts, R.id.count));

        SelectedItems counts = openSelectedItemsBy(gifts, R.id.count);
        assertEquals("2", text(counts, R.id.gold));
        assertEquals("1", text(counts, R.id.blackeye));
        // A kind that was never tapped shows " 0 " with spaces, unlike the plain digits of tapped
        // kinds, so the exact string is compared.
        assertEquals(" 0 ", text(counts, R.id.silver));
        assertEquals(" 0 ", text(counts, R.id.punch));
    }

    @Test
    public void totalSurvivesReopeningTheScreenWhoseTotalRowOpensTheCounts() {
        // The taps go to one instance; the reopened instance must show their total without being
        // tapped itself.
        tap(openGifts(), R.id.punch, R.id.silver);

        MeetDeveloper reopened = openGifts();
        assertEquals("2", text(reopened, R.id.count));
        openSelectedItemsBy(reopened, R.id.rel);
    }
}
