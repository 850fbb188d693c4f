/*
 * Drives the lesson screens through taps on their real layouts and checks the results through
 * started intents, finishing flags and SharedPreferences. The screens keep state in statics
 * (Documentation.countDownTimer and secondsRemaining, Lesson.lessonCount,
 * SoulOrganPianoActivity.check), and the runner does not reset statics, so resetStatics clears
 * them before each test. The helpers start a page with a "value" extra, follow a page to the one
 * it opened, and idle the main looper so that posted work such as ad callbacks and dialog
 * dismissals runs.
 */
package com.ralrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The lesson list, the lesson page chain, the rate-us dialog, the interstitial cooldown and ads. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Song titles in the order Lesson shows them for values 1 to 15, so a value maps to index
     * value - 1.
     */
    private static final String[] SONGS = {"Twinkle Twinkle Little Star", "Happy birthday to you",
            "Baa Baa Black Sheep", "I love you", "The its-bitsy spider",
            "London bridge is falling down", "Ma-ry had a lit-tle lamb", "Old macdonald had a farm",
            "One love One heart", "Row, row, row your boat", "Jingle Bells", "You are my sun-shine",
            "Yankee Doodle went to town", "Let It Go - Indina Menzel", "Rockabye baby"};

    @Before
    public void resetStatics() {
        // A timer left running by an earlier test would keep the interstitial cooldown active and
        // make back close pages at once.
        if (Documentation.countDownTimer != null) {
            Documentation.countDownTimer.cancel();
            Documentation.countDownTimer = null;
        }
        Documentation.secondsRemaining = 0;
        Lesson.lessonCount = 0;
        // true is what the main screen stores when stop_add is absent or true.
        SoulOrganPianoActivity.check = true;
    }

    @Test
    public void documentationRowsOpenTheirPagesAndAdvanceRateCounterOnlyToTwo() {
        Documentation list = start(Documentation.class, 0);
        // Rows 1 to 3 open these pages in order. Rows 4 to 18 open Lesson with value row - 3, so
        // row 4 is song 1 and row 18 is song 15.
        Class<?>[] firstPages = {Case1.class, Octaves.class, Case2.class};
        // Row 19 first, so that it is seen leaving the counter at 0.
        for (int step = 0; step < 19; step++) {
            // Step 0 maps to row 19, and steps 1 to 18 then visit rows 1 to 18. Each row id is
            // looked up by the resource name "Linear" plus the row number.
            int row = step == 0 ? 19 : step;
            click(list, list.getResources().getIdentifier("Linear" + row, "id", "com.ralrenix"));
            Class<?> page = row == 19 ? MeetDeveloper.class : row <= 3 ? firstPages[row - 1] : Lesson.class;
            Intent opened = opened(list, page);
            if (page == Lesson.class) {
                assertEquals(row - 3, opened.getIntExtra("value", 0));
            }
            // Each tap on rows 1 to 18 raises the counter by one but never above 2: after row 1 it
            // is 1, and after every later row it is 2.
            assertEquals(row == 19 ? 0 : Math.min(row, 2), prefs("My Pref").getInt("key", 0));
        }
        // Once rated (3) the counter is left alone.
        prefs("My Pref").edit().putInt("key", 3).commit();
        // A new list screen reads the stored 3, and a row tap that would otherwise raise the
        // counter must leave it unchanged.
        list = start(Documentation.class, 0);
        click(list, R.id.Linear4);
        assertEquals(3, prefs("My Pref").getInt("key", -1));
    }

    @Test
    public void nextAndPreviousFollowTheWholeChainBothWays() {
        // Case1 started with value 0 is the first page, so Previous starts nothing.
        Activity page = start(Case1.class, 0);
        click(page, R.id.prev_doc);
        assertNull("Case1 is the first page", shadowOf(page).getNextStartedActivity());
        click(page, R.id.next_doc);
        page = follow(page, Octaves.class);
        assertEquals("Octaves", text(page, R.id.tvb1));
        // Octaves is left by next_doc2 and Case2 by next_doc, so both the top and the bottom Next
        // buttons are exercised along the chain.
        click(page, R.id.next_doc2);
        page = follow(page, Case2.class);
        assertEquals("Controller", text(page, R.id.tvb1));
        click(page, R.id.next_doc);
        Activity lesson = follow(page, Lesson.class);
        // Lesson pages change in place: the same screen shows the next song.
        for (int number = 1; number <= 15; number++) {
            assertEquals(SONGS[number - 1], text(lesson, R.id.song));
            // Odd songs use next_doc2 and even songs next_doc. Next on song 15 leaves Lesson for
            // Case1, which brings the chain back to its start.
            click(lesson, number % 2 == 0 ? R.id.next_doc : R.id.next_doc2);
        }
        follow(lesson, Case1.class);

        // Lesson is started directly at 15 and stepped down. Previous on song 1 closes it and
        // opens Case2.
        lesson = start(Lesson.class, 15);
        for (int number = 15; number >= 1; number--) {
            assertEquals(SONGS[number - 1], text(lesson, R.id.song));
            click(lesson, number % 2 == 0 ? R.id.prev_doc : R.id.prev_doc2);
        }
        page = follow(lesson, Case2.class);
        click(page, R.id.prev_doc2);
        page = follow(page, Octaves.class);
        click(page, R.id.prev_doc);
        follow(page, Case1.class);
    }

    @Test
    public void recreatedLessonKeepsTheLessonSteppedTo() {
        // The extra says 1, so the first tap moves the page in place to song 2.
        ActivityController<Lesson> controller = Robolectric.buildActivity(Lesson.class,
                new Intent(RuntimeEnvironment.getApplication(), Lesson.class).putExtra("value", 1)).setup();
        click(controller.get(), R.id.next_doc);
        // recreate builds a new Lesson from the same intent, whose extra still says 1. The page
        // must keep showing song 2 rather than going back to the extra's value.
        controller.recreate();
        assertEquals(SONGS[1], text(controller.get(), R.id.song));
        click(controller.get(), R.id.next_doc);
        assertEquals(SONGS[2], text(controller.get(), R.id.song));
    }

    @Test
    public void mainMenuOpensMainScreenAndPianoBookClosesPage() {
        // One pair for the top controls and one for the bottom: a main-menu button and a
        // piano-book button.
        int[][] buttons = {{R.id.main_menu, R.id.pianoBook}, {R.id.main_menu2, R.id.pianoBook2}};
        for (Class<? extends Activity> type : new Class[] {Case1.class, Lesson.class}) {
            for (int[] pair : buttons) {
                // Value 4 is Lesson's fourth song; Case1 gets the same extra.
                Activity page = start(type, 4);
                click(page, pair[0]);
                Intent main = opened(page, SoulOrganPianoActivity.class);
                // CLEAR_TOP makes opening the main screen drop the pages stacked above an existing
                // main screen.
                assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
                // The main screen is built from that intent, so the intent must start it without
                // error.
                Robolectric.buildActivity(SoulOrganPianoActivity.class, main).setup();
                // The piano-book button is tried on a newly built page.
                page = start(type, 4);
                click(page, pair[1]);
                assertTrue(page.isFinishing());
                assertNull(shadowOf(page).getNextStartedActivity());
            }
        }
    }

    @Test
    public void backWithCounterAtTwoShowsRateDialogWhoseButtonsStoreTheChoice() {
        // button, stored key2, then expected key, key2 and whether the store link opens
        int[][] cases = {
                {R.id.breason, 0, 3, 0, 0},
                {R.id.blater, 0, 0, 0, 0},
                {R.id.bawesome, 0, 0, 3, 0},
                {R.id.StarLinear, 0, 0, 3, 0},
                {R.id.bawesome, 1, 3, 1, 1},
                {R.id.StarLinear, 1, 3, 1, 1}};
        for (Class<? extends Activity> type : new Class[] {Case1.class, Lesson.class}) {
            for (int[] c : cases) {
                // The counter is reset to 2, the value at which back shows the rate dialog instead
                // of closing the page.
                prefs("My Pref").edit().putInt("key", 2).commit();
                prefs("My Pref2").edit().putInt("key2", c[1]).commit();
                Activity page = start(type, 1);
                click(page, R.id.back);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(dialog.isShowing());
                // The page stays open while the dialog is showing.
                assertFalse(page.isFinishing());
                // Traced from the cases. With key2 at 0, breason sets key to 3, blater changes
                // nothing, and both the awesome button and the star row set key2 to 3. With key2
                // at 1, either of those sets key to 3 and opens the app link.
                dialog.findViewById(c[0]).performClick();
                // The dismissal is posted to the main looper, so it shows only after idling.
                idle();
                assertFalse(dialog.isShowing());
                assertEquals(c[2], prefs("My Pref").getInt("key", -1));
                assertEquals(c[3], prefs("My Pref2").getInt("key2", -1));
                // A started activity can only be the store link; in the other cases nothing may
                // start.
                Intent link = shadowOf(page).getNextStartedActivity();
                if (c[4] == 1) {
                    assertEquals(Intent.ACTION_VIEW, link.getAction());
                    assertEquals(page.getString(R.string.applink), link.getDataString());
                } else {
                    assertNull(link);
                }
            }
        }
    }

    @Test
    public void interstitialOnBackStartsCooldownDuringWhichBackJustClosesPage() {
        // Each pair runs with its types both ways round, so a cooldown started from either page
        // type is seen to cover the other.
        for (Class<? extends Activity>[] types : new Class[][] {{Lesson.class, Case1.class}, {Case1.class, Lesson.class}}) {
            resetStatics();
            // With stop_add false, back closes the page at once and no cooldown timer is created.
            prefs("payment").edit().putBoolean("stop_add", false).commit();
            Activity adsStopped = start(types[0], 1);
            idle();
            click(adsStopped, R.id.back);
            assertTrue("no interstitial when ads are stopped", adsStopped.isFinishing());
            assertNull(Documentation.countDownTimer);
            // Removing stop_add brings ads back for the pages built below.
            prefs("payment").edit().clear().commit();

            // Both pages are built before the looper is idled, so both have their ads loaded by
            // the time of the taps.
            Activity first = start(types[0], 2);
            Activity second = start(types[1], 3);
            idle();
            click(first, R.id.back);
            assertFalse("interstitial shown instead of closing", first.isFinishing());
            // One simulated second lets the cooldown timer that the back press started tick,
            // leaving secondsRemaining above zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(Documentation.secondsRemaining > 0);
            // The running timer makes this back press close the page without showing its own ad.
            click(second, R.id.back);
            assertTrue("cooldown running: back closes", second.isFinishing());
        }
    }

    @Test
    public void adRowShowsOnceLoadedUnlessAdsAreStopped() {
        // In the second pass stop_add is stored as false and stays that way for the rest of the
        // test.
        for (boolean adsOn : new boolean[] {true, false}) {
            if (!adsOn) {
                prefs("payment").edit().putBoolean("stop_add", false).commit();
            }
            // A main screen is set up first so that SoulOrganPianoActivity.check matches the
            // stored flag, which Documentation reads.
            Robolectric.buildActivity(SoulOrganPianoActivity.class).setup();
            for (Class<? extends Activity> type : new Class[] {Documentation.class, Case1.class, Lesson.class}) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                        new Intent(RuntimeEnvironment.getApplication(), type).putExtra("value", 1)).create();
                Activity page = controller.get();
                View row = page.findViewById(R.id.linearads3);
                // Right after create the ad row must already be hidden. Only AdMethod's onAdLoaded
                // callback makes it visible.
                assertEquals(View.GONE, row.getVisibility());
                // After start, resume and visible, idling lets the ad load complete and show the
                // row.
                controller.start().resume().visible();
                idle();
                assertEquals(adsOn ? View.VISIBLE : View.GONE, row.getVisibility());
                ViewGroup frame = page.findViewById(R.id.fl_adplaceholder1);
                // AdMethod clears the placeholder before adding its AdView, so there is exactly
                // one child when ads are on and none when they are off.
                assertEquals(adsOn ? 1 : 0, frame.getChildCount());
                assertTrue(!adsOn || frame.getChildAt(0) instanceof AdView);
            }
        }
    }

    /**
     * Every page gets the value extra; Lesson reads it as the song number.
     */
    private static <T extends Activity> T start(Class<T> type, int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("value", value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Checks that the page was opened from {@code from} and returns its intent. */
    private static Intent opened(Activity from, Class<?> page) {
        // getNextStartedActivity removes the intent it returns, so each started page can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Checks that {@code from} closed itself and opened the page, then starts that page. */
    private static Activity follow(Activity from, Class<? extends Activity> page) {
        Intent intent = opened(from, page);
        // The old page must be finishing, because the chain replaces pages rather than stacking
        // them.
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
