package app.ui;

import android.widget.PopupWindow;

import com.zaltator.volumefinetuner.TunerActivity;

/** Runs when the volume-info popup closes; nothing is left to undo. */
public final class InfoPopupDismissListener implements PopupWindow.OnDismissListener {
    public final TunerActivity activity;

    public InfoPopupDismissListener(TunerActivity activity) {
        this.activity = activity;
    }

    /**
     * Any work added here would run on every close of the popup.
     */
    @Override
    public final void onDismiss() {
    }
}
