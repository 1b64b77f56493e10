package app.ui;

import android.view.View;

import com.zaltator.volumefinetuner.TunerActivity;

/** Takes taps on the main background so they do nothing. */
public final class BackgroundClickListener implements View.OnClickListener {
    public final TunerActivity activity;

    public BackgroundClickListener(TunerActivity activity) {
        this.activity = activity;
    }

    /**
     * The body is left empty. The tap is consumed and nothing else happens.
     */
    @Override
    public final void onClick(View v) {
    }
}
