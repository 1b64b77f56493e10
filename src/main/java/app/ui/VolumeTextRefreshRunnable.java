/*
 * Runnable that writes a captured volume level into the tuner screen's system-volume text field,
 * using the activity's formatLevel.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Updates the panelSystemValue text with the formatted level string.
 */
public final class VolumeTextRefreshRunnable implements Runnable {
    private final TunerActivity owner;
    private final int volume;

    public VolumeTextRefreshRunnable(TunerActivity owner, int volume) {
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public final void run() {
        TunerActivity owner = this.owner;
        int volume = this.volume;
        // The level was captured when this runnable was built, so the text shows that value even
        // if the volume has changed since.
        owner.panelSystemValue.setText(owner.formatLevel(volume));
    }
}
