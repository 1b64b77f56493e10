package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.TunerActivity;

/** Switches to memory mode; ModeSwitchObserver does the rest. Ignored while a switch animates. */
public final class MemoryModeClickListener implements View.OnClickListener {
    public final TunerActivity activity;

    public MemoryModeClickListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (TunerActivity.spareFlag.get()) {
            return;
        }
        // setValue must be called on the main thread, which is true for click callbacks.
        activity.viewModel.getMemoryMode().setValue(true);
    }
}
