/*
 * Builds the settings screen in onCreate: binds views, restores the six stream boxes from
 * SettingsViewModel, picks lastChecked and wires observers and click listeners. applyOption turns
 * a box change into a LiveData value, two "vft" preference writes and a Bundle message to
 * TunerService; resetSettings writes the neutral step values and sends a reset message. Messages
 * go through the Messenger held only between a successful bind in onStart and the unbind in
 * onStop, and are dropped outside that window.
 */
package com.zaltator.volumefinetuner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.AboutClickListener;
import app.ui.ActivityRefresher;
import app.ui.AlarmCheckObserver;
import app.ui.IapDialogFragment;
import app.ui.CheckAllClickListener;
import app.ui.ConsentFormClickListener;
import app.ui.CreditClickListener;
import app.ui.InCallCheckObserver;
import app.ui.NotifyCheckObserver;
import app.ui.PremiumClickListener;
import app.ui.ResetDialogClickListener;
import app.ui.RingCheckObserver;
import app.ui.SettingCheckListener;
import app.ui.SettingsBackClickListener;
import app.ui.SettingsMusicObserver;
import app.ui.SettingsViewModel;
import app.ui.SystemCheckObserver;
import app.ui.TroubleshootingClickListener;
import app.ui.TutorialClickListener;
import app.ui.binding.SettingsLayoutBinding;

/**
 * Settings screen: the six stream boxes, reset, check all and the about, credit, tutorial,
 * troubleshooting, premium and privacy options entries. It binds TunerService to pass the stream
 * changes and the reset on.
 */
public class SettingActivity extends FragmentActivity {

    public static final int REQUEST_CODE = 0;
    public static final int FLAG_NONE = 0;

    /**
     * Built once in onCreate; the observers, listeners and applyOption all read its boxes, so none
     * may run before it is set.
     */
    public SettingsLayoutBinding binding;
    public SettingsViewModel settingsViewModel;
    public final IapDialogFragment.Callback purchaseListener = new ActivityRefresher(this);
    /**
     * Read once in onCreate; this class does not refresh it afterwards.
     */
    public boolean isPurchased;

    /**
     * Without the purchase only one stream is ticked at a time; the box ticked last. Null lets every
     * box be ticked.
     */
    public CheckBox lastChecked;
    /**
     * True only while onCreate writes the stored state into the boxes; applyOption returns at once
     * while it is set.
     */
    public boolean restoring = false;
    public boolean ignoreChanges = false;

    /**
     * Set when the service connects, null after a disconnect or unbind; sendToService drops
     * messages while it is null.
     */
    public Messenger serviceMessenger = null;
    public boolean serviceBound = false;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            serviceMessenger = new Messenger(service);
        }

        public void onServiceDisconnected(final ComponentName className) {
            serviceMessenger = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root takes no layout params from a container;
        // setContentView attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // Arguments in the binding's layout order; only the types are checked.
        binding = new SettingsLayoutBinding((LinearLayout) root, root.findViewById(R.id.about_btn),
                root.findViewById(R.id.header_row), root.findViewById(R.id.check_all_btn),
                root.findViewById(R.id.body_row), root.findViewById(R.id.back_btn),
                root.findViewById(R.id.icon_row), root.findViewById(R.id.privacy_options_btn),
                root.findViewById(R.id.content_layout), root.findViewById(R.id.divider_view),
                root.findViewById(R.id.checkbox_alarm), root.findViewById(R.id.options_layout),
                root.findViewById(R.id.options_column), root.findViewById(R.id.checkbox_in_call),
                root.findViewById(R.id.checkbox_music), root.findViewById(R.id.checkbox_notify),
                root.findViewById(R.id.checkbox_ring), root.findViewById(R.id.checkbox_system),
                root.findViewById(R.id.options_label), root.findViewById(R.id.credit_btn),
                root.findViewById(R.id.frames_layout), root.findViewById(R.id.first_frame),
                root.findViewById(R.id.second_frame), root.findViewById(R.id.premium_btn),
                root.findViewById(R.id.action_row), root.findViewById(R.id.reset_btn),
                root.findViewById(R.id.scroll_view), root.findViewById(R.id.scroll_label),
                root.findViewById(R.id.spacer_view), root.findViewById(R.id.scroll_content),
                root.findViewById(R.id.message_text), root.findViewById(R.id.troubleshooting_btn),
                root.findViewById(R.id.footer_row), root.findViewById(R.id.tutorial_btn),
                root.findViewById(R.id.bottom_row));
        setContentView(binding.rootLayout);

        // Only an intent with the exact action btn_notify_setting is logged, with the action as
        // notify_button_type.
        String action = getIntent().getAction();
        if (action != null && action.equals("btn_notify_setting")) {
            Bundle params = new Bundle();
            params.putString("notify_button_type", action);
            App.logEvent("click_notify_button", params);
        }

        // Read by the rating rule
        getSharedPreferences("vft", Context.MODE_PRIVATE).edit().putBoolean("PREF_IS_ENTER_SETTING", true).apply();

        isPurchased = App.isPurchased();
        // ViewModelProvider hands back the same SettingsViewModel after a configuration change, so
        // its LiveData values outlive the activity instance.
        settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        // Box order is alarm, in-call, music, notify, ring, system, the same as the branches of
        // applyOption.
        CheckBox[] boxes = {binding.option1CheckBox, binding.option2CheckBox, binding.option3CheckBox,
                binding.option4CheckBox, binding.option5CheckBox, binding.option6CheckBox};
        for (CheckBox box : boxes) {
            // The listeners go on before the restore below, which is why that restore runs under
            // the restoring flag.
            box.setOnCheckedChangeListener(new SettingCheckListener(this));
        }

        // Putting the stored state back is not a change
        restoring = true;
        // Each LiveData must already hold a value, since getValue returns a Boolean that is
        // unboxed for updateCheckBox.
        updateCheckBox(binding.option1CheckBox, settingsViewModel.getAlarmActive().getValue());
        updateCheckBox(binding.option2CheckBox, settingsViewModel.getInCallActive().getValue());
        updateCheckBox(binding.option3CheckBox, settingsViewModel.getMusicActive().getValue());
        updateCheckBox(binding.option4CheckBox, settingsViewModel.getNotifyActive().getValue());
        updateCheckBox(binding.option5CheckBox, settingsViewModel.getRingActive().getValue());
        updateCheckBox(binding.option6CheckBox, settingsViewModel.getSystemActive().getValue());
        restoring = false;

        // Without the purchase, lastChecked is the first ticked box in array order, or the music
        // box when none is ticked; for example, with notify and ring ticked it is notify.
        if (!isPurchased) {
            lastChecked = binding.option3CheckBox;
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    lastChecked = box;
                    break;
                }
            }
        }

        // Observers are added after the restore; InCallCheckObserver and SystemCheckObserver pass
        // each value through updateCheckBox, so only a real change reaches the box.
        settingsViewModel.getAlarmActive().observe(this, new AlarmCheckObserver(this));
        settingsViewModel.getInCallActive().observe(this, new InCallCheckObserver(this));
        settingsViewModel.getMusicActive().observe(this, new SettingsMusicObserver(this));
        settingsViewModel.getNotifyActive().observe(this, new NotifyCheckObserver(this));
        settingsViewModel.getRingActive().observe(this, new RingCheckObserver(this));
        settingsViewModel.getSystemActive().observe(this, new SystemCheckObserver(this));

        binding.titleContainer.setOnClickListener(new AboutClickListener(this));
        binding.iconView.setOnClickListener(new SettingsBackClickListener(this));
        binding.bodyContainer.setOnClickListener(new CheckAllClickListener(this));
        binding.leftContainer.setOnClickListener(new ConsentFormClickListener(this));
        binding.buttonContainer.setOnClickListener(new CreditClickListener(this));
        binding.actionContainer.setOnClickListener(new PremiumClickListener(this));
        binding.rightContainer.setOnClickListener(new ResetDialogClickListener(this));
        binding.footerContainer.setOnClickListener(new TroubleshootingClickListener(this));
        binding.bottomContainer.setOnClickListener(new TutorialClickListener(this));

        // The privacy options entry is shown only when the main screen found it required
        boolean isPrivacyOptionsRequired = getIntent().getBooleanExtra("BUNDLE_KEY_IS_PRIVACY_OPTIONS_REQUIRED", false);
        // GONE removes the entry from the layout, not just from view; the extra defaults to false
        // when absent.
        binding.leftContainer.setVisibility(isPrivacyOptionsRequired ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed; when bindService returns false,
        // serviceBound stays false and onStop skips the unbind.
        serviceBound = bindService(new Intent(this, TunerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if (serviceBound) {
            // Unbinding does not call onServiceDisconnected, so the messenger is cleared here by
            // hand.
            unbindService(serviceConnection);
            serviceBound = false;
            serviceMessenger = null;
        }
        super.onStop();
    }

    /**
     * Leaves a box that already shows the value untouched; otherwise setChecked fires the box's
     * change listener.
     */
    public final void updateCheckBox(CheckBox box, boolean checked) {
        if (box.isChecked() != checked) {
            box.setChecked(checked);
        }
    }

    /**
     * Stores the stream's state, marks the sound type as changed and tells the service; skipped while
     * restoring.
     */
    public final void applyOption(CheckBox box, boolean checked) {
        if (restoring) {
            return;
        }
        String key;
        int streamId;
        MutableLiveData<Boolean> state;
        // Boxes are matched by identity; any box other than the first five falls to the system
        // stream.
        if (box == binding.option1CheckBox) {
            key = "PREF_IS_ACTIVE_ALARM";
            streamId = AudioManager.STREAM_ALARM;
            state = settingsViewModel.getAlarmActive();
        } else if (box == binding.option2CheckBox) {
            key = "PREF_IS_ACTIVE_IN_CALL";
            streamId = AudioManager.STREAM_VOICE_CALL;
            state = settingsViewModel.getInCallActive();
        } else if (box == binding.option3CheckBox) {
            key = "PREF_IS_ACTIVE_MUSIC";
            streamId = AudioManager.STREAM_MUSIC;
            state = settingsViewModel.getMusicActive();
        } else if (box == binding.option4CheckBox) {
            key = "PREF_IS_ACTIVE_NOTIFY";
            streamId = AudioManager.STREAM_NOTIFICATION;
            state = settingsViewModel.getNotifyActive();
        } else if (box == binding.option5CheckBox) {
            key = "PREF_IS_ACTIVE_RING";
            streamId = AudioManager.STREAM_RING;
            state = settingsViewModel.getRingActive();
        } else {
            key = "PREF_IS_ACTIVE_SYSTEM";
            streamId = AudioManager.STREAM_SYSTEM;
            state = settingsViewModel.getSystemActive();
        }
        // Keeps the LiveData in step with the box, so a recreated screen shows the same state.
        state.setValue(checked);
        // Both keys go in one editor; PREF_IS_CHANGE_SOUND_TYPE is set true on every change and
        // nothing here clears it.
        getSharedPreferences("vft", Context.MODE_PRIVATE).edit().putBoolean(key, checked)
                .putBoolean("PREF_IS_CHANGE_SOUND_TYPE", true).apply();

        // The service reads the change from the Bundle keys; the Message carries no what code.
        Bundle data = new Bundle();
        data.putBoolean("ACTION_STREAM_CHANGED", true);
        data.putInt("STREAM_ID", streamId);
        data.putBoolean("STREAM_IS_CHECKED", checked);
        sendToService(data);
    }

    /**
     * Puts every stored step and the normal value back to 10, the neutral value, and tells the
     * service.
     */
    public final void resetSettings() {
        SharedPreferences preferences = getSharedPreferences("vft", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The loop bound comes from PREF_MAX_VOLUME_LEVEL; when unset it is 0 and no step is
        // written. For example, 15 writes PREF_VOLUME_ITEM_0 to PREF_VOLUME_ITEM_14, each as 10.
        int maxVolumeLevel = preferences.getInt("PREF_MAX_VOLUME_LEVEL", 0);
        for (int i = 0; i < maxVolumeLevel; i++) {
            editor.putInt("PREF_VOLUME_ITEM_" + i, 10);
        }
        // apply saves every step and the normal value in one asynchronous write.
        editor.putInt("PREF_VALUE_NORMAL", 10).apply();

        Bundle data = new Bundle();
        data.putBoolean("ACTION_RESET", true);
        sendToService(data);
    }

    public final void sendToService(Bundle data) {
        Message msg = new Message();
        msg.setData(data);
        try {
            // While no service is connected the message is silently dropped.
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            // A RemoteException, such as when the service's process has died, is only printed.
            e.printStackTrace();
        }
    }

    public final void logEvent(String name) {
        App.logEvent(name, null);
    }
}
