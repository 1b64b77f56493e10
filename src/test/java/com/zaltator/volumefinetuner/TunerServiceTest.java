/*
 * Drives TunerService the way the main screen does: each test starts the service, hands its binder
 * to Robolectric's bind, opens the screen, then changes the bar, preferences, stream volume or
 * broadcasts and checks the resulting effects. The service tunes on its own thread, so checks on
 * effect levels go through waitFor, which spins until the condition holds or five seconds pass.
 * Each test calls start before touching service or loop, since start sets those fields and
 * controller; endLoop interrupts that thread after every test.
 */
package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

import java.lang.invoke.VarHandle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

/** TunerService started and fed as the main screen starts and feeds it, with Robolectric's audio effects. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunerServiceTest.DeviceEqualizer.class)
public class TunerServiceTest extends MainScreenTestBase {

    /** Robolectric's equalizer, answering as a device does: levels -1500..1500 mB, every band starting flat. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Supplies the defaults the equalizer reads when created, so band counts and levels behave
         * like hardware instead of failing.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // The first four bytes of the key hold the parameter id.
            int param = key.order(ByteOrder.nativeOrder()).getInt(0);
            if (param == Equalizer.PARAM_LEVEL_RANGE) {
                // Two shorts, min then max, give a level range of -1500 to 1500 mB.
                return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(0, (short) -1500).putShort(2, (short) 1500));
            }
            // A zero-filled two-byte buffer makes each band's initial level 0; any other parameter
            // falls back to Robolectric's default.
            return param == Equalizer.PARAM_BAND_LEVEL ? Optional.of(ByteBuffer.allocate(2)) : super.getDefaultParameter(key);
        }
    }

    /**
     * Expected level of every band at bar value 7: three steps below the neutral 10, each step a
     * tenth of the 1500 mB range, so 1500 / 10 * 3 = 450, giving -450 mB.
     */
    private static final int CUT_AT_7 = -(1500 / 10 * 3);
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    /**
     * Kept so a test can destroy the service and check its cleanup.
     */
    private ServiceController<TunerService> controller;
    private TunerService service;
    /**
     * The service's tuning thread, captured so it can be interrupted after the test and checked
     * for having ended.
     */
    private Thread loop;

    /** Starts the service with the intent the screen starts it with, then opens the screen, which binds to its Messenger. */
    private TunerActivity start() {
        Intent intent = new Intent(app, TunerService.class);
        // Create then startCommand with flags 0 and start id 1 runs the service's startup as the
        // system would.
        controller = Robolectric.buildService(TunerService.class, intent).create().startCommand(0, 1);
        service = controller.get();
        loop = service.tunerThread;
        // Makes the screen's bindService get this very service's binder, so the screen and the
        // test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunerService.class), service.onBind(intent));
        TunerActivity main = openMain();
        // Checks that opening the screen itself asked for the tuner service to be started.
        assertEquals(TunerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return main;
    }

    @After
    public void endLoop() {
        // Null when a test failed before start.
        if (loop != null) {
            loop.interrupt();
        }
    }

    /** Music plays at the given volume step. */
    private void play(int volumeStep) {
        shadowOf(audio).setIsMusicActive(true);
        // Flags 0 so no volume UI is involved; the tuning loop reads this step as the playing
        // stream's volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeStep, 0);
    }

    /** Moves the tuner bar with the arrow keys, as a user's drag moves it one step at a time. */
    private static void drag(TunerActivity main, int to) {
        SeekBar bar = main.tunerSeekBar;
        // Precondition: to must lie within the bar's range, or the loop never reaches it. Each key
        // press moves the bar by one.
        int key = to > bar.getProgress() ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        while (bar.getProgress() != to) {
            bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        idle();
    }

    /** Waits, bounded, for the 50 ms tuning loop to get there. */
    private static void waitFor(BooleanSupplier done) {
        // Five-second deadline measured on the monotonic clock.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("the tuning loop did not get there", System.nanoTime() < end);
            // The fence makes fields written by the tuning thread visible here, and the yield lets
            // that thread run.
            VarHandle.fullFence();
            Thread.yield();
        }
    }

    /** Waits for one pass of the loop while nothing plays (each such pass rebuilds the stream map). */
    private void waitForIdlePass() {
        // A marker entry for a stream that is not playing; the marker disappearing proves a pass
        // began after this call, so everything set before it has been applied.
        service.streamActive.put(AudioManager.STREAM_DTMF, true);
        waitFor(() -> !service.streamActive.containsKey(AudioManager.STREAM_DTMF));
    }

    /**
     * True when every band sits at level, and also when there are no bands.
     */
    private static boolean bandsAre(Equalizer eq, int level) {
        for (short band = 0; band < eq.getNumberOfBands(); band++) {
            if (eq.getBandLevel(band) != level) {
                return false;
            }
        }
        return true;
    }

    private View notificationView(Notification notification) {
        // Inflates the notification's remote layout into a throwaway parent so its buttons can be
        // looked up and clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void startsInTheForegroundWithItsNotificationAndShowsCloseOnlyWhenPurchased() {
        start();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // The screen's layout update hid the close button and posted the notification again
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertSame(notification, shadowOf(manager).getNotification(1));
        View view = notificationView(notification);
        assertEquals(View.VISIBLE, view.findViewById(R.id.notify_home_btn).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.notify_setting_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.notify_close_btn).getVisibility());

        prefs().edit().putBoolean("PREF_IS_PURCHASED", true).apply();
        // Pausing and resuming makes the screen update the layout again, which now reads the
        // purchase flag.
        mainController.pause().resume();
        idle();

        view = notificationView(shadowOf(manager).getNotification(1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.notify_close_btn).getVisibility());
    }

    @Test
    public void normalValueCutsBelow10AndBoostsAbove10WhileAStreamPlays() {
        TunerActivity main = start();
        drag(main, 7);
        waitForIdlePass();
        // Moving the bar while nothing plays leaves both effects neutral.
        assertTrue(bandsAre(service.equalizer, 0));
        assertEquals(0, service.loudnessEnhancer.getTargetGain(), 0);

        play(5);
        // With music playing, value 7 cuts every band to -450 mB.
        waitFor(() -> bandsAre(service.equalizer, CUT_AT_7));
        assertEquals(0, service.loudnessEnhancer.getTargetGain(), 0);

        drag(main, 13);
        // Value 13 is three steps above 10; the boost goes to 1500 mB and the bands return to
        // flat.
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 1500 && bandsAre(service.equalizer, 0));

        drag(main, 10);
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 0 && bandsAre(service.equalizer, 0));
        // At the neutral value both effects stay enabled, just at zero.
        assertTrue(service.equalizer.getEnabled() && service.loudnessEnhancer.getEnabled());
    }

    @Test
    public void memoryModeTunesByThePlayingStreamsVolumeStep() {
        // Entry i holds the value for volume step i + 1, so entry 4 is step 5 and entry 7 is step
        // 8.
        prefs().edit().putInt("PREF_VOLUME_ITEM_4", 13).putInt("PREF_VOLUME_ITEM_7", 7).apply();
        TunerActivity main = start();
        play(5);
        // The mode tabs ignore taps while the start's tab animation runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.findViewById(R.id.memory_btn).performClick();
        idle();
        // Volume step 5 reads entry 4, value 13, so the gain is 1500.
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 1500);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // Step 8 reads entry 7, value 7, so the bands cut to -450 mB.
        waitFor(() -> bandsAre(service.equalizer, CUT_AT_7));

        // Step 8 is the selected one: moving the bar changes that entry alone
        drag(main, 12);
        // Value 12 is two steps above 10, giving 2 × 500 = 1000 mB.
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 1000);
        for (int i = 0; i < service.volumeLevels.size(); i++) {
            // Only the dragged entry changed; the preset entry 4 kept 13 and all others stay at
            // the default 10.
            assertEquals("step " + (i + 1), i == 7 ? 12 : i == 4 ? 13 : 10, (int) service.volumeLevels.get(i));
        }
    }

    @Test
    public void settingsTicksSwitchTheEffectsAndResetFlattensEveryStep() {
        // The stored flag skips the reset confirmation, so the reset below applies at once.
        prefs().edit().putInt("PREF_VALUE_NORMAL", 13).putInt("PREF_VOLUME_ITEM_2", 5)
                .putBoolean("PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN", true).apply();
        TunerActivity main = start();
        play(5);
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 1500);

        SettingActivity settings = openSettings(main);
        // Without the purchase, ticking alarm unticks music, the stream that plays
        settings.binding.option1CheckBox.performClick();
        idle();
        waitFor(() -> !service.equalizer.getEnabled() && !service.loudnessEnhancer.getEnabled());

        settings.binding.option3CheckBox.performClick();
        idle();
        // Ticking option 3 switches both effects back on.
        waitFor(() -> service.equalizer.getEnabled() && service.loudnessEnhancer.getEnabled());

        settings.binding.rightContainer.performClick();
        idle();
        // Reset puts the bar back to 10 and every per-step entry back to 10.
        assertEquals(10, service.tuneLevel);
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 0 && bandsAre(service.equalizer, 0));
        for (int level : service.volumeLevels) {
            assertEquals(10, level);
        }
    }

    @Test
    public void notificationButtonsCloseTheAppOrOpenItsScreens() {
        TunerActivity main = start();
        // The close button shows once purchased
        prefs().edit().putBoolean("PREF_IS_PURCHASED", true).apply();
        mainController.pause().resume();
        idle();
        View view = notificationView(shadowOf(service).getLastForegroundNotification());

        view.findViewById(R.id.notify_home_btn).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(TunerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("btn_notify_home", home.getAction());

        // The settings button starts the main screen as a new task with the settings screen on top
        view.findViewById(R.id.notify_setting_btn).performClick();
        Map<String, Intent> started = new HashMap<>();
        // Drains every recorded activity start, keyed by class name.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        // Exactly two screens were started: the main screen and the settings screen.
        assertEquals(2, started.size());
        assertEquals("btn_notify_setting", started.get(SettingActivity.class.getName()).getAction());
        assertTrue((started.get(TunerActivity.class.getName()).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The screen hears only this app's own close broadcast
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == main.closeReceiver
                && (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        view.findViewById(R.id.notify_close_btn).performClick();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(main.isFinishing());

        // Once stopped, the system destroys it: the loop ends and the effects are let go
        LoudnessEnhancer boost = service.loudnessEnhancer;
        controller.destroy();
        // Gives the main looper time to deliver the interrupt and finish teardown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> !loop.isAlive());
        assertNull(service.equalizer);
        // A released effect throws IllegalStateException when queried, proving the service
        // released it.
        assertThrows(IllegalStateException.class, boost::getTargetGain);
    }

    @Test
    public void aPlayersAudioSessionTakesTheTuningAndGivesItBackWhenClosed() {
        // Value 7 makes the tuning cut the bands to -450 mB.
        prefs().edit().putInt("PREF_VALUE_NORMAL", 7).apply();
        start();
        play(5);
        waitFor(() -> bandsAre(service.equalizer, CUT_AT_7));

        app.sendBroadcast(new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, 42).putExtra(AudioEffect.EXTRA_PACKAGE_NAME, "player"));
        // Lets the main looper deliver and handle the broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(42, service.audioSession);
        // The player's session gets its own equalizer with the cut, while the global equalizer
        // goes flat.
        waitFor(() -> bandsAre(service.sessionEqualizer, CUT_AT_7));
        assertTrue(bandsAre(service.equalizer, 0));

        app.sendBroadcast(new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, 42).putExtra(AudioEffect.EXTRA_PACKAGE_NAME, "player"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the session closes, the cut moves back to the global equalizer and the session one
        // is left flat.
        waitFor(() -> bandsAre(service.equalizer, CUT_AT_7));
        assertTrue(bandsAre(service.sessionEqualizer, 0));
    }

    @Test
    public void anotherEffectAppHoldingTheEqualizerIsToldOnceAndTheBoostStillWorks() {
        TunerActivity main = start();
        ((ShadowAudioEffect) Shadow.extract(service.equalizer)).setErrorCode(AudioEffect.ERROR_INVALID_OPERATION);
        play(5);
        drag(main, 13);
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 1500);
        drag(main, 14);
        // Value 14 is four steps above 10: 4 × 500 = 2000 mB, so the boost keeps working while the
        // equalizer fails.
        waitFor(() -> service.loudnessEnhancer.getTargetGain() == 2000);
        idle();

        // Two tuning changes hit the failing equalizer, yet the warning is shown only once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.third_party_error_toast), ShadowToast.getTextOfLatestToast());
    }
}
