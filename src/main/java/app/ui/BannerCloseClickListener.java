/*
 * Click handler that forwards a tap from the leave-app dialog's header to whatever Runnable the
 * dialog holds in its public bannerClickListener field.
 */
package app.ui;

import android.view.View;

/** Runs the dialog's registered callback when the exit button is tapped. */
public final class BannerCloseClickListener implements android.view.View.OnClickListener {
    private final LeaveAppDialog owner;

    public BannerCloseClickListener(LeaveAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LeaveAppDialog owner = this.owner;
        int flagNone = LeaveAppDialog.FLAG_NONE;
        Runnable runnable = owner.bannerClickListener;
        // The field is public and may never be assigned, so a tap with no callback set does
        // nothing.
        if (runnable != null) {
            runnable.run();
        }
    }
}
