/*
 * Tests the launch screen PrivacyPolicy and the app-open ad held by the OpenAdsActivity
 * application. The app field casts the test application, so the manifest must name OpenAdsActivity
 * as the application class. storeAdsOn writes the stop_add flag in the "payment" prefs, which
 * SoulOrganPianoActivity reads. The ad tests move the main looper's clock forward to let the
 * launch screen's timer fire.
 */
package com.ralrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private final OpenAdsActivity app = (OpenAdsActivity) RuntimeEnvironment.getApplication();

    private void storeAdsOn(boolean on) {
        app.getSharedPreferences("payment", 0).edit().putBoolean("stop_add", on).commit();
    }

    @Test
    public void startOpensTheMainScreenWhichReadsTheAdFlag() {
        ActivityController<PrivacyPolicy> controller = Robolectric.buildActivity(PrivacyPolicy.class).setup();
        // Start opens the main screen. Finishing is checked only after pause and stop, the steps a
        // real switch to the next screen would run.
        controller.get().findViewById(R.id.start).performClick();
        Intent main = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SoulOrganPianoActivity.class.getName(), main.getComponent().getClassName());
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());

        // check is set to false first, so the assertion proves that onCreate rewrote it from the
        // prefs' default of true.
        SoulOrganPianoActivity.check = false;
        Robolectric.buildActivity(SoulOrganPianoActivity.class, main).setup();
        assertTrue(SoulOrganPianoActivity.check);
        // Once stop_add is stored as false, the next main screen sets check to false.
        storeAdsOn(false);
        SoulOrganPianoActivity mainScreen = Robolectric.buildActivity(SoulOrganPianoActivity.class, main).setup().get();
        assertFalse(SoulOrganPianoActivity.check);

        mainScreen.findViewById(R.id.learn_piano).performClick();
        assertEquals(Documentation.class.getName(), shadowOf(mainScreen).getNextStartedActivity().getComponent().getClassName());
        mainScreen.findViewById(R.id.about_us).performClick();
        assertEquals(AboutUs.class.getName(), shadowOf(mainScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogYesClosesTheAppAndNoKeepsIt() {
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        screen.findViewById(R.id.stop).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this Application?", shadowOf(dialog).getMessage().toString());
        // No dismisses the dialog but leaves the screen running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // Back opens the same exit dialog, and Yes finishes the screen.
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appOpenAdIsShownAfterTheTimerAndTheNextOneLoaded() {
        Robolectric.buildActivity(PrivacyPolicy.class).setup();
        // Idling runs the load callback, which stores the ad in the application's appOpenAd.
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd loaded = app.appOpenAd;
        assertNotNull(loaded);
        // Three simulated seconds let the screen show the ad. Whether the dismissed or the
        // failed-to-show callback runs, appOpenAd is cleared and a new load starts. The next idle
        // completes that load, so appOpenAd holds a different object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.appOpenAd);
        assertNotSame(loaded, app.appOpenAd);
    }

    @Test
    public void noAdIsLoadedWhenAdsAreStopped() {
        // With stop_add false, five seconds pass, longer than the three that show the ad above,
        // and no ad is loaded.
        storeAdsOn(false);
        Robolectric.buildActivity(PrivacyPolicy.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(app.appOpenAd);
    }
}
