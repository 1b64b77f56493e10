/*
 * Requests and releases transient audio focus through the system AudioManager. On Android O and
 * later it uses an AudioFocusRequest object; below that it uses the older stream-based calls.
 * requestAudioFocus2 stores the built request so that abandonAudioFocus2 can release that same
 * object. On O and later, abandoning does something only if an earlier request left one stored.
 */
package app.ui;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltator.volumefinetuner.App;

public class AudioFocusHelper {
  public @NonNull Context context = App.appContext;
  public @RequiresApi(api = Build.VERSION_CODES.O)
  @Nullable
  AudioFocusRequest focusRequest;

  public final @NonNull AudioManager getAudioManager() {
    Object systemService = context.getSystemService(Context.AUDIO_SERVICE);
    return (AudioManager) systemService;
  }

  public void requestAudioFocus2() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        .build();
      getAudioManager().requestAudioFocus(focusRequest);
    } else {
      // The pre-O path registers no focus-change listener and asks for focus on the music stream.
      getAudioManager().requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
  }

  public void abandonAudioFocus2() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (focusRequest != null) {
        getAudioManager().abandonAudioFocusRequest(focusRequest);
        // Clearing the field makes a second abandon on O and later do nothing.
        focusRequest = null;
      }
    } else {
      getAudioManager().abandonAudioFocus(null);
    }
  }
}
