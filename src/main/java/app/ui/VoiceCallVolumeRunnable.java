/*
 * Reads the current voice-call stream volume and hands an InCallValueTextUpdater carrying it to
 * App.runOnMainThread. This keeps the AudioManager read apart from the label update.
 */
package app.ui;

import android.media.AudioManager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

public final class VoiceCallVolumeRunnable implements Runnable {

  public final TunerActivity activity;

  @Override()
  public final void run() {
    TunerActivity activity = this.activity;
    int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    App.runOnMainThread(new InCallValueTextUpdater(activity, volume));
  }

  public VoiceCallVolumeRunnable(TunerActivity tunerActivity) {
    super();
    this.activity = tunerActivity;
  }
}
