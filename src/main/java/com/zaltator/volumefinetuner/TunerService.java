/*
 * A foreground service that retunes audio output for each volume step. A level of 10 is neutral,
 * lower levels pull every equalizer band down, and higher levels raise loudness-enhancer gain.
 * onStartCommand posts the ongoing notification, creates the global effect pair on session 0,
 * starts the tuning thread, restores per-step levels and stream flags from the "vft" preferences,
 * and registers both receivers. Bound clients send Messages to ServiceHandler, which rewrites the
 * shared public fields (tuneLevel, tuningMode, volumeLevels, streamActive) that the tuning
 * runnable receives with the service. When a player opens an effect control session,
 * sessionReceiver switches applyVolumeLevel to a per-session effect pair; onDestroy flattens and
 * releases all effects.
 */
package com.zaltator.volumefinetuner;

import android.annotation.SuppressLint;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ui.EqualizerRetry;
import app.ui.LoudnessRetry;
import app.ui.SessionEqualizerRetry;
import app.ui.SessionLoudnessRetry;
import app.ui.TuningRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TunerService extends Service {

    public static final int ZERO = 0;
    
    /**
     * Global effects attached to session 0, the output mix. They are created in onStartCommand and
     * stay null until creation succeeds or a retry helper assigns them.
     */
    public Equalizer equalizer = null;
    public LoudnessEnhancer loudnessEnhancer = null;

    /**
     * Effects for the audio session announced by a player's open-session broadcast.
     * applyVolumeLevel drives them only while useDefaultSession is false.
     */
    public Equalizer sessionEqualizer = null;
    public LoudnessEnhancer sessionLoudnessEnhancer = null;

    /**
     * Session id of the last broadcast that rebuilt the session effects; -1 means none. onDestroy
     * sets it back to -1.
     */
    public int audioSession = -1;
    /**
     * Read only from the global equalizer in onStartCommand. If that equalizer fails to start,
     * this stays 0, and every band loop does nothing, including the loops over the session
     * equalizer.
     */
    public int bandCount;
    /**
     * Absolute value of the lowest band level, in millibels. For example, a range of [-1500, 1500]
     * gives 1500. Full attenuation in applyVolumeLevel reaches exactly this depth.
     */
    public int bandLevelLimit;
    public short[] bandLevelRange;
    /**
     * Last level passed to applyVolumeLevel other than -1; onDestroy resets it to -1.
     */
    public int currentVolume = -1;
    /**
     * Single tuning level set by mode-1 messages and forced to 10, the neutral level, by
     * ACTION_RESET.
     */
    public int tuneLevel = -1;

    /**
     * Chooses which effect pair applyVolumeLevel adjusts: true for the global pair, false for the
     * session pair.
     */
    public boolean useDefaultSession = true;

    /**
     * 1 after a single-level message, 2 after a per-step list message, and -1 until the first such
     * message arrives.
     */
    public int tuningMode = -1;
    /**
     * One level per volume step, indexed by step minus one in adjustVolume. onStartCommand fills
     * it from PREF_VOLUME_ITEM_i, defaulting each entry to 10.
     */
    public ArrayList<Integer> volumeLevels = new ArrayList<>();
    /**
     * Maps an AudioManager stream type to whether tuning is enabled for it; getStreamState reads
     * it.
     */
    public Map<Integer, Boolean> streamActive = new HashMap<>();

    /**
     * Started once by onStartCommand and interrupted and dropped by onDestroy.
     */
    public Thread tunerThread = null;
    public AudioManager audioManager = null;
    /**
     * Replaced on every bind, so it holds the most recent binding's Messenger.
     */
    public Messenger messenger;
    
    public NotificationManager notificationManager;
    /**
     * Single custom view used below API 31; notifyLayoutSmall and notifyLayoutBig are the
     * collapsed and expanded views from API 31 on.
     */
    public RemoteViews notifyLayout;
    public RemoteViews notifyLayoutSmall;
    public RemoteViews notifyLayoutBig;
    public Notification notification;

    /**
     * Latches after the first toast, so showThirdPartyError shows its message at most once per
     * service instance.
     */
    public boolean errorShown = false;
    /**
     * Close-button visibility last applied to the layouts. ACTION_UPDATE_LAYOUT compares against
     * it so it only re-posts the notification when the visibility changes.
     */
    public boolean closeButtonVisible = false;
    
    /**
     * Receives open and close effect-control-session broadcasts, registered in onStartCommand at
     * the highest filter priority. It decides which effect pair is live and rebuilds the session
     * pair when the session id changes.
     */
    public BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            if (context == null) {
                return;
            }
            // -1 marks a missing extra; that case falls to the final else and reverts to the
            // global pair.
            final int sessionID = intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1);

            if (sessionID != -1 && intent.getAction() != null) {
                // The open action switches to session effects. It does not contain the close
                // action's string, so a close broadcast takes the else branch.
                if (intent.getAction().contains(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)) {
                    useDefaultSession = false;
                    // The other pair is flattened 300 ms later on the receiving thread's looper,
                    // so the global and session effects do not stack. The session pair swapped in
                    // below is live by then.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            resetEqualizerBands();
                            resetLoudnessEnhancer();
                        }
                    }, 300);
                } else {
                    // The close action returns control to the global pair and flattens the session
                    // pair after the same delay.
                    useDefaultSession = true;
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            resetSessionEqualizerBands();
                            resetSessionLoudnessEnhancer();
                        }
                    }, 300);
                }

                // A repeated broadcast for the current id keeps the existing session effects. Any
                // new id, even one carried by a close broadcast, releases the old pair and
                // attaches a new one.
                if (audioSession != sessionID) {
                    audioSession = sessionID;

                    if (sessionEqualizer != null) {
                        try {
                            sessionEqualizer.setEnabled(false);
                            sessionEqualizer.release();
                            sessionEqualizer = null;
                        } catch (UnsupportedOperationException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            showThirdPartyError();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        // Nulled again outside the try, so the reference is dropped even when
                        // disabling or releasing throws.
                        sessionEqualizer = null;
                    }
                    if (sessionLoudnessEnhancer != null) {
                        try {
                            sessionLoudnessEnhancer.setEnabled(false);
                            sessionLoudnessEnhancer.release();
                            sessionLoudnessEnhancer = null;
                        } catch (UnsupportedOperationException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            showThirdPartyError();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        sessionLoudnessEnhancer = null;
                    }

                    if (audioSession != -1) {
                        try {
                            if (sessionEqualizer == null) {
                                // Integer.MAX_VALUE is the requested priority for control of this
                                // effect engine.
                                sessionEqualizer = new Equalizer(Integer.MAX_VALUE, audioSession);
                                sessionEqualizer.setEnabled(true);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Log.e("INIT_ERROR", "SESSION INIT AUDIO EFFECT (EQUALIZER) : " + e.getMessage());
                            // On failure, SessionEqualizerRetry receives the service and is posted
                            // to run 100 ms later.
                            try {
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new SessionEqualizerRetry(TunerService.this), 100);
                            } catch (Exception e2) {
                                FirebaseCrashlytics.getInstance().recordException(e2);
                            }
                        }

                        try {
                            if (sessionLoudnessEnhancer == null) {
                                sessionLoudnessEnhancer = new LoudnessEnhancer(audioSession);
                                sessionLoudnessEnhancer.setEnabled(true);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Log.e("INIT_ERROR", "SESSION INIT AUDIO EFFECT (LOUDNESS_ENHANCER): " + e.getMessage());
                            try {
                                Handler mHandler = new Handler();
                                // SessionLoudnessRetry is posted the same way when the session
                                // loudness enhancer cannot be created.
                                mHandler.postDelayed(new SessionLoudnessRetry(TunerService.this), 100);
                            } catch (Exception e2) {
                                FirebaseCrashlytics.getInstance().recordException(e2);
                            }
                        }
                    }
                }
            } else {
                useDefaultSession = true;
                return;
            }
        }
    };
    
    /**
     * Handles the package-scoped "btn_notify_close" broadcast sent by the notification's close
     * button.
     */
    public BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (context == null) {
                return;
            }
            // notify button click
            notifyBtnClick(intent.getAction());
            
            // Removing the notification and stopping the service leads to onDestroy, which
            // releases every effect.
            if (intent.getAction().contains("btn_notify_close")) {
                stopForeground(true);
                stopSelf();
            }
        }
    };
    
    /**
     * Runs TuningRunnable with this service as its state holder.
     */
    public class TunerThread extends Thread {
        public TunerThread() {
            super(new TuningRunnable(TunerService.this));
        }
    }
    
    /**
     * Returns 0 when no stream is active, 1 when the active stream is not enabled for tuning, and
     * 2 when it is. If the active stream has no entry, the map is rebuilt from the "vft"
     * preferences first, so a map emptied by onDestroy or never filled is reloaded here. With no
     * active stream the lookup stays null, so the reload repeats on every call.
     */
    public static int getStreamState(TunerService service) {
        int activeStream = service.getActiveStream();
        Boolean streamIsChecked = service.streamActive.get(activeStream);
        
        if (streamIsChecked == null) {
            service.streamActive.clear();

            service.streamActive.put(AudioManager.STREAM_ALARM, service.getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_ALARM", false));
            service.streamActive.put(AudioManager.STREAM_NOTIFICATION, service.getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_NOTIFY", false));
            service.streamActive.put(AudioManager.STREAM_SYSTEM, service.getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_SYSTEM", false));
            service.streamActive.put(AudioManager.STREAM_MUSIC, service.getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_MUSIC", true));
            service.streamActive.put(AudioManager.STREAM_VOICE_CALL, service.getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_IN_CALL", false));
            service.streamActive.put(AudioManager.STREAM_RING, service.getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_RING", false));
        }
        
        streamIsChecked = service.streamActive.get(activeStream);
        
        int maxDefault = 2;
        // Example: music is playing and PREF_IS_ACTIVE_MUSIC is absent, so it defaults to true and
        // the result is 2. If only the ring stream is active and its flag is false, the result is
        // 1.
        int maxMax = activeStream == -1 ? 0 : service.streamActive.isEmpty() || streamIsChecked == null || !streamIsChecked ? maxDefault - 1 : maxDefault;

        return maxMax;
    }

    /**
     * The second argument is passed to getStreamVolume as a stream type. That stream's current
     * step picks the 1-based entry in volumeLevels; for example, step 7 applies
     * volumeLevels.get(6). A muted stream or a failed read leaves streamVolume at 0, and nothing
     * is applied.
     */
    public static void adjustVolume(TunerService service, int curVolume) {
        if (service.audioManager != null) {
            int streamVolume = 0;
            
            try {
                streamVolume = service.audioManager.getStreamVolume(curVolume);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.w(TunerService.class.getSimpleName(), "Could not retrieve stream volume for stream type " + curVolume, e);
            }
            
            if (streamVolume > 0) {
                if (service.volumeLevels.size() != 0) {
                    service.applyVolumeLevel(service.volumeLevels.get(streamVolume - 1));
                }
            }
        }
    }
    
    /**
     * Builds the three RemoteViews, wires their buttons, and posts notification id 1 on the
     * "tunerService" channel as the foreground notification. It runs on every onStartCommand and
     * again from ServiceHandler when any notification part is missing.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public final void startNotification() {
        notifyLayout = new RemoteViews(getPackageName(), R.layout.notify_layout);
        notifyLayoutSmall = new RemoteViews(getPackageName(), R.layout.notify_layout_small);
        notifyLayoutBig = new RemoteViews(getPackageName(), R.layout.notify_layout_big);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        bindNotificationButtons(notifyLayout);
        bindNotificationButtons(notifyLayoutSmall);
        bindNotificationButtons(notifyLayoutBig);
        
        closeButtonVisible = true;

        // Tapping the notification body opens TunerActivity.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(
                this, 0, new Intent(this, TunerActivity.class), getPendingIntentFlags()
        );

        // From API 31 the decorated style frames separate collapsed and expanded custom views;
        // older versions get one custom view.
        if (Build.VERSION.SDK_INT >= 31) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tunerService");
            builder.setSmallIcon(R.drawable.icon_notify);
            NotificationCompat.Style style = new NotificationCompat.DecoratedCustomViewStyle();
            builder.setStyle(style);
            builder.setCustomContentView(notifyLayoutSmall);
            builder.setCustomBigContentView(notifyLayoutBig);
            builder.setContentIntent(notificationPendingIntent);
            // 2 is NotificationCompat.PRIORITY_MAX and 1 is VISIBILITY_PUBLIC. Sound and vibration
            // are cleared so rebuilding or re-posting the notification stays silent.
            builder.setPriority(2);
            builder.setSound(null);
            builder.setVibrate(null);
            builder.setOngoing(true);
            builder.setVisibility(1);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tunerService");
            builder.setSmallIcon(R.drawable.icon_notify);
            builder.setCustomContentView(notifyLayout);
            builder.setContentIntent(notificationPendingIntent);
            builder.setPriority(2);
            builder.setSound(null);
            builder.setVibrate(null);
            builder.setOngoing(true);
            builder.setVisibility(1);
            notification = builder.build();
        }
        
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                // From API 31 the system can refuse a foreground start made from the background.
                // In that case the service stops itself instead of running without a notification.
                startForeground(1, notification);
            } catch (ForegroundServiceStartNotAllowedException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                stopForeground(true);
                stopSelf();
            }
        } else {
            startForeground(1, notification);
        }
    }
    
    /**
     * Later checks overwrite earlier ones, so the precedence is music, then voice call, ring,
     * notification, system, and alarm. Returns -1 when none is active. It creates audioManager on
     * demand, so it works before onStartCommand has set it.
     */
    public final int getActiveStream() {
        if (audioManager == null) {
            audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        }
        
        int activeStream = -1;
        
        if (App.isStreamActive(AudioManager.STREAM_ALARM)) {
            activeStream = AudioManager.STREAM_ALARM;
        }
        
        if (App.isStreamActive(AudioManager.STREAM_SYSTEM)) {
            activeStream = AudioManager.STREAM_SYSTEM;
        }
        
        if (App.isStreamActive(AudioManager.STREAM_NOTIFICATION)) {
            activeStream = AudioManager.STREAM_NOTIFICATION;
        }
        
        if (App.isStreamActive(AudioManager.STREAM_RING)) {
            activeStream = AudioManager.STREAM_RING;
        }
        
        if (App.isStreamActive(AudioManager.STREAM_VOICE_CALL)) {
            activeStream = AudioManager.STREAM_VOICE_CALL;
        }
        
        if (audioManager.isMusicActive()) {
            activeStream = AudioManager.STREAM_MUSIC;
        }
        
        return activeStream;
    }
    
    /**
     * Returns the largest maximum step count across the six streams, never below 15. For example,
     * alarm 7, ring 7 and music 25 give 25. This count sizes volumeLevels when
     * PREF_MAX_VOLUME_LEVEL is unset. Returns 0 only when audioManager is null.
     */
    public final int getMaxVolume() {
        if (audioManager == null) {
            return 0;
        }

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        maxVolume = Math.max(maxVolume, 15);

        maxVolume = Math.max(maxVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        maxVolume = Math.max(maxVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        maxVolume = Math.max(maxVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        maxVolume = Math.max(maxVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));

        maxVolume = Math.max(maxVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        return maxVolume;
    }

    public final int getPendingIntentFlags() {
        // API 31 requires an explicit mutability flag. With FLAG_UPDATE_CURRENT, rebuilding these
        // PendingIntents for each of the three layouts reuses and updates the same tokens.
        if (Build.VERSION.SDK_INT >= 31) {
            return PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }

    /**
     * Sets every band of the global equalizer to 0 mB, a flat response; every branch writes the
     * same value. An UnsupportedOperationException triggers the one-time toast, and any other
     * error is only reported.
     */
    public final void resetEqualizerBands() {
        if (equalizer != null) {
            try {
                for (short iBand = 0; iBand < bandCount; iBand++) {
                    if (iBand == 0) {
                        equalizer.setBandLevel(iBand, (short) 0);
                    } else if (iBand == 1) {
                        equalizer.setBandLevel(iBand, (short) 0);
                    } else if (iBand == 2) {
                        equalizer.setBandLevel(iBand, (short) 0);
                    } else if (iBand == 3) {
                        equalizer.setBandLevel(iBand, (short) 0);
                    } else {
                        equalizer.setBandLevel(iBand, (short) 0);
                    }
                }
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * A target gain of 0 mB means the global enhancer adds no boost.
     */
    public final void resetLoudnessEnhancer() {
        if (loudnessEnhancer != null) {
            try {
                loudnessEnhancer.setTargetGain(0);
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Same flattening for the session equalizer; the band count still comes from the global
     * equalizer.
     */
    public final void resetSessionEqualizerBands() {
        if (sessionEqualizer != null) {
            try {
                for (short iBand = 0; iBand < bandCount; iBand++) {
                    if (iBand == 0) {
                        sessionEqualizer.setBandLevel(iBand, (short) 0);
                    } else if (iBand == 1) {
                        sessionEqualizer.setBandLevel(iBand, (short) 0);
                    } else if (iBand == 2) {
                        sessionEqualizer.setBandLevel(iBand, (short) 0);
                    } else if (iBand == 3) {
                        sessionEqualizer.setBandLevel(iBand, (short) 0);
                    } else {
                        sessionEqualizer.setBandLevel(iBand, (short) 0);
                    }
                }
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public final void resetSessionLoudnessEnhancer() {
        if (sessionLoudnessEnhancer != null) {
            try {
                sessionLoudnessEnhancer.setTargetGain(0);
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
    

    /**
     * Maps a level to effect settings on the live pair: below 10 attenuates every band equally,
     * above 10 adds loudness gain, and exactly 10 runs both branches with neutral values. A level
     * of -1 disables all four effects. Effects outside the live pair are only reset, never set.
     */
    public final void applyVolumeLevel(int volumeLevel) {

        if (volumeLevel == -1) {
            setEffectsEnabled(false);
            return;
        } else {
            // Any other level re-enables every existing effect, so a level after -1 takes effect
            // again.
            setEffectsEnabled(true);
        }

        if (currentVolume != volumeLevel) {
            currentVolume = volumeLevel;
        }

        if (volumeLevel <= 10) {
            // Both enhancers are zeroed first so an earlier boost does not remain under the
            // attenuation.
            resetLoudnessEnhancer();
            resetSessionLoudnessEnhancer();

            //EQ
            int fLevel = (10 - volumeLevel);
            // The division comes first in integer arithmetic. With a limit of 1500 and level 4:
            // fLevel is 6, so the band level is -(150 * 6) = -900 mB. Level 0 gives -1500, the
            // bottom of the range, and level 10 gives 0.
            int applyLevel = -(bandLevelLimit / 10 * fLevel);

            if (useDefaultSession) {
                if (equalizer != null) {
                    try {
                        for (short iBand = 0; iBand < bandCount; iBand++) {
                            // Bands already at the target are skipped, since the same level may be
                            // applied over and over.
                            if (equalizer.getBandLevel(iBand) != (short) applyLevel) {
                                equalizer.setBandLevel(iBand, (short) applyLevel);
                            }
                        }
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {
                if (sessionEqualizer != null) {
                    try {
                        for (short iBand = 0; iBand < bandCount; iBand++) {
                            if (sessionEqualizer.getBandLevel(iBand) != (short) applyLevel) {
                                sessionEqualizer.setBandLevel(iBand, (short) applyLevel);
                            }
                        }
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }

        // LoudnessEnhancer
        if (volumeLevel >= 10) {
            // Equalizers are flattened so no leftover attenuation fights the boost.
            resetEqualizerBands();
            resetSessionEqualizerBands();

            // 500 mB per step above 10. For example, level 13 gives a target gain of 1500 mB, and
            // level 10 gives 0.
            int increaseLevel = ((volumeLevel - 10) * 500);

            if (useDefaultSession) {
                if (loudnessEnhancer != null) {
                    try {
                        // The gain is written only when it differs, for the same reason as the
                        // band check above.
                        if (loudnessEnhancer.getTargetGain() != increaseLevel) {
                            loudnessEnhancer.setTargetGain(increaseLevel);
                        }
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {
                if (sessionLoudnessEnhancer != null) {
                    try {
                        if (sessionLoudnessEnhancer.getTargetGain() != increaseLevel) {
                            sessionLoudnessEnhancer.setTargetGain(increaseLevel);
                        }
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
    }
    
    /**
     * Enables or disables each of the four effects that exist, and calls setEnabled only when the
     * state differs. Each effect has its own try, so a failure on one does not skip the rest.
     */
    public final void setEffectsEnabled(boolean enabled) {
        if (equalizer != null) {
            try {
                if (equalizer.getEnabled() != enabled) {
                    equalizer.setEnabled(enabled);
                }
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        
        if (loudnessEnhancer != null) {
            try {
                if (loudnessEnhancer.getEnabled() != enabled) {
                    loudnessEnhancer.setEnabled(enabled);
                }
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        
        if (sessionEqualizer != null) {
            try {
                if (sessionEqualizer.getEnabled() != enabled) {
                    sessionEqualizer.setEnabled(enabled);
                }
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        
        if (sessionLoudnessEnhancer != null) {
            try {
                if (sessionLoudnessEnhancer.getEnabled() != enabled) {
                    sessionLoudnessEnhancer.setEnabled(enabled);
                }
            } catch (UnsupportedOperationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                showThirdPartyError();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Processes client Messages on the looper of the thread that created it, which is the one that
     * ran onBind. Bundle flags are checked in order, and the first true one wins. A message with
     * none of them is a tuning update: MODE false is mode 1 and MODE true is mode 2.
     */
    public class ServiceHandler extends Handler {
        
        public ServiceHandler(Context context) {
            Context applicationContext = context.getApplicationContext();
        }
        
        @Override
        public void handleMessage(Message msg) {
            Bundle extras = msg.getData();
            if (extras == null) {
                return;
            }
            // Rebuilds the notification if any part is missing, then matches close-button
            // visibility to App.isPurchased(). Notification 1 is re-posted only after a rebuild or
            // a visibility change. For example, startNotification sets closeButtonVisible to true,
            // so an unpurchased app hides the button and re-posts once.
            if (extras.getBoolean("ACTION_UPDATE_LAYOUT")) {
                boolean updateNotifyLayout = false;
                if (notifyLayout == null || notifyLayoutBig == null || notifyLayoutSmall == null || notificationManager == null || notification == null) {
                    startNotification();
                    updateNotifyLayout = true;
                }
                
                boolean closeButtonNewVisible = App.isPurchased();
                if (notifyLayout != null && notifyLayoutBig != null && notifyLayoutSmall != null && closeButtonNewVisible != closeButtonVisible) {
                    notifyLayout.setViewVisibility(R.id.notify_close_btn, App.isPurchased() ? View.VISIBLE : View.GONE);
                    notifyLayoutBig.setViewVisibility(R.id.notify_close_btn, App.isPurchased() ? View.VISIBLE : View.GONE);
                    notifyLayoutSmall.setViewVisibility(R.id.notify_close_btn, App.isPurchased() ? View.VISIBLE : View.GONE);
                    
                    closeButtonVisible = closeButtonNewVisible;
                    updateNotifyLayout = true;
                }
                
                if (notificationManager != null && notification != null && updateNotifyLayout) {
                    notificationManager.notify(1, notification);
                }
            } else if (extras.getBoolean("ACTION_RESET")) {
                // Step count comes from the stored preference, or is computed when that is 0. If
                // it is still 0, there is nothing to reset. Otherwise tuneLevel and the first
                // maxVolume stored levels become 10, and all four effects are flattened.
                int maxVolume = App.getPrefs(TunerService.this).getInt("PREF_MAX_VOLUME_LEVEL", 0);
                if (maxVolume == 0) {
                    maxVolume = getMaxVolume();
                }

                if (maxVolume == 0) {
                    return;
                }
                
                tuneLevel = 10;
                
                if (volumeLevels != null && !volumeLevels.isEmpty()) {
                    for (int i = 0; i < maxVolume; i++) {
                        volumeLevels.set(i, 10);
                    }
                }
                
                resetEqualizerBands();
                resetLoudnessEnhancer();
                resetSessionEqualizerBands();
                resetSessionLoudnessEnhancer();
            } else if (extras.getBoolean("ACTION_STREAM_CHANGED")) {
                // Updates one stream's flag; getStreamState uses it on its next call.
                int streamId = extras.getInt("STREAM_ID");
                boolean streamChecked = extras.getBoolean("STREAM_IS_CHECKED");
                
                streamActive.put(streamId, streamChecked);
            } else if (!extras.getBoolean("MODE")) {
                // Mode 1 carries one tuning level for all steps.
                tuningMode = 1;
                tuneLevel = extras.getInt("TUNE_LEVEL");
            } else {
                tuningMode = 2;

                // Changes one stored level: MODE_MEMORY_ITEM is a 0-based step index and
                // MODE_MEMORY_ITEM_PROGRESS is its new level. An empty list is seeded from
                // VOLUME_LEVELS first, and the update is dropped if the list is still empty.
                if (extras.getBoolean("MODE_SINGLE_TUNE")) {
                    int updateItem = extras.getInt("MODE_MEMORY_ITEM");
                    int value = extras.getInt("MODE_MEMORY_ITEM_PROGRESS");

                    if (volumeLevels.size() == 0) {
                        ArrayList<Integer> extraLevels = extras.getIntegerArrayList("VOLUME_LEVELS");
                        if (extraLevels != null) {
                            volumeLevels.clear();
                            volumeLevels.addAll(extraLevels);
                        }
                    }
                    if (volumeLevels.size() == 0) {
                        return;
                    }
                    
                    volumeLevels.set(updateItem, value);
                } else {
                    // Without MODE_SINGLE_TUNE, the whole list is replaced; a message without
                    // VOLUME_LEVELS changes nothing.
                    ArrayList<Integer> extraLevels = extras.getIntegerArrayList("VOLUME_LEVELS");
                    if (extraLevels == null) {
                        return;
                    }
                    volumeLevels.clear();
                    volumeLevels.addAll(extraLevels);
                }
            }
        }
    }
    
    /**
     * Wires the three notification buttons. Close sends a package-scoped broadcast that
     * notifyReceiver handles. Home opens TunerActivity with its own action. Settings launches a
     * synthetic back stack: the manifest parents of TunerActivity, then TunerActivity, then
     * SettingActivity. This way Back from settings returns to TunerActivity.
     */
    public final void bindNotificationButtons(RemoteViews layout) {
        Intent btnCloseIntent = new Intent("btn_notify_close");
        btnCloseIntent.setPackage(getPackageName());
        Intent btnHomeIntent = new Intent(this, TunerActivity.class);
        btnHomeIntent.setAction("btn_notify_home");
        
        PendingIntent btnCloseReceiver = PendingIntent.getBroadcast(this, 0, btnCloseIntent, getPendingIntentFlags());
        
        final Intent parentIntent = new Intent(TunerService.this, TunerActivity.class);
        final List<Intent> intents = new ArrayList<Intent>();
        // Add an Intent to intents or keeping adding to intents until you get to the desired launch activity. (Launch activity as the Last item in intents)
        Intent simpleParent = parentIntent;
        ComponentName cn = new ComponentName(TunerService.this, TunerActivity.class);
        int index = intents.size();
        try
        {
            // Walks the parent-activity metadata upward from TunerActivity until an activity
            // declares no parent.
            Intent parent = NavUtils.getParentActivityIntent(TunerService.this, cn);
            while (parent != null) {
                // Inserting each ancestor at the same index puts farther ancestors in front of
                // nearer ones, so the root comes first.
                intents.add(index, parent);
                parent = NavUtils.getParentActivityIntent(TunerService.this, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A broken parent entry becomes an IllegalArgumentException, which escapes through
            // startNotification.
            throw new IllegalArgumentException(e);
        }

        intents.add(simpleParent); // Add assumed parent
        Intent btnSettingIntent = new Intent(this, SettingActivity.class);
        btnSettingIntent.setAction("btn_notify_setting");
        intents.add(btnSettingIntent);

	    final int flags = getPendingIntentFlags();
        if (intents.isEmpty()) {
            throw new IllegalStateException(
			    "No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentsArr = intents.toArray(new Intent[0]);
        //place in the first intent
        intentsArr[0] = new Intent(intentsArr[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
       |Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        
        // All three PendingIntents share request code 0; they stay distinct because their intents
        // and PendingIntent types differ.
        PendingIntent btnSettingReceiver = PendingIntent.getActivities(this, 0, intentsArr, flags, null);

        PendingIntent btnHomeReceiver = PendingIntent.getActivity(this, 0, btnHomeIntent, getPendingIntentFlags());
	
        layout.setOnClickPendingIntent(R.id.notify_close_btn, btnCloseReceiver);
        layout.setOnClickPendingIntent(R.id.notify_setting_btn, btnSettingReceiver);
        layout.setOnClickPendingIntent(R.id.notify_home_btn, btnHomeReceiver);
    }
    
    /**
     * Only the close action is logged, as a "click_notify_button" event; null and other actions
     * are ignored.
     */
    private void notifyBtnClick(String type) {
        if (type == null) {
            return;
        }
        
        if (type.equals("btn_notify_close")) {
            Bundle bundle = new Bundle();
            bundle.putString("notify_button_type", type);
            App.logEvent("click_notify_button", bundle);
        }
    }
    
    /**
     * Shows the third-party error toast the first time an effect call throws
     * UnsupportedOperationException; errorShown is never cleared.
     */
    public final void showThirdPartyError() {
        if (!errorShown) {
            App.showToast(getResources().getString(R.string.third_party_error_toast));
            errorShown = true;
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new handler and Messenger; clients send tuning commands through the
        // returned binder.
        messenger = new Messenger(new ServiceHandler(this));
        return messenger.getBinder();
    }
    
    @Override
    public void onDestroy() {
        // Interrupting only requests a stop; the field is cleared so a later start would create a
        // new thread.
        if (tunerThread != null) {
            tunerThread.interrupt();
            tunerThread = null;
        }
        
        // Effects are flattened, disabled and released 200 ms later on the current looper. By then
        // super.onDestroy has returned, so the effects outlive the service briefly.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                resetEqualizerBands();
                resetLoudnessEnhancer();

                resetSessionEqualizerBands();
                resetSessionLoudnessEnhancer();

                if (equalizer != null) {
                    try {
                        equalizer.setEnabled(false);
                        equalizer.release();
                        equalizer = null;
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    equalizer = null;
                }

                if (loudnessEnhancer != null) {
                    try {
                        loudnessEnhancer.setEnabled(false);
                        loudnessEnhancer.release();
                        loudnessEnhancer = null;
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    loudnessEnhancer = null;
                }

                if (sessionEqualizer != null) {
                    try {
                        sessionEqualizer.setEnabled(false);
                        sessionEqualizer.release();
                        sessionEqualizer = null;
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    sessionEqualizer = null;
                }

                if (sessionLoudnessEnhancer != null) {
                    try {
                        sessionLoudnessEnhancer.setEnabled(false);
                        sessionLoudnessEnhancer.release();
                        sessionLoudnessEnhancer = null;
                    } catch (UnsupportedOperationException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showThirdPartyError();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    sessionLoudnessEnhancer = null;
                }

                // Emptying both collections makes getStreamState reload the stream flags on its
                // next call.
                volumeLevels.clear();
                streamActive.clear();
            }
        }, 200);
        
        try {
            // Each unregister has its own try, and the field is nulled afterwards, so a failure or
            // a second onDestroy is ignored.
            if (sessionReceiver != null) {
                unregisterReceiver(sessionReceiver);
                sessionReceiver = null;
            }
        } catch (Exception e) {
        }
        
        try {
            if (notifyReceiver != null) {
                unregisterReceiver(notifyReceiver);
                notifyReceiver = null;
            }
        } catch (Exception e) {
        }

        // These resets run at once, before the delayed effect release.
        audioSession = -1;
        currentVolume = -1;
        useDefaultSession = true;
        
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unused")
    @SuppressLint("InlinedApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, so the layouts and notification are rebuilt each time. The null
        // checks below keep repeated starts from duplicating effects or the thread.
        startNotification();

        try {
            if (equalizer == null) {
                // Session 0 targets the global output mix at the highest priority.
                // bandLevelRange[0] is the lowest band level, so its absolute value is the
                // attenuation limit.
                equalizer = new Equalizer(Integer.MAX_VALUE, 0);
                equalizer.setEnabled(true);
                bandCount = equalizer.getNumberOfBands();
                bandLevelRange = equalizer.getBandLevelRange();
                bandLevelLimit = Math.abs(bandLevelRange[0]);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            Log.e("INIT_ERROR", "INIT AUDIO EFFECT (EQUALIZER) : " + e.getMessage());
            
            try {
                Handler mHandler = new Handler();
                // If the global equalizer cannot be created, EqualizerRetry receives the service
                // and runs 100 ms later.
                mHandler.postDelayed(new EqualizerRetry(TunerService.this), 100);
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }

        try {
            if (loudnessEnhancer == null) {
                loudnessEnhancer = new LoudnessEnhancer(0);
                loudnessEnhancer.setEnabled(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            Log.e("INIT_ERROR", "INIT AUDIO EFFECT (LOUDNESS_ENHANCER): " + e.getMessage());
            
            try {
                Handler mHandler = new Handler();
                // LoudnessRetry is posted the same way for the global enhancer.
                mHandler.postDelayed(new LoudnessRetry(TunerService.this), 100);
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }

        if (audioManager == null) {
            audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        }
        
        if (tunerThread == null) {
            tunerThread = new TunerThread();
            tunerThread.start();
        }
        
        ArrayList<Integer> initVolumeLevels = new ArrayList<>();
        
        // The step count comes from preferences, or from getMaxVolume when unset. For example, 15
        // steps read PREF_VOLUME_ITEM_0 through PREF_VOLUME_ITEM_14, each defaulting to 10. When
        // the count is 0, volumeLevels and streamActive keep their previous contents.
        int maxVolume = getSharedPreferences("vft", MODE_PRIVATE).getInt("PREF_MAX_VOLUME_LEVEL", 0);
        if (maxVolume == 0) {
            maxVolume = getMaxVolume();
        }
        if (maxVolume != 0) {
            for (int i = 0; i < maxVolume; i++) {
                int restoredLevel = getSharedPreferences("vft", MODE_PRIVATE).getInt("PREF_VOLUME_ITEM_" + i, 10);
                initVolumeLevels.add(restoredLevel);
            }
            
            volumeLevels.clear();
            volumeLevels.addAll(initVolumeLevels);
            
            streamActive.clear();
            
            streamActive.put(AudioManager.STREAM_ALARM, getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_ALARM", false));
            streamActive.put(AudioManager.STREAM_NOTIFICATION, getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_NOTIFY", false));
            streamActive.put(AudioManager.STREAM_SYSTEM, getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_SYSTEM", false));
            streamActive.put(AudioManager.STREAM_MUSIC, getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_MUSIC", true));
            streamActive.put(AudioManager.STREAM_VOICE_CALL, getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_IN_CALL", false));
            streamActive.put(AudioManager.STREAM_RING, getSharedPreferences("vft", MODE_PRIVATE).getBoolean("PREF_IS_ACTIVE_RING", false));
        }
        
        // Both session actions go to one receiver with the highest filter priority;
        // sessionReceiver tells them apart by action string.
        IntentFilter sessionFilter = new IntentFilter(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        sessionFilter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        sessionFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(sessionReceiver, sessionFilter);
        
        IntentFilter notifyFilter = new IntentFilter("btn_notify_close");
        // From API 33 the close receiver is registered as not exported, so only broadcasts from
        // inside the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notifyReceiver, notifyFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notifyReceiver, notifyFilter);
        }
        
        // START_STICKY makes the system recreate the service after it is killed and call this
        // method again; the intent is not read here.
        return START_STICKY;
    }
}
