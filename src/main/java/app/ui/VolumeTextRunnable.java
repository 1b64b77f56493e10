/*
 * Runnable that writes a captured volume level into the tuner screen's music-volume text field,
 * using the activity's formatLevel.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Updates the panelMusicValue text with the formatted level string.
 */
public final class VolumeTextRunnable implements Runnable {
    private final TunerActivity owner;
    private final int volume;

    public VolumeTextRunnable(TunerActivity owner, int volume) {
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public final void run() {
        TunerActivity owner = this.owner;
        int volume = this.volume;
        // The text shows the level captured in the constructor, not a fresh reading.
        owner.panelMusicValue.setText(owner.formatLevel(volume));
    }
}
