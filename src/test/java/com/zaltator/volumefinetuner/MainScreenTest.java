/*
 * Robolectric tests of the main screen: its launch, the service start gated by the notification
 * permission, normal-mode and memory-mode tuning through simulated drags and list scrolls, the
 * test tone with audio focus, the stream volume panel, the info popup, the headline, the leave
 * dialog, a reset from settings and a start in memory mode. Tests check the activity's fields, the
 * prefs and the bundles captured in sent by MainScreenTestBase. idleFor advances the paused main
 * looper's clock so delayed tasks run. await polls instead, because some values are read off the
 * main thread and posted back.
 */
package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.LeaveAppDialog;
import app.ui.NotificationPromptFragment;
import app.ui.ResetConfirmDialog;

/** What the main screen does, and its start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainScreenTestBase {

    @Before
    public void noSwitchOrToneUnderway() {
        // These static flags outlive the activity. Clearing them keeps a mode switch or tone left
        // over from another test from blocking this one.
        TunerActivity.spareFlag.set(false);
        TunerActivity.testPlaying.set(false);
    }

    private static void idleFor(long millis) {
        // Advances the looper clock by the given time and runs every task that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the background readers have posted what is asked for (bounded). */
    private static void await(BooleanSupplier done) {
        // Bounded by 5 s of wall time. On timeout it returns quietly and leaves the failure to the
        // assertion that follows.
        for (long end = System.nanoTime() + 5_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.yield();
            idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the seek bar's thumb from the far end to the given progress and lets go, as a finger does. */
    private static void drag(SeekBar bar, int progress) {
        // Track length without padding. For example, with width 1000, padding 50 on each side and
        // max 20, progress 13 lands at x = 50 + 900 * 13 / 20 = 635.
        float span = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float to = bar.getPaddingLeft() + span * progress / bar.getMax();
        // Starts at the opposite edge from the target (left edge 0 when the target is in the upper
        // half), so the thumb really moves and the progress changes.
        float from = progress > bar.getMax() / 2 ? 0 : bar.getWidth();
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // In each step, 0 selects the start x and 1 the target x: down at the start, then move and
        // up at the target, all with the same timestamp.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], step[1] == 0 ? from : to, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Taps a mode tab once the previous switch (or the start's) has settled. */
    private static void tap(TunerActivity main, int id) {
        // Waits 500 ms before and after the click so the previous switch and this one have
        // finished.
        idleFor(500);
        main.findViewById(id).performClick();
        idleFor(500);
    }

    private Bundle lastSent(String flag) {
        // The last bundle sent with the flag; throws IndexOutOfBoundsException if none was sent.
        List<Bundle> found = sentWith(flag);
        return found.get(found.size() - 1);
    }

    @Test
    public void launcherActivityStartsOnTheMainScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();

        assertTrue(activity instanceof TunerActivity);
        for (int id : new int[]{R.id.tuner_seekBar, R.id.seekBar_value, R.id.test_volume_btn, R.id.normal_btn,
                R.id.memory_btn, R.id.setting_btn, R.id.close_app_btn, R.id.panel_music_value, R.id.fine_tune_volume_text}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals("0%", text(activity, R.id.seekBar_value));
    }

    @Test
    public void serviceStartsOnceTheNotificationPermissionIsGranted() {
        // The stored normal-mode level, which the first command to the service must carry.
        prefs().edit().putInt("PREF_VALUE_NORMAL", 12).apply();
        mainController = Robolectric.buildActivity(TunerActivity.class).setup();
        TunerActivity main = mainController.get();
        // Without the permission, the prompt fragment is shown and no service is started.
        assertTrue(shown(main, "RequestNotifyPermissionFragment") instanceof NotificationPromptFragment);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // 8888 is the request code the activity handles for this permission.
        main.onRequestPermissionsResult(8888, new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        assertEquals(TunerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first bundle carries level 12 in normal mode (MODE false), and exactly one layout
        // update has been sent.
        assertEquals(12, sent.get(0).getInt("TUNE_LEVEL"));
        assertFalse(sent.get(0).getBoolean("MODE"));
        assertEquals(1, sentWith("ACTION_UPDATE_LAYOUT").size());
    }

    @Test
    public void normalModeDragShowsSavesAndSendsTheValue() {
        TunerActivity main = openMain();

        // Progress maps to a percentage as (progress - 10) * 10: 13 gives +30%, 8 gives -20%. Each
        // drag is saved to PREF_VALUE_NORMAL and sent as TUNE_LEVEL.
        drag(main.tunerSeekBar, 13);
        assertEquals("+30%", main.seekBarValue.getText().toString());
        assertEquals(13, prefs().getInt("PREF_VALUE_NORMAL", 0));
        assertEquals(13, sent.get(sent.size() - 1).getInt("TUNE_LEVEL"));

        drag(main.tunerSeekBar, 8);
        assertEquals("-20%", main.seekBarValue.getText().toString());
        assertEquals(8, prefs().getInt("PREF_VALUE_NORMAL", 0));
        assertEquals(8, sent.get(sent.size() - 1).getInt("TUNE_LEVEL"));
    }

    @Test
    public void switchingModesShowsTheLevelBarAndBringsBackEachModesValue() {
        TunerActivity main = openMain();
        drag(main.tunerSeekBar, 13);

        // Memory mode shows the level list, saves PREF_MODE true and shows 0% for the current
        // step. Its MODE bundle carries one level per volume step.
        tap(main, R.id.memory_btn);
        assertEquals(View.VISIBLE, main.volumeBarList.getVisibility());
        assertTrue(prefs().getBoolean("PREF_MODE", false));
        assertEquals("0%", main.seekBarValue.getText().toString());
        assertEquals(main.maxVolumeLevel, lastSent("MODE").getIntegerArrayList("VOLUME_LEVELS").size());
        // Progress 5 (-50%) is kept for the current memory step and comes back when memory mode is
        // chosen again.
        drag(main.tunerSeekBar, 5);

        // Normal mode brings back its own 13 (+30%), hides the bar container and sends the level
        // again.
        tap(main, R.id.normal_btn);
        assertEquals(View.GONE, main.volumeBarContainer.getVisibility());
        assertFalse(prefs().getBoolean("PREF_MODE", true));
        assertEquals("+30%", main.seekBarValue.getText().toString());
        assertEquals(13, sent.get(sent.size() - 1).getInt("TUNE_LEVEL"));

        tap(main, R.id.memory_btn);
        assertEquals("-50%", main.seekBarValue.getText().toString());
    }

    @Test
    public void memoryModeScrollSelectsAStepAndTheSeekBarSetsItsValue() {
        TunerActivity main = openMain();
        tap(main, R.id.memory_btn);
        // The width of the item at position 7 is used as one step's width; that holder must be
        // laid out, or this throws.
        View step = main.volumeBarList.findViewHolderForAdapterPosition(7).itemView;

        // Scrolling back by two step widths lands on index 5, which is shown as "6", colored by
        // volumeColor(5) and saved as PREF_CURRENT_LEVEL 5.
        main.volumeBarList.scrollBy(-2 * step.getWidth(), 0);
        idle();
        assertEquals("6", main.volumeApartItemText.getText().toString());
        assertEquals(main.volumeColor(5), ((ColorDrawable) main.volumeApartItemText.getBackground()).getColor());
        assertEquals(5, prefs().getInt("PREF_CURRENT_LEVEL", 0));

        // Progress 15 shows +50% and is saved for step 5. The 100 ms idle lets the delayed
        // MODE_SINGLE_TUNE bundle (step 5, progress 15) go out.
        drag(main.tunerSeekBar, 15);
        idleFor(100);
        assertEquals("+50%", main.seekBarValue.getText().toString());
        assertEquals(15, prefs().getInt("PREF_VOLUME_ITEM_5", 0));
        Bundle tune = lastSent("MODE_SINGLE_TUNE");
        assertEquals(5, tune.getInt("MODE_MEMORY_ITEM"));
        assertEquals(15, tune.getInt("MODE_MEMORY_ITEM_PROGRESS"));
        // The tuned step shows its dot and a selected border.
        TunerActivity.VolumeItemHolder holder = (TunerActivity.VolumeItemHolder) main.volumeBarList.findViewHolderForAdapterPosition(5);
        assertEquals(View.VISIBLE, holder.itemDot.getVisibility());
        assertTrue(holder.itemBorder.isSelected());
    }

    @Test
    public void testButtonPlaysTheTestSoundWithAudioFocus() {
        // Every test clip reports a 2000 ms duration, so playback ends within the later waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        TunerActivity main = openMain();
        // The player is prepared off the main thread and appears only after await.
        await(() -> main.testPlayer != null);

        main.findViewById(R.id.test_volume_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.media_sound_playing_hint), ShadowToast.getTextOfLatestToast());
        // The focus request held by the tone controller is exactly the one the audio manager last
        // received.
        assertSame(main.testToneController.focusRequest,
                shadowOf(main.audioManager).getLastAudioFocusRequest().audioFocusRequest);
        // Playback starts only after a short delay, hence the 300 ms wait.
        idleFor(300);
        assertTrue(shadowOf(main.testPlayer).isReallyPlaying());

        // 300 + 2400 ms passes the 2000 ms clip, so focus has been abandoned, the request cleared
        // and testPlaying reset.
        idleFor(2400);
        assertNull(main.testToneController.focusRequest);
        assertNotNull(shadowOf(main.audioManager).getLastAbandonedAudioFocusRequest());
        assertFalse(TunerActivity.testPlaying.get());
    }

    @Test
    public void streamPanelShowsEachStreamAndRefreshesOnAVolumeChange() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] streams = {AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_SYSTEM,
                AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_RING};
        for (int i = 0; i < streams.length; i++) {
            // Gives each stream a distinct volume from 1 to 6 (alarm 1 … ring 6), so each panel
            // row can be matched to its stream.
            audio.setStreamVolume(streams[i], i + 1, 0);
        }
        TunerActivity main = openMain();
        await(() -> main.panelRingMax.getText().length() > 0 && main.panelRingValue.getText().length() > 0);

        TextView[] values = {main.panelAlarmValue, main.panelNotifyValue, main.panelSystemValue, main.panelMusicValue,
                main.panelInCallValue, main.panelRingValue};
        TextView[] maxima = {main.panelAlarmMax, main.panelNotifyMax, main.panelSystemMax, main.panelMusicMax,
                main.panelInCallMax, main.panelRingMax};
        for (int i = 0; i < streams.length; i++) {
            // One-digit values are shown with a leading space. The music maximum shows "15", every
            // other maximum " 7".
            assertEquals(" " + (i + 1), values[i].getText().toString());
            assertEquals(streams[i] == AudioManager.STREAM_MUSIC ? "15" : " 7", maxima[i].getText().toString());
        }

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        // Notifying this settings URI is what makes the panel read the volumes again. The
        // two-digit 12 is shown without padding.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        await(() -> main.panelMusicValue.getText().toString().equals("12"));
        assertEquals("12", main.panelMusicValue.getText().toString());
    }

    @Test
    public void infoButtonOpensThePopupNamingTheTunedStream() {
        // With alarm active, the popup names "Alarm" as the tuned stream.
        prefs().edit().putBoolean("PREF_IS_ACTIVE_ALARM", true).apply();
        TunerActivity main = openMain();

        main.findViewById(R.id.btn_info_volume).performClick();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String info = ((TextView) popup.getContentView().findViewById(R.id.volume_info_text)).getText().toString();
        assertEquals(app.getString(R.string.popup_window_volume_info, "Alarm"), info);
    }

    @Test
    public void headlineNamesTheTunedStreamInBoldOrThePremiumText() {
        // Music off and ring on make the headline name Ring, and the only bold span covers exactly
        // that name.
        prefs().edit().putBoolean("PREF_IS_ACTIVE_MUSIC", false).putBoolean("PREF_IS_ACTIVE_RING", true).apply();
        TunerActivity main = openMain();

        Spanned headline = (Spanned) ((TextView) main.findViewById(R.id.fine_tune_volume_text)).getText();
        assertEquals(app.getString(R.string.tune_volume, "Ring"), headline.toString());
        StyleSpan bold = headline.getSpans(0, headline.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("Ring", headline.subSequence(headline.getSpanStart(bold), headline.getSpanEnd(bold)).toString());

        // After the purchase flag is set, a pause and resume reread it: the premium headline
        // appears and the cart is hidden.
        prefs().edit().putBoolean("PREF_IS_PURCHASED", true).apply();
        mainController.pause().resume();
        idle();
        assertEquals(app.getString(R.string.tune_volume_premium), text(main, R.id.fine_tune_volume_text));
        assertEquals(View.GONE, main.launcherCart.getVisibility());
    }

    @Test
    public void exitInTheLeaveDialogStopsTheServiceAndCloses() {
        TunerActivity main = openMain();

        main.findViewById(R.id.close_app_btn).performClick();
        LeaveAppDialog leave = (LeaveAppDialog) shown(main, "LeaveAppFragment");
        // Opening the dialog alone does not finish; the header's exit stops TunerService and then
        // finishes.
        assertFalse(main.isFinishing());
        leave.binding.headerLayout.performClick();

        assertEquals(TunerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningFromSettingsReloadsTheValues() {
        TunerActivity main = openMain();
        // Saves 13 before the reset in settings, so a return showing 10 and "0%" proves the values
        // were reloaded.
        drag(main.tunerSeekBar, 13);

        SettingActivity settings = openSettings(main);
        mainController.pause().stop();
        // The right container opens the reset confirmation, which is accepted by clicking its
        // container; the icon then closes settings.
        settings.binding.rightContainer.performClick();
        ((ResetConfirmDialog) shown(settings, "tutorialDialog")).binding.containerLayout.performClick();
        settings.binding.iconView.performClick();
        assertTrue(settings.isFinishing());
        mainController.restart().start().resume();
        idle();

        assertEquals(10, main.tunerSeekBar.getProgress());
        assertEquals("0%", main.seekBarValue.getText().toString());
    }

    @Test
    public void startInMemoryModeRestoresTheStepAndSendsEveryStepsValue() {
        // A stream maximum of 20 gives 20 memory steps. Step 3 is stored as 16 and step 19 as 4,
        // and current step 3 is selected.
        shadowOf(app.getSystemService(AudioManager.class)).setStreamMaxVolume(20);
        prefs().edit().putBoolean("PREF_MODE", true).putInt("PREF_CURRENT_LEVEL", 3)
                .putInt("PREF_VOLUME_ITEM_3", 16).putInt("PREF_VOLUME_ITEM_19", 4).apply();
        TunerActivity main = openMain();

        assertTrue(main.memoryText.isSelected());
        assertEquals(View.VISIBLE, main.volumeBarList.getVisibility());
        assertEquals(20, main.volumeLevelAdapter.getItemCount());
        // Step index 3 is labelled "4" and its 16 shows +60%.
        assertEquals("4", main.volumeApartItemText.getText().toString());
        assertEquals("+60%", main.seekBarValue.getText().toString());
        // The first bundle is in memory mode with all 20 levels, including the stored 16 and 4;
        // steps never stored default to 10.
        Bundle first = sent.get(0);
        assertTrue(first.getBoolean("MODE"));
        List<Integer> levels = first.getIntegerArrayList("VOLUME_LEVELS");
        assertEquals(20, levels.size());
        assertEquals(16, (int) levels.get(3));
        assertEquals(4, (int) levels.get(19));
        assertEquals(10, (int) levels.get(0));
    }
}
