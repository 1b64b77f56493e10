/*
 * Runnable that builds the tuner screen's test-sound player from the raw test_sound resource and
 * stores it in the activity's testPlayer field.
 */
package app.ui;

import android.media.MediaPlayer;

import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

/** Creates the test-sound MediaPlayer. */
public final class MediaPlayerLoadRunnable implements Runnable {
    private final TunerActivity owner;

    public MediaPlayerLoadRunnable(TunerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TunerActivity owner = this.owner;
        // The application context is passed, so the player holds that context rather than the
        // activity itself.
        owner.testPlayer = MediaPlayer.create(owner.getApplicationContext(), R.raw.test_sound);
    }
}
