/*
 * Tests the saved-recordings list (UserSaveListActivity), the daily reminder alarm and its
 * notification (AlarmReceiver), and the rate and call dialogs (AppRater, CallDialog). Recordings
 * are empty files in the Piano folder of external storage, each registered with ShadowMediaPlayer
 * as 60 seconds long so playback can start. UserSaveListActivity and AppRater keep their player,
 * current track and dialog in statics, so resetStatics clears them before every test, and
 * restoreTimeZone puts back the default zone that setLocalHour replaces. Rows are read by binding
 * adapter views directly.
 */
package com.ralrenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SavedRecordingsReminderDialogsTest {
    /**
     * The toast text expected when the folder is missing or empty.
     */
    private static final String NO_FILES = "No Sound File Saved Yet";
    /**
     * Captured when the test instance is created, before any setLocalHour call replaces the
     * default.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private Application app;
    private File dir;
    private ListView list;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        // The folder is only named here and openList creates it, so a test that never calls
        // openList finds it missing.
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Piano");
        // These statics outlive each test, so a player or dialog from a previous test would
        // otherwise still be present.
        UserSaveListActivity.mMediaPlayer = null;
        UserSaveListActivity.mCurrentMusic = null;
        UserSaveListActivity.mCurrentMusicPath = null;
        UserSaveListActivity.playing = false;
        AppRater.dialog = null;
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void listsSavedFilesAndAfterDeletingARowTheNextRowActsOnItsOwnFile() throws IOException {
        openList("a", "b", "c");
        TreeSet<String> shown = new TreeSet<>();
        // Names are collected into a sorted set because only the contents of the list are checked,
        // not its order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(name(row(i)));
        assertEquals("[a, b, c]", shown.toString());

        // Deleting row 0 removes its file, shows a toast and drops the adapter to two rows.
        String deleted = press(0, R.id.delete_btn);
        assertFalse(new File(dir, deleted).exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 is bound again after the delete and must name a different file. Playing it proves
        // the row acts on the file it now shows, not on the deleted one.
        String next = press(0, R.id.stop_btn);
        assertNotEquals(deleted, next);
        assertEquals(next + " Playing", ShadowToast.getTextOfLatestToast());
        assertEquals(next, press(0, R.id.delete_btn));
        assertFalse(new File(dir, next).exists());
        // Deleting the file that is playing also clears the static player.
        assertNull(UserSaveListActivity.mMediaPlayer);
        // Of the three files, one remains.
        assertEquals(1, dir.list().length);
    }

    @Test
    public void fileThatCannotBeLoadedIsNotPlayedAndTheNextRowStillPlays() throws IOException {
        openList("a", "b");
        // ShadowMediaPlayer throws IOException when row 0's file is set as a data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(dir, name(row(0))).getPath()), new IOException());
        // The failed load must leave no player behind and show no Playing toast.
        String bad = press(0, R.id.stop_btn);
        assertNull(UserSaveListActivity.mMediaPlayer);
        assertNotEquals(bad + " Playing", ShadowToast.getTextOfLatestToast());
        // A later row still plays, so the failure leaves no state that blocks the next play.
        String good = press(1, R.id.stop_btn);
        assertEquals(good + " Playing", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void onARecreatedScreenTheRowStopsTheSoundStillPlaying() throws IOException {
        openList("a", "b");
        // The old player keeps playing while a new screen is built; pressing the same row there
        // must release it (state END) instead of starting a second one.
        String first = press(0, R.id.stop_btn);
        MediaPlayer old = UserSaveListActivity.mMediaPlayer;
        list = Robolectric.buildActivity(UserSaveListActivity.class).setup().get().getListView();
        assertEquals(first, press(0, R.id.stop_btn));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertNull(UserSaveListActivity.mMediaPlayer);
    }

    @Test
    public void missingOrEmptyPianoFolderShowsNoFilesToast() throws IOException {
        // openList has not run yet, so the folder does not exist.
        assertFalse(dir.exists());
        Robolectric.buildActivity(UserSaveListActivity.class).setup();
        assertEquals(NO_FILES, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // openList with no names creates an empty folder, which gives the same toast and no
        // adapter.
        openList();
        assertEquals(NO_FILES, ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }

    @Test
    public void playButtonTogglesSwitchesRowsAndBackStopsPlayback() throws IOException {
        UserSaveListActivity activity = openList("a", "b");
        // The first press plays, the second press on the same row stops playback and clears the
        // player, and the third starts it again. Pressing another row then switches to that row's
        // file, which is recorded in mCurrentMusicPath.
        String first = press(0, R.id.stop_btn);
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
        assertEquals(first + " Playing", ShadowToast.getTextOfLatestToast());
        press(0, R.id.stop_btn);
        assertNull(UserSaveListActivity.mMediaPlayer);
        press(0, R.id.stop_btn);
        String second = press(1, R.id.stop_btn);
        assertEquals(second + " Playing", ShadowToast.getTextOfLatestToast());
        assertEquals(new File(dir, second).getPath(), UserSaveListActivity.mCurrentMusicPath);
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());

        // Back stops playback as well as finishing the screen.
        activity.onBackPressed();
        assertNull(UserSaveListActivity.mMediaPlayer);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressMenuDeletesThePressedRowAndStopsPlaybackSoRowsPlayAgain() throws IOException {
        UserSaveListActivity activity = openList("a", "b", "c");
        press(0, R.id.stop_btn);
        View pressed = row(1);
        // Calling the long-click listener directly records row 1 as the pressed row before a
        // context item is chosen.
        list.getOnItemLongClickListener().onItemLongClick(list, pressed, 1, 1);
        // A return of true means the delete item was handled.
        assertTrue(activity.onContextItemSelected(new RoboMenuItem(R.id.delete)));
        assertFalse(new File(dir, name(pressed)).exists());
        assertEquals(2, dir.list().length);
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        // Neither of the remaining rows shows the deleted name.
        assertNotEquals(name(pressed), name(row(0)));
        assertNotEquals(name(pressed), name(row(1)));

        // The stop item clears the player that row 0 started before the delete, and a row can then
        // play again.
        assertTrue(activity.onContextItemSelected(new RoboMenuItem(R.id.stop)));
        assertNull(UserSaveListActivity.mMediaPlayer);
        assertEquals("Audio Stop", ShadowToast.getTextOfLatestToast());
        String again = press(1, R.id.stop_btn);
        assertEquals(again + " Playing", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void bootSchedulesDailyAlarmAtNineTomorrowThatPostsTheReminder() throws Exception {
        // Local time becomes 9:30, after today's 9:00, so the next 9:00 is tomorrow.
        setLocalHour(9);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The alarm scheduled by the receiver of the boot broadcast.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The expected time is tomorrow at 9:00:00 in the default zone. Comparing whole seconds
        // ignores milliseconds, so 9:00:00.400 and 9:00:00.000 match.
        Calendar nineTomorrow = Calendar.getInstance();
        nineTomorrow.add(Calendar.DATE, 1);
        nineTomorrow.set(Calendar.HOUR_OF_DAY, 9);
        nineTomorrow.set(Calendar.MINUTE, 0);
        nineTomorrow.set(Calendar.SECOND, 0);
        assertEquals(nineTomorrow.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // RTC_WAKEUP with INTERVAL_DAY makes the alarm repeat every day by wall-clock time.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcast());
        assertEquals(AlarmReceiver.class.getName(), operation.getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent delivers it to AlarmReceiver. At 9:30 the receiver posts one
        // notification, and tapping it opens the main screen.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        ShadowPendingIntent opens = shadowOf(posted.get(0).contentIntent);
        assertTrue(opens.isActivity());
        assertEquals(SoulOrganPianoActivity.class.getName(), opens.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderPostsNothingBeforeNineOrWhenNotificationsAreOff() {
        // At 8:30 the receiver posts nothing. At 10:30 it also posts nothing, because "noti" in
        // "MyPref" is false.
        setLocalHour(8);
        new AlarmReceiver().onReceive(app, new Intent());
        setLocalHour(10);
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("noti", false).commit();
        new AlarmReceiver().onReceive(app, new Intent());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void rateDialogButtonsOpenStoreOrMailAndRememberTheChoice() {
        SoulOrganPianoActivity activity = Robolectric.buildActivity(SoulOrganPianoActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("apprater", 0);
        // Later starts nothing and stores dontshowagain as false. The default of true in the read
        // shows that the value was written.
        rate(activity, R.id.blater);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.getBoolean("dontshowagain", true));

        // The reason button starts a chooser wrapping a mailto SENDTO intent and stores
        // dontshowagain as true.
        rate(activity, R.id.breason);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // The prefs are cleared so that the true stored by the previous press does not stop the
        // dialog from showing, which is the case checked at the end of this test.
        prefs.edit().clear().commit();
        rate(activity, R.id.bawesome);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=digital.piano.SoulOrganPiano", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));

        prefs.edit().clear().commit();
        // checkActivities(true) makes starting an intent that no activity resolves throw, so the
        // store intent fails and the no-store toast shows instead.
        shadowOf(app).checkActivities(true);
        rate(activity, R.id.bawesome);
        assertEquals("There is no app store installed.", ShadowToast.getTextOfLatestToast());

        // dontshowagain is true from the last press, so app_launched shows no dialog and
        // AppRater.dialog stays null.
        AppRater.dialog = null;
        AppRater.app_launched(activity, null);
        assertNull(AppRater.dialog);
    }

    @Test
    public void callDialogShowsMessageWithOkButtonThatCloses() {
        SoulOrganPianoActivity activity = Robolectric.buildActivity(SoulOrganPianoActivity.class).setup().get();
        CallDialog.showDialog(activity, "Title", "Call us today", "pkg");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is held in the platform's android.R.id.message view.
        assertEquals("Call us today", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // The dismissal after OK is posted, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private UserSaveListActivity openList(String... names) throws IOException {
        // Creates the folder and one empty file per name. Each file is registered as 60000 ms long
        // with a preparation delay of 0, so prepare and start succeed at once.
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            file.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // The activity reads the folder while it is being set up, so every file must exist before
        // this call.
        UserSaveListActivity activity = Robolectric.buildActivity(UserSaveListActivity.class).setup().get();
        list = activity.getListView();
        return activity;
    }

    private View row(int position) {
        // Passing no recycled view binds a fresh row each time, showing whatever the adapter
        // currently holds at that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.list_item_string)).getText().toString();
    }

    /** Clicks a button of the row bound at this position and returns the name that row shows. */
    private String press(int position, int button) {
        // The same bound view is clicked and read, so the returned name is the file the button
        // acted on.
        View row = row(position);
        row.findViewById(button).performClick();
        return name(row);
    }

    private void rate(SoulOrganPianoActivity activity, int button) {
        // Each call must show a fresh rate dialog, and the pressed button must dismiss it.
        AppRater.app_launched(activity, null);
        Dialog dialog = AppRater.dialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Picks a default zone in which the local time is now half past the given hour. */
    private static void setLocalHour(int hour) {
        long day = 86_400_000L;
        // The offset is the target hour:30 minus the current UTC time of day cut to the minute,
        // wrapped to between -12 h and just under +12 h. At 14:00:20 UTC with hour 9, 9:30 minus
        // 14:00 gives -4.5 h, so local time reads 9:30:20. Aiming at half past leaves about half
        // an hour before the local hour changes.
        long offset = Math.floorMod(hour * 3_600_000L + 1_800_000L - Calendar.getInstance().getTimeInMillis() / 60_000 * 60_000 + day / 2, day) - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private List<Notification> notifications() {
        // Every notification posted so far in this test.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}
