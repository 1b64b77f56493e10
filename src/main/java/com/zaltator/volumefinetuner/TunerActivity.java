/*
 * Runs the main tuning screen. It starts and binds a foreground tuner service, then drives it
 * through a Messenger with Bundle messages; each message carries either one normal-mode tune
 * level, a per-level list for memory mode, or a layout-update flag. Per-level tune values live in
 * volumeItems, one PageItem per volume level, mirrored in the "vft" shared preferences under
 * PREF_VOLUME_ITEM_n and shown in a horizontal, center-snapping list. The selected position and
 * the memory-mode flag are held in a TunerViewModel. Stream readings come from tasks on a shared
 * executor, refreshed by a settings observer that lives from onResume to onPause.
 */
package com.zaltator.volumefinetuner;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.ui.ActivityDelegateRunnable;
import app.ui.AdBannerSetupTask;
import app.ui.AdClosedListener;
import app.ui.AudioFocusHelper;
import app.ui.BackgroundClickListener;
import app.ui.CenterSnapHelper;
import app.ui.ConsentFailureListener;
import app.ui.ConsentRequester;
import app.ui.Constants;
import app.ui.LauncherCartClickListener;
import app.ui.LeaveAppDialog;
import app.ui.LevelChangeObserver;
import app.ui.MaxVolumeLoader;
import app.ui.MaxVolumeReader;
import app.ui.MaxVolumeRunnable;
import app.ui.MusicMaxVolumeRunnable;
import app.ui.MaxVolumeTask;
import app.ui.MemoryModeClickListener;
import app.ui.ModeSwitchObserver;
import app.ui.AlarmVolumeRunnable;
import app.ui.NormalModeClickListener;
import app.ui.SettingNotificationPermissionDialog;
import app.ui.NotificationPermissionDialog;
import app.ui.NotificationPromptFragment;
import app.ui.VolumeReadTask;
import app.ui.PageItem;
import app.ui.PresenterUpdater;
import app.ui.RatingHost;
import app.ui.RecyclerLayoutListener;
import app.ui.RingVolumeReporter;
import app.ui.InterstitialAdListener;
import app.ui.VolumeRefreshRunnable;
import app.ui.SystemVolumeReporter;
import app.ui.MediaPlayerLoadRunnable;
import app.ui.ThirdPartyAppChecker;
import app.ui.TunerViewModel;
import app.ui.VoiceCallVolumeRunnable;
import app.ui.VolumeInfoPopupListener;
import app.ui.VolumeSeekListener;
import app.ui.VolumeSyncRunnable;
import app.rating.RatingState;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.gms.ads.AdSize;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TunerActivity extends RatingHost {

    /**
     * Static, so it is shared by every instance; it is set once the test player starts and cleared
     * 2700 ms after the click, and while set further test clicks return at once.
     */
    public static final AtomicBoolean testPlaying = new AtomicBoolean(false);
    public static final AtomicBoolean spareFlag = new AtomicBoolean(false);

    public ViewGroup launcherCart;
    public View indicator;
    public SeekBar tunerSeekBar;
    public TextView seekBarValue;
    public RecyclerView volumeBarList;
    public View volumeApartItem;
    public TextView volumeLevelText;
    public TextView volumeApartItemText;
    public TextView normalText;
    public TextView memoryText;
    public View normalLine;
    public View memoryLine;
    public View normalButton;
    public View memoryButton;
    public View volumeBarContainer;
    public ConstraintLayout controlContainer;

    public Messenger serviceMessenger = null;
    public FrameLayout adContainer;
    public TextView panelAlarmValue;
    public TextView panelNotifyValue;
    public TextView panelSystemValue;
    public TextView panelMusicValue;
    public TextView panelInCallValue;
    public TextView panelRingValue;
    public TextView panelAlarmMax;
    public TextView panelNotifyMax;
    public TextView panelSystemMax;
    public TextView panelMusicMax;
    public TextView panelInCallMax;
    public TextView panelRingMax;

    public AudioFocusHelper testToneController;

    public boolean serviceBound = false;
    public Intent serviceIntent = null;
    /**
     * Only volumeItemType gets an initializer; maxVolumeLevel stays 0 until onCreate computes it,
     * and volumeItemType is the view type returned for every list position except 0.
     */
    public int maxVolumeLevel, volumeItemType = 1;
    public com.google.android.gms.ads.AdView bannerAd;

    public AudioManager audioManager;
    public ConsentInformation consentInformation;
    /**
     * Created with the activity. closeApp shuts it down and sets it to null, and the test button
     * and onCreate rebuild it when they find it null.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public VolumeLevelAdapter volumeLevelAdapter;
    public MediaPlayer testPlayer = null;
    /**
     * Holds exactly maxVolumeLevel entries, with index equal to list position. Each count is the
     * tune value read from PREF_VOLUME_ITEM_n (10 when never saved), and enabled marks the
     * selected level.
     */
    public ArrayList<PageItem> volumeItems = new ArrayList<>();
    /**
     * Tracks view holders while they are bound to the volume list; entries are added on bind and
     * removed when the holder is recycled.
     */
    public ArrayList<VolumeItemHolder> boundHolders = new ArrayList<>();
    /**
     * Set before ThirdPartyAppChecker is submitted, so requestConsent schedules that check at most
     * once per activity instance.
     */
    public boolean thirdPartyChecked = false;
    public TunerViewModel viewModel;

    public VolumeSettingObserver settingsObserver = null;
    /**
     * Read and set in one atomic step by initMobileAds, so the Mobile Ads SDK is initialized at
     * most once even when more than one path asks for it.
     */
    public final AtomicBoolean adsStarted = new AtomicBoolean(false);
    /**
     * ORed with the argument in updateAdVisibility; while true, the banner and its container are
     * hidden whatever the caller passes.
     */
    public boolean adsHidden = false;
    /**
     * Used with shouldShowRequestPermissionRationale to tell a permanent denial, which leads to
     * the settings dialog, from one where asking again makes sense.
     */
    public boolean wasRationaleShown;
    public CenterSnapHelper snapHelper;

    /**
     * Installed as App.settingsListener in onCreate and cleared in onDestroy, so App reaches this
     * activity only while it exists.
     */
    public App.SettingsListener appStateListener = new TunerSettingsListener();

    public class TunerSettingsListener implements App.SettingsListener {
        /**
         * Exposes the enclosing activity to whoever receives this listener.
         */
        public final TunerActivity tunerActivity = TunerActivity.this;
    }

    /**
     * Closes the app when the close button in the notification panel is pressed
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        // The filter registered in onCreate matches only the "btn_notify_close" action. A matching
        // broadcast runs the same teardown as closeApp, while a null intent or context is ignored.
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null || context == null) {
                return;
            }
            String action = intent.getAction();

            if (action.contains("btn_notify_close")) {
                closeApp(TunerActivity.this);
            }
        }
    };

    /**
     * Connect the service
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // The messenger is stored before anything is sent, because every send method drops its
        // message while serviceMessenger is null. In normal mode the saved PREF_VALUE_NORMAL
        // (default 10) is pushed; in memory mode the whole per-level list is pushed. A layout
        // update follows in both cases.
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            serviceMessenger = new Messenger(service);
            serviceBound = true;

            if (!(boolean) viewModel.getMemoryMode().getValue()) {
                sendTuneLevel(App.getPrefs(TunerActivity.this).getInt("PREF_VALUE_NORMAL", 10));
            } else {
                sendLevelsToService();
            }

            sendLayoutUpdate();
        }

        // With the messenger cleared, later sendTuneLevel, sendLevelsToService and
        // sendLayoutUpdate calls become no-ops until a new connection arrives.
        public void onServiceDisconnected(final ComponentName className) {
            serviceMessenger = null;
            serviceBound = false;
        }
    };

    /**
     * Unbind from the tuner service
     */
    @Override
    public void onStop() {
        // serviceBound is reset so a second onStop does not call unbindService again. The service
        // was also started, so unbinding alone does not stop it; closeApp stops it explicitly.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    public final View.OnClickListener testButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // testPlaying becomes true only inside the delayed runnable, 300 ms after the click,
            // and is cleared again at 2700 ms.
            if (testPlaying.get()) {
                return;
            }

            // Without an AudioManager the screen has no stream data, so the test sound is skipped.
            if (audioManager == null) {
                return;
            }

            App.logEvent("click_test_button", null);

            // Remember that the test button was pressed
            App.getPrefs(TunerActivity.this).edit().putBoolean("PREF_IS_PRESS_TEST_BUTTON", true).apply();

            App.showToast(getString(R.string.media_sound_playing_hint));

            // Audio focus is held for the whole test window and is abandoned by the second delayed
            // runnable at 2700 ms.
            testToneController.requestAudioFocus2();

            // Start the test sound after a short delay, or prepare the player if it is missing
            new Handler().postDelayed(new Runnable() {
                // Both runnables use Handler() built on the main thread, so they run on its
                // looper. Timeline for a click at t=0: playback starts at 300 ms, then at 2700 ms
                // the flag is cleared and focus is released, which blocks the button for about 2.4
                // s.
                @Override
                public void run() {
                    // If the player from onCreate has not loaded yet, this tap only submits a new
                    // load task. Nothing plays and testPlaying stays false, so the next tap can
                    // try again.
                    if (testPlayer == null) {
                        if (executor == null) {
                            executor = Executors.newCachedThreadPool();
                        }

                        executor.execute(new MediaPlayerLoadRunnable(TunerActivity.this));
                    } else {
                        testPlayer.start();
                        testPlaying.set(true);
                    }
                }
            }, 300);

            // Reset the playing flag and release the audio focus after the test sound
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs whether or not anything played, so focus requested by the click is
                    // always given back.
                    testPlaying.set(false);
                    testToneController.abandonAudioFocus2();
                }
            }, 2700);
        }
    };

    public final View.OnClickListener leaveAppListener = new CloseAppCallback();

    /**
     * Instead of closing directly, this opens LeaveAppDialog. The callback itself is wrapped in an
     * ActivityDelegateRunnable, which the dialog receives as its bannerClickListener, so the
     * activity stays reachable from the dialog.
     */
    public class CloseAppCallback implements View.OnClickListener {
        public final TunerActivity activity = TunerActivity.this;

        @Override
        public void onClick(View v) {
            ActivityDelegateRunnable actionButtonRunnable = new ActivityDelegateRunnable(this);
            LeaveAppDialog leaveAppFragment = new LeaveAppDialog();
            leaveAppFragment.bannerClickListener = actionButtonRunnable;
            leaveAppFragment.show(getSupportFragmentManager(), "LeaveAppFragment");
        }
    }

    public final View.OnClickListener privacyOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // True only when consent information exists and the platform reports privacy options
            // as REQUIRED; before initConsentAndAds runs, consentInformation is null and this is
            // false.
            boolean isPrivacyOptionsRequired = consentInformation != null
                    && consentInformation.getPrivacyOptionsRequirementStatus()
                    == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
            Intent intent = new Intent(TunerActivity.this, SettingActivity.class);
            intent.putExtra("BUNDLE_KEY_IS_PRIVACY_OPTIONS_REQUIRED", isPrivacyOptionsRequired);
            // The settings screen is started through permissionLauncher, so its result goes to
            // InterstitialAdListener.
            permissionLauncher.launch(intent, null);
        }
    };

    /**
     * Registered while the field is initialized, that is, before onCreate, which the activity
     * result API needs because launchers must be registered before the activity is started.
     * onDestroy unregisters it and sets it to null.
     */
    public ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new InterstitialAdListener(this));

    /**
     * Steps run in order: stop the service, release the test player, shut down the executor with
     * shutdownNow (which interrupts running tasks), then finish and drop the task. Each field is
     * set to null so a repeated call skips what is already released.
     */
    public static void closeApp(TunerActivity activity) {
        if (activity.serviceIntent != null) {
            activity.stopService(activity.serviceIntent);
            activity.serviceIntent = null;
        }

        if (activity.testPlayer != null) {
            activity.testPlayer.release();
            activity.testPlayer = null;
        }

        if (activity.executor != null) {
            activity.executor.shutdownNow();
            activity.executor = null;
        }

        activity.finishAndRemoveTask();
    }

    /**
     * Pads single digits to two characters: 5 gives " 5" and 12 gives "12". Any value below 10,
     * negatives included, gets the space, so -3 gives " -3".
     */
    public final String formatLevel(int level) {
        return level < 10 ? " " + level : "" + level;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner);
        // Replaces any earlier listener in the static App field with this instance's listener.
        App.settingsListener = appStateListener;

        // The event is logged only when the activity was launched with the notification's
        // "btn_notify_home" action.
        String action = getIntent().getAction();
        if (action != null && action.equals("btn_notify_home")) {
            Bundle params = new Bundle();
            params.putString("notify_button_type", action);
            App.logEvent("click_notify_button", params);
        }

        //AudienceNetwork Initialization
        AudienceNetworkAds.initialize(TunerActivity.this);

        // Below API 33 there is no runtime notification permission, so consent is requested at
        // once. From API 33 it waits until the permission is granted, either further down in
        // onCreate or in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 33) {
            requestConsent();
        }

        // The AudioManager object is useful to get information about the streams
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        /*Store the highest max volume of the streams (at least 15) as the number of
         * volume levels.*/
        if (audioManager != null) {
            // The number of levels is the largest maximum among the six streams, but never under
            // 15. For example, maximums of alarm 7, music 15, system 7, notification 7, voice call
            // 5 and ring 7 give 15, and a music maximum of 25 gives 25. Without an AudioManager
            // the value stays 0 and the list is empty.
            maxVolumeLevel = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 15);
            maxVolumeLevel = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), maxVolumeLevel);
            maxVolumeLevel = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), maxVolumeLevel);
            maxVolumeLevel = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), maxVolumeLevel);
            maxVolumeLevel = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), maxVolumeLevel);
            maxVolumeLevel = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), maxVolumeLevel);

            getSharedPreferences("vft", Context.MODE_PRIVATE).edit().putInt("PREF_MAX_VOLUME_LEVEL", maxVolumeLevel).apply();
        }

        RelativeLayout settingButton = findViewById(R.id.setting_btn);
        RelativeLayout testVolumeButton = findViewById(R.id.test_volume_btn);
        RelativeLayout closeAppButton = findViewById(R.id.close_app_btn);
        volumeApartItem = findViewById(R.id.volume_apart_item);
        volumeLevelText = findViewById(R.id.volume_level_text);
        volumeApartItemText = findViewById(R.id.volume_apart_item_text);
        tunerSeekBar = findViewById(R.id.tuner_seekBar);
        indicator = findViewById(R.id.indicator);
        launcherCart = findViewById(R.id.launcher_cart);
        seekBarValue = findViewById(R.id.seekBar_value);
        // With a maximum of 20, the saved default tune value of 10 puts the thumb at the middle of
        // the bar.
        tunerSeekBar.setMax(20);    // Init the seekBar
        adContainer = findViewById(R.id.ad_view_container);

        normalText = findViewById(R.id.normal_text);
        memoryText = findViewById(R.id.memory_text);
        normalLine = findViewById(R.id.normal_line);
        memoryLine = findViewById(R.id.memory_line);
        normalButton = findViewById(R.id.normal_btn);
        memoryButton = findViewById(R.id.memory_btn);
        volumeBarContainer = findViewById(R.id.volume_bar_container);
        controlContainer = findViewById(R.id.control_container);

        panelAlarmValue = findViewById(R.id.panel_alarm_value);
        panelNotifyValue = findViewById(R.id.panel_notify_value);
        panelSystemValue = findViewById(R.id.panel_system_value);
        panelMusicValue = findViewById(R.id.panel_music_value);
        panelInCallValue = findViewById(R.id.panel_in_call_value);
        panelRingValue = findViewById(R.id.panel_ring_value);
        panelAlarmMax = findViewById(R.id.panel_alarm_max);
        panelNotifyMax = findViewById(R.id.panel_notify_max);
        panelSystemMax = findViewById(R.id.panel_system_max);
        panelMusicMax = findViewById(R.id.panel_music_max);
        panelInCallMax = findViewById(R.id.panel_in_call_max);
        panelRingMax = findViewById(R.id.panel_ring_max);

        //Button listeners
        testVolumeButton.setOnClickListener(testButtonListener);
        closeAppButton.setOnClickListener(leaveAppListener);
        settingButton.setOnClickListener(privacyOptionsListener);

        Context context = App.appContext;
        // Applies the stored purchase state before any other view setup; onResume applies it again
        // from App.isPurchased().
        setPurchasedLayout(getSharedPreferences("vft", Context.MODE_PRIVATE)
                .getBoolean("PREF_IS_PURCHASED", false));

        launcherCart.setOnClickListener(new LauncherCartClickListener(this));

        // Set tune click listeners
        normalButton.setOnClickListener(new NormalModeClickListener(this));

        memoryButton.setOnClickListener(new MemoryModeClickListener(this));

        findViewById(R.id.main_bg).setOnClickListener(new BackgroundClickListener(this));

        // Show information about the volume settings
        View iconInfoTune = findViewById(R.id.icon_info_volume);
        View infoButton = findViewById(R.id.btn_info_volume);
        infoButton.setOnClickListener(new VolumeInfoPopupListener(this, iconInfoTune));

        //Volume bar
        volumeBarList = findViewById(R.id.volume_bar_list);
        volumeBarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // testData only fixes the adapter's item count, 0 through maxVolumeLevel - 1. The bound
        // data comes from volumeItems, which is filled in the same loop so both lists have the
        // same size.
        ArrayList<Integer> testData = new ArrayList();

        for (int i = 0; i < maxVolumeLevel; i++) {
            testData.add(i);
            // Levels that were never saved start at 10; onBindViewHolder hides a level's dot
            // exactly when its count is 10.
            int count = getSharedPreferences("vft", Context.MODE_PRIVATE).getInt("PREF_VOLUME_ITEM_" + i, 10);
            volumeItems.add(new PageItem(i, count));
        }

        volumeLevelAdapter = new VolumeLevelAdapter(testData);
        volumeBarList.setAdapter(volumeLevelAdapter);
        // The decoration pads the first and last items by half the list width, so both ends can
        // reach the center where the snap helper settles.
        volumeBarList.addItemDecoration(new SpacingItemDecoration());   // Creates space at both ends

        // Snap helper to snap to center
        snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(volumeBarList);

        // Requests permission if necessary. Without permission the notification cannot be drawn.
        if (Build.VERSION.SDK_INT >= 33) {
            // With the permission already granted, the service starts and consent is requested.
            // Otherwise the prompt fragment is shown and both steps wait for
            // onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                //Start the service
                startTunerService();
                requestConsent();
            } else {
                requestNotifyPermission();
            }
        } else {
            //Start the service
            startTunerService();
        }

        // Guards against an executor left null by closeApp.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        // The test player is loaded in the background so that the first test tap can usually play
        // at once.
        executor.execute(new MediaPlayerLoadRunnable(this));

        // Obtain the ViewModel component
        viewModel = new ViewModelProvider(this).get(TunerViewModel.class);
        // Both observers are tied to this activity's lifecycle. The selected-item value is written
        // by VolumeScrollListener during scrolling.
        viewModel.getMemoryMode().observe(TunerActivity.this, new ModeSwitchObserver(this));
        viewModel.getSelectedItem().observe(TunerActivity.this, new LevelChangeObserver(this));

        // Show the selected mode
        if (viewModel.getMemoryMode().getValue() != null && (boolean) viewModel.getMemoryMode().getValue()) {
            // A null memory-mode value falls through to the else branch and is shown as normal
            // mode.
            normalText.setSelected(false);
            memoryText.setSelected(true);
            normalLine.setVisibility(View.INVISIBLE);
            memoryLine.setVisibility(View.VISIBLE);
        } else {
            normalText.setSelected(true);
            memoryText.setSelected(false);
            normalLine.setVisibility(View.VISIBLE);
            memoryLine.setVisibility(View.INVISIBLE);
        }

        // Created here, after the listeners that use it are attached; clicks cannot run until
        // onCreate has returned.
        testToneController = new AudioFocusHelper();

        // Tuner seekbar listener
        tunerSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(TunerActivity.this));

        // Show stream volumes
        refreshStreamVolumes();

        // Retrieve max stream volumes
        if (panelAlarmMax != null && panelNotifyMax != null && panelSystemMax != null
                && panelMusicMax != null && panelInCallMax != null && panelRingMax != null && audioManager != null) {
            // The six tasks go to a cached pool, so they may run at the same time and in any
            // order. They are submitted only when all six maximum views and the AudioManager
            // exist.
            executor.execute(new MaxVolumeLoader(this));
            executor.execute(new MaxVolumeReader(this));
            executor.execute(new SystemVolumeReporter(this));
            executor.execute(new MusicMaxVolumeRunnable(this));
            executor.execute(new MaxVolumeTask(this));
            executor.execute(new MaxVolumeRunnable(this));
        }

        // Listen for layout passes of the volume bar
        ViewTreeObserver viewTreeObserver = volumeBarList.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws when a listener is added, so the check
        // comes first.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new RecyclerLayoutListener(this));
        }

        // Posted to the list's message queue, so PresenterUpdater runs after onCreate returns
        // instead of during it.
        volumeBarList.post(new PresenterUpdater(this));

        if (testToneController != null) {
            testToneController.requestAudioFocus2();
            testToneController.abandonAudioFocus2();
        }

        // Listen for the close action sent from the notification
        IntentFilter intentFilter = new IntentFilter("btn_notify_close");
        // Paired with the unregister in onDestroy, which nulls the receiver so it is unregistered
        // at most once. Not exported, so only this app's own close broadcast reaches it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        // Unregister the close receiver
        try {
            // The receiver is set to null after unregistering, so it is unregistered at most once.
            // Any exception, such as one for a receiver that was never registered, is swallowed so
            // teardown continues.
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
                closeReceiver = null;
            }
        } catch (Exception ignored) {
        }

        // Clears the static reference so App no longer points at a destroyed activity.
        App.settingsListener = null;

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;

        // The launcher is unregistered and set to null; nothing in onDestroy or later should
        // launch it.
        permissionLauncher.unregister();
        permissionLauncher = null;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop observing system setting changes
        if (settingsObserver != null) {
            // Pairs with onResume, which registers a fresh observer each time, so at most one is
            // registered while the screen is in front.
            getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
        }

        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 8888 are handled; other codes end after the super call.
        if (requestCode == 8888) {
            // An empty result array, as for an interrupted request, shows the prompt again rather
            // than treating the permission as denied.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Request accepted
                    startTunerService();
                    // Same order as the granted path in onCreate: start the service first, then
                    // request consent.
                    requestConsent();
                } else {
                    /*If shouldShowRequestPermissionRationale() returns false then the permission
                     * restriction was placed or denied with "never ask again" check option.*/
                    boolean isRationaleHappened = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                    // If no rationale is due and none was shown before, the denial is treated as
                    // permanent, and the user is pointed to the system settings. Otherwise the
                    // in-app prompt is shown again. The tag lookup keeps a second settings dialog
                    // from stacking on one already showing.
                    if (!isRationaleHappened && !wasRationaleShown) {
                        // Point the user to the notification settings
                        if (!(getSupportFragmentManager().findFragmentByTag("SettingNotificationPermissionFragment") instanceof SettingNotificationPermissionDialog)) {
                            new SettingNotificationPermissionDialog().show(getSupportFragmentManager(), "SettingNotificationPermissionFragment");
                        }
                    } else {
                        // Ask for the permission again
                        requestNotifyPermission();
                    }
                }
            } else {
                requestNotifyPermission();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Observe system setting changes to refresh the stream volumes
        settingsObserver = new VolumeSettingObserver(new Handler());

        // Passing true also reports changes to any URI below Settings.System, and each change
        // triggers refreshStreamVolumes.
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);

        // Reload the settings when returning
        if (volumeItems != null && !volumeItems.isEmpty() && tunerSeekBar != null) {
            // The loop reloads every level's count from preferences, because the stored values may
            // have changed while the screen was paused.
            for (int i = 0; i < maxVolumeLevel; i++) {
                volumeItems.get(i).count = getSharedPreferences("vft", Context.MODE_PRIVATE).getInt("PREF_VOLUME_ITEM_" + i, 10);
            }

            if (volumeLevelAdapter != null)
                volumeLevelAdapter.notifyDataSetChanged();

            // In normal mode the seek bar shows the saved normal value. In memory mode it shows
            // the count of the level selected in the ViewModel.
            if (!(boolean) viewModel.getMemoryMode().getValue()) {
                tunerSeekBar.setProgress(getSharedPreferences("vft", Context.MODE_PRIVATE).getInt("PREF_VALUE_NORMAL", 10));
            } else {
                tunerSeekBar.setProgress(volumeItems.get((int) viewModel.getSelectedItem().getValue()).count);
            }

            // A purchased state hides the cart and info button and switches the heading to the
            // premium text below.
            boolean adHidden = App.isPurchased();
            setPurchasedLayout(adHidden);

            sendLayoutUpdate();

            // The heading is set only when the level list exists, together with the reloads above.
            TextView tuneVolumeText = findViewById(R.id.fine_tune_volume_text);
            String tuneStream = getActiveStreamLabel();
            if (!adHidden) {
                String tuneVolumeStr = getString(R.string.tune_volume, tuneStream);
                SpannableStringBuilder tunedStr = new SpannableStringBuilder(tuneVolumeStr);
                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                // Only the first occurrence of the stream label is bolded. For example, a label
                // "Music" inside a formatted "Tune Music volume" gets a span from 5 to 10.
                tunedStr.setSpan(bss, tuneVolumeStr.indexOf(tuneStream), tuneVolumeStr.indexOf(tuneStream) + tuneStream.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tuneVolumeText.setText(tunedStr);
            } else {
                tuneVolumeText.setText(R.string.tune_volume_premium);
            }
        }

        // When purchased, ads are hidden, which still needs consent information or
        // updateAdVisibility returns early.
        if (App.isPurchased()) {
            updateAdVisibility(true);
        } else {
            // An empty container means no banner has been placed yet, so one is set up. Otherwise
            // the banner paused in onPause is resumed.
            if (adContainer != null && adContainer.getChildCount() == 0) {
                updateAdVisibility(false);
            } else {
                if (bannerAd != null) {
                    bannerAd.resume();
                }
            }

            if (consentInformation != null && consentInformation.canRequestAds()) {
                // Preloads the medium-rectangle banner used by the leave-app dialog, but only when
                // consent allows ads and the shared helper has none yet.
                if (Constants.secondaryHelper.adView == null) {
                    Constants.secondaryHelper.loadBanner(getString(R.string.ADMOB_AD_UNIT_ID_LEAVE_APP_BANNER), AdSize.MEDIUM_RECTANGLE, null);
                }
            }
        }
    }

    /**
     * Checks run in this order: a pending rating request stops everything, and an opt-out of the
     * third-party dialog goes straight to consent and ads. Otherwise ThirdPartyAppChecker is
     * submitted once on the executor.
     */
    public final void requestConsent() {
        if (RatingState.RatingChecker.shouldShowRating()) {
            return;
        }
        boolean isNotShowThirdPartyDialog = getSharedPreferences("vft", Context.MODE_PRIVATE)
                .getBoolean("PREF_IS_NOT_SHOW_THIRD_PARTY_DIALOG_AGAIN", false);
        if (isNotShowThirdPartyDialog) {
            initConsentAndAds();
            return;
        }
        // A null package manager ends the request without marking the check as done.
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return;
        }
        if (thirdPartyChecked) {
            return;
        }
        thirdPartyChecked = true;
        executor.execute(new ThirdPartyAppChecker(this, pm));
    }

    public final void initConsentAndAds() {
        // Below API 33 there is no runtime permission, so users with notifications off are
        // prompted by a fragment unless they opted out or it is already shown. Consent and ads
        // go on either way.
        if (Build.VERSION.SDK_INT < 33 && !areNotificationsAllowed()
                && !getSharedPreferences("vft", Context.MODE_PRIVATE)
                .getBoolean("PREF_IS_NOT_SHOW_NOTIFICATION_PERMISSION_DIALOG_AGAIN", false)
                && !(getSupportFragmentManager().findFragmentByTag("NotificationPermissionFragment") instanceof NotificationPermissionDialog)) {
            NotificationPermissionDialog prompt = new NotificationPermissionDialog();
            prompt.show(getSupportFragmentManager(), "NotificationPermissionFragment");
        }

        // Tag users as under the age of consent
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(true)
                .build();

        // requestConsentInfoUpdate completes asynchronously, with success going to
        // ConsentRequester and failure to ConsentFailureListener.
        consentInformation = UserMessagingPlatform.getConsentInformation(TunerActivity.this);
        consentInformation.requestConsentInfoUpdate(
                TunerActivity.this,
                params,
                new ConsentRequester(this),
                ConsentFailureListener.INSTANCE);

        // canRequestAds reflects the consent state already stored, so ads can start before the
        // update above finishes. adsStarted keeps a later second call from initializing again.
        if (consentInformation.canRequestAds()) {
            initMobileAds();
        }
    }

    /**
     * Returns the label of the first active stream in a fixed order: alarm, notification, system,
     * music, in-call, ring.
     */
    public final String getActiveStreamLabel() {
        String tuneStream = getResources().getString(R.string.popup_window_stream_music);

        // The music flag defaults to true, so the in-call and ring branches are reached only when
        // PREF_IS_ACTIVE_MUSIC was stored as false. If every flag is false, the music label from
        // the first line is returned.
        if (getSharedPreferences("vft", Context.MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_ALARM", false)) {
            tuneStream = getResources().getString(R.string.popup_window_stream_alarm);
        } else if (getSharedPreferences("vft", Context.MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_NOTIFY", false)) {
            tuneStream = getResources().getString(R.string.popup_window_stream_notify);
        } else if (getSharedPreferences("vft", Context.MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_SYSTEM", false)) {
            tuneStream = getResources().getString(R.string.popup_window_stream_system);
        } else if (getSharedPreferences("vft", Context.MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_MUSIC", true)) {
            tuneStream = getResources().getString(R.string.popup_window_stream_music);
        } else if (getSharedPreferences("vft", Context.MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_IN_CALL", false)) {
            tuneStream = getResources().getString(R.string.popup_window_stream_in_call);
        } else if (getSharedPreferences("vft", Context.MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_RING", false)) {
            tuneStream = getResources().getString(R.string.popup_window_stream_ring);
        }

        return tuneStream;
    }

    /**
     * Returns the color of a volume level, from blue at the lowest level to red at the highest.
     *
     * @param level 0...maxVolumeLevel - 1
     */
    public final int volumeColor(int level) {
        // Hue falls linearly by 210 / (maxVolumeLevel - 1) per level. With 15 levels the step is
        // 15 degrees: level 0 gives 210, level 7 gives 105 and level 14 gives 0. Saturation and
        // brightness stay fixed at 0.8.
        float[] hsv = new float[3];

        // Hue goes from 210 (blue) down to 0 (red)
        hsv[0] = 210f - (210f / (maxVolumeLevel - 1)) * level;

        // Saturation
        hsv[1] = 0.8f;

        // Brightness
        hsv[2] = 0.8f;

        return Color.HSVToColor(hsv);
    }

    public final void initMobileAds() {
        // Initialize the Mobile Ads SDK.
        if (adsStarted.getAndSet(true)) {
            // getAndSet returns the old value, so only the first caller goes past this line.
            return;
        }

        try {
            // An AndroidRuntimeException thrown while initializing is recorded to Crashlytics
            // instead of ending the activity.
            MobileAds.initialize(
                    TunerActivity.this, new AdClosedListener(TunerActivity.this));
            // Ad audio is played at 20 percent of the app's volume level.
            MobileAds.setAppVolume(0.2f);
        } catch (AndroidRuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs in two stages. First it asks whether the app may post notifications at all. If so, it
     * also checks that the service's notification channel is not blocked, so either stage can make
     * the result false.
     */
    public boolean areNotificationsAllowed() {
        boolean enabled = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the platform exposes this check directly.
            enabled = getSystemService(NotificationManager.class).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = getApplicationInfo();
            String pkg = getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                // Before API 24 the check calls AppOpsManager.checkOpNoThrow for
                // OP_POST_NOTIFICATION through reflection, using this app's uid and package name.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());

                Method checkOpNoThrowMethod =
                        appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue =
                        appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                enabled = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                     | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // Any reflection failure counts as allowed, so only an explicit non-allowed mode
                // gives false on that path.
                enabled = true;
            }
        }

        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel id matches the one created in startTunerService. A channel that does
                // not exist yet counts as allowed, and only IMPORTANCE_NONE counts as blocked.
                NotificationChannel notificationChannel = mgr.getNotificationChannel("tunerService");
                return (notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE);
            } else {
                NotificationManagerCompat compat = NotificationManagerCompat.from(this);
                return compat.areNotificationsEnabled();
            }
        }

        return false;
    }

    /**
     * Animates the next layout change of the control container and the launcher cart with one
     * shared AutoTransition of the given duration.
     */
    public final void animateLayoutChange(long duration) {
        if (controlContainer == null) {
            return;
        }

        Transition layoutChangeTransition = new androidx.transition.AutoTransition();
        layoutChangeTransition.setInterpolator(new DecelerateInterpolator());
        layoutChangeTransition.setDuration(duration);
        layoutChangeTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // In memory mode, replace the scroll listeners of the volume bar
                if ((boolean) viewModel.getMemoryMode().getValue()) {
                    // Clearing first leaves exactly one VolumeScrollListener, so repeated mode
                    // switches do not stack listeners.
                    volumeBarList.clearOnScrollListeners();
                    volumeBarList.addOnScrollListener(new VolumeScrollListener());
                }
            }
        });
        // Both roots share one transition object, so its end callback can fire for each of them.
        TransitionManager.beginDelayedTransition(controlContainer, layoutChangeTransition);
        TransitionManager.beginDelayedTransition(launcherCart, layoutChangeTransition);
    }

    /**
     * The label is degree times 10 percent, with a plus sign only for positive values: 3 shows
     * "+30%", 0 shows "0%" and -2 shows "-20%".
     */
    public final void updateSeekLabel(int degree, boolean saveNewValue) {
        if (degree > 0) {
            seekBarValue.setText("+" + degree * 10 + "%");
        } else {
            seekBarValue.setText(degree * 10 + "%");
        }

        // Saving only sets a "changed" flag for the current mode; the tune value itself is not
        // stored here.
        if (saveNewValue) {
            if (!(boolean) viewModel.getMemoryMode().getValue()) {
                getSharedPreferences("vft", Context.MODE_PRIVATE).edit().putBoolean("PREF_IS_CHANGE_NORMAL_DEGREE", true).apply();
            } else {
                getSharedPreferences("vft", Context.MODE_PRIVATE).edit().putBoolean("PREF_IS_CHANGE_PREF_DEGREE", true).apply();
            }
        }
    }

    /**
     * Sends the whole per-level list, in level order, with MODE true and MODE_SINGLE_TUNE false.
     * volumeItems must hold at least maxVolumeLevel entries, as the list built in onCreate does.
     */
    public final void sendLevelsToService() {
        Message msg = new Message();  // Create a message
        Bundle data = new Bundle();   // Create a bundle

        // One tune value per volume level
        ArrayList<Integer> levels = new ArrayList<>();

        for (int i = 0; i < maxVolumeLevel; i++) {
            levels.add(volumeItems.get(i).count);
        }

        data.putBoolean("MODE", true);
        data.putIntegerArrayList("VOLUME_LEVELS", levels);
        data.putBoolean("MODE_SINGLE_TUNE", false);
        msg.setData(data);

        try {
            if (serviceMessenger != null) {
                // A fresh Message is built for each send. The message is dropped silently while no
                // service is bound, and a RemoteException from a dead service is only logged.
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void sendTuneLevel(int value) {
        Message msg = new Message();  // Create a message
        Bundle data = new Bundle();   // Create a bundle

        // Normal mode sends a single value under TUNE_LEVEL with MODE false.
        data.putBoolean("MODE", false);
        data.putInt("TUNE_LEVEL", value);
        msg.setData(data);

        try {
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void updateAdVisibility(boolean adHidden) {
        // Without consent information, or when ads may not be requested, nothing changes,
        // including hiding.
        if (consentInformation == null || !consentInformation.canRequestAds()) {
            return;
        }

        // Hiding sets both the banner and its container to GONE; nothing in this method makes them
        // visible again.
        if (adHidden || this.adsHidden) {
            if (bannerAd != null) {
                bannerAd.setVisibility(View.GONE);
            }
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            // Showing is handed to AdBannerSetupTask, posted to the container's queue so it runs
            // later on the main thread.
            if (adContainer == null) {
                return;
            }

            // Show the banner ad
            adContainer.post(new AdBannerSetupTask(this));
        }
    }

    /**
     * @param isPurchased if true, the launcher cart and the volume info button are hidden
     */
    public final void setPurchasedLayout(boolean isPurchased) {
        // A false value only makes the cart visible; it does not restore the info button's
        // listener or icon.
        if (launcherCart != null) {
            launcherCart.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
        }

        if (isPurchased) {
            findViewById(R.id.btn_info_volume).setOnClickListener(null);

            findViewById(R.id.icon_info_volume).setVisibility(View.GONE);
        }
    }

    /**
     * Marks the item whose position matches as enabled and every other as disabled. Positions run
     * 0 to maxVolumeLevel - 1 without repeats, so at most one item ends up enabled, and an unknown
     * position leaves none.
     */
    public final void selectVolumeItem(int position) {
        for (PageItem item : volumeItems) {
            if (item.position == position) {
                item.enabled = true;
            } else {
                item.enabled = false;
            }
        }
    }

    public final void startTunerService() {
        // A non-null serviceIntent marks the service as already started, so calls from onCreate
        // and the permission callback start it at most once until closeApp clears it.
        if (serviceIntent != null) {
            return;
        }

        // Launches the service if necessary
        serviceIntent = new Intent(TunerActivity.this, TunerService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIF_CHANNEL_ID;
                    NOTIF_CHANNEL_ID = "tunerService";
                    // The "tunerService" channel is created before startForegroundService, so it
                    // exists when the service posts its foreground notification. Sound and
                    // vibration are turned off for this high-importance channel.
                    NotificationChannel channel = new NotificationChannel(
                            NOTIF_CHANNEL_ID,
                            "Volume Control Service Channel",
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.setSound(null, null);
                    channel.enableVibration(false);

                    NotificationManager manager =
                            getSystemService(NotificationManager.class);
                    manager.createNotificationChannel(channel);
                }

                // Any exception is recorded and binding is still attempted below.
                ContextCompat.startForegroundService(TunerActivity.this, serviceIntent);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            startService(serviceIntent);
        }

        // Binds a service if necessary
        if (!bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            // bindService returning false means no connection will arrive, so the service never
            // gets tune messages; the toast is the only signal of this.
            Toast.makeText(TunerActivity.this, "Initialization error", Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestNotifyPermission() {
        // A prompt already shown under this tag stops a second one from being added.
        if (getSupportFragmentManager().findFragmentByTag("RequestNotifyPermissionFragment") instanceof NotificationPromptFragment) {
            return;
        }

        new NotificationPromptFragment().show(getSupportFragmentManager(), "RequestNotifyPermissionFragment");
    }

    public final void sendLayoutUpdate() {
        Message msg = new Message();  // Create a message
        Bundle data = new Bundle();   // Create a bundle

        // The message carries only ACTION_UPDATE_LAYOUT; like the other sends, it is dropped while
        // no service is bound.
        data.putBoolean("ACTION_UPDATE_LAYOUT", true);
        msg.setData(data);

        try {
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void refreshStreamVolumes() {
        // All six value views and the AudioManager must exist; otherwise nothing is refreshed.
        if (panelAlarmValue == null || panelNotifyValue == null || panelSystemValue == null
                || panelMusicValue == null || panelInCallValue == null || panelRingValue == null) {
            return;
        }

        if (audioManager == null) {
            return;
        }

        // Each task is submitted in its own try block, so a rejected submission, for example after
        // closeApp has shut the executor down, is logged without stopping the remaining ones.
        try {
            executor.execute(new AlarmVolumeRunnable(this));
        } catch (Exception e) {
            Log.w(TunerActivity.class.getSimpleName(), "Could not retrieve stream volume for stream type 4", e);
        }

        try {
            executor.execute(new VolumeReadTask(this));
        } catch (Exception e) {
            Log.w(TunerActivity.class.getSimpleName(), "Could not retrieve stream volume for stream type 5", e);
        }

        try {
            executor.execute(new VolumeRefreshRunnable(this));
        } catch (Exception e) {
            Log.w(TunerActivity.class.getSimpleName(), "Could not retrieve stream volume for stream type 1", e);
        }

        try {
            executor.execute(new VolumeSyncRunnable(this));
        } catch (Exception e) {
            Log.w(TunerActivity.class.getSimpleName(), "Could not retrieve stream volume for stream type 3", e);
        }

        try {
            executor.execute(new VoiceCallVolumeRunnable(this));
        } catch (Exception e) {
            Log.w(TunerActivity.class.getSimpleName(), "Could not retrieve stream volume for stream type 0", e);
        }

        try {
            executor.execute(new RingVolumeReporter(this));
        } catch (Exception e) {
            Log.w(TunerActivity.class.getSimpleName(), "Could not retrieve stream volume for stream type 2", e);
        }
    }

    public class VolumeSettingObserver extends ContentObserver {

        /**
         * The handler given in onResume is built on the main thread, so onChange runs there.
         */
        public VolumeSettingObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Each settings change submits a fresh set of six reading tasks.
            refreshStreamVolumes();
        }
    }

    /**
     * Publishes the centered item's adapter position to the ViewModel while the list scrolls, so
     * LevelChangeObserver follows the selection.
     */
    public class VolumeScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView volBarList, int dx, int dy) {
            // The method returns early without a layout manager, without a snapped view, for a
            // view lacking the level text, or for a view without an adapter position, such as one
            // being removed.
            if (volumeBarList.getLayoutManager() == null) {
                return;
            }

            View centerView = snapHelper.findSnapView(volumeBarList.getLayoutManager());

            if (centerView == null) {
                return;
            }

            TextView selectedItemText = centerView.findViewById(R.id.volume_item_text);
            if (selectedItemText == null) {
                return;
            }

            int pos = volumeBarList.getChildAdapterPosition(centerView);
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // Scroll callbacks run on the main thread, as setValue requires, and they fire
            // repeatedly during one scroll.
            viewModel.getSelectedItem().setValue(pos);
        }
    }

    /**
     * volumeItem is filled in by onBindViewHolder; the constructor only looks up the views.
     */
    public static class VolumeItemHolder extends RecyclerView.ViewHolder {

        public PageItem volumeItem;
        public TextView itemText;
        public ImageView itemBorder;
        public View itemDot;

        public VolumeItemHolder(View itemView) {
            super(itemView);

            itemText = itemView.findViewById(R.id.volume_item_text);
            itemBorder = itemView.findViewById(R.id.border);
            ImageView indicator = itemView.findViewById(R.id.indicator);
            itemDot = itemView.findViewById(R.id.dot);
        }
    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // The rectangle is reset first, so only the first and last items get padding. With a
            // parent 1080 px wide, position 0 gets 540 px on the left and position maxVolumeLevel
            // - 1 gets 540 px on the right.
            outRect.set(0, 0, 0, 0);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = parent.getWidth() / 2;
            } else if (parent.getChildAdapterPosition(view) == maxVolumeLevel - 1) {
                outRect.right = parent.getWidth() / 2;
            }
        }
    }

    /**
     * The item count comes from levels, and the bound data comes from volumeItems at the same
     * position.
     */
    public class VolumeLevelAdapter extends RecyclerView.Adapter<VolumeItemHolder> {

        public ArrayList<Integer> levels;

        public VolumeLevelAdapter(ArrayList<Integer> levels) {
            this.levels = levels;
        }

        @NonNull
        @Override
        public VolumeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;

            // View type 0, used only for position 0, inflates the head layout; any other type
            // inflates the level layout.
            switch (viewType) {
                // The head item
                case 0:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_level_head_item, parent, false);
                    break;
                // The level items
                default:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.volume_level_item, parent, false);
            }

            return new VolumeItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VolumeItemHolder holder, int position) {
            // Holders are tracked while bound and removed again in onViewRecycled.
            boundHolders.add(holder);

            // The position indexes volumeItems directly, which holds as long as both lists have
            // maxVolumeLevel entries.
            holder.volumeItem = volumeItems.get(position);

            holder.itemText.setText(holder.volumeItem.label);
            holder.itemText.setBackground(new ColorDrawable(volumeColor(position)));
            holder.itemBorder.setSelected(holder.volumeItem.enabled);
            // The dot marks levels whose count differs from the default of 10; a level at 10 shows
            // no dot.
            holder.itemDot.setVisibility(holder.volumeItem.count == 10 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }

        @Override
        public void onViewRecycled(VolumeItemHolder holder) {
            // Removes the holder that onBindViewHolder added to boundHolders.
            boundHolders.remove(holder);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 always gets type 0; all other positions get volumeItemType, which starts
            // at 1.
            if (position == 0) {
                return 0;
            }

            return volumeItemType;
        }
    }
}
