package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the main screen and reaches the settings from it; records what is sent to the tuner service. */
public abstract class MainScreenTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper in send order, so it is complete only after an idle.
     */
    protected final List<Bundle> sent = new ArrayList<>();
    protected ActivityController<TunerActivity> mainController;

    @Before
    public void serviceStandIn() {
        // Binding to TunerService returns this messenger's binder, so each message the screen
        // sends ends up in sent as its data bundle.
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.getData());
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunerService.class), messenger.getBinder());
    }

    protected SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; every test reads and writes this same file.
        return app.getSharedPreferences("vft", 0);
    }

    protected static void idle() {
        // Runs only what is due now; delayed posts keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, with the notification permission granted so the service starts. */
    protected TunerActivity openMain() {
        // Granted before the build; otherwise the screen asks for the permission and does not
        // start the service.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        mainController = Robolectric.buildActivity(TunerActivity.class).setup();
        idle();
        return mainController.get();
    }

    /** Taps the main screen's settings button and starts the screen it asks for. */
    protected SettingActivity openSettings(TunerActivity main) {
        main.findViewById(R.id.setting_btn).performClick();
        // Takes the next started intent off the queue. Settings is built from that intent, so its
        // extras come along.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    protected static Fragment shown(androidx.fragment.app.FragmentActivity activity, String tag) {
        // Fragment transactions commit later on the main looper, so idle first. Returns null when
        // no fragment has the tag.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The bundles sent to the service that carry the given flag. */
    protected List<Bundle> sentWith(String flag) {
        // Idle first so queued messages reach sent. A bundle without the flag reads false.
        idle();
        List<Bundle> found = new ArrayList<>();
        for (Bundle bundle : sent) {
            if (bundle.getBoolean(flag)) {
                found.add(bundle);
            }
        }
        return found;
    }

    /** Whether the analytics stand-in logged an event with this text. */
    protected boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Substring match on the logged message.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
