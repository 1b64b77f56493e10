package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Advances the tutorial pager by one page per click and dismisses the dialog on page index 4. A
 * click while the pager is null does nothing.
 */
public class TutorialNextClickListener implements View.OnClickListener {

    public final TutorialDialogFragment host;

    public TutorialNextClickListener(TutorialDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ViewPager viewPager = host.viewPager;

        if (viewPager == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        // Advance until the last page, then close the dialog
        if (currentItem != 4) {
            host.viewPager.setCurrentItem(currentItem + 1);
        } else {
            host.dismiss();
        }
    }
}
