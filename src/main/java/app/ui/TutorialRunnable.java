/*
 * Runnable that creates a tutorial dialog, marks it as opened from the tuner screen and shows it
 * with the activity's support fragment manager.
 */
package app.ui;

import com.zaltator.volumefinetuner.TunerActivity;

/**
 * Shows the tutorial dialog, marked as opened from TunerActivity.
 */
public class TutorialRunnable implements Runnable {
    private final TunerActivity owner;

    public TutorialRunnable(TunerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TutorialDialogFragment tutorialFragment = new TutorialDialogFragment();
        // sourceScreen is set before show(), so the dialog already has it when its lifecycle
        // begins.
        tutorialFragment.sourceScreen = "TunerActivity";
        tutorialFragment.show(owner.getSupportFragmentManager(), "tutorialDialog");
    }
}
