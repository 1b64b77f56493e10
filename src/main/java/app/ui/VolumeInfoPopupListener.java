/*
 * Opens an info popup next to a sound-type control when tapped. It logs the click, stores
 * PREF_IS_PRESS_INFO_BUTTON as true in the "vft" preferences, and fills the popup text with the
 * active stream label in bold. The popup is then shown above anchorView, with
 * InfoPopupDismissListener notified on dismissal. A null anchorView makes the click do nothing.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

public final class VolumeInfoPopupListener implements View.OnClickListener {
    public final TunerActivity tunerActivity;
    public final View anchorView;

    public VolumeInfoPopupListener(TunerActivity tunerActivity, View anchorView) {
        this.tunerActivity = tunerActivity;
        this.anchorView = anchorView;
    }

    @Override public final void onClick(View v) {
        TunerActivity tunerActivity = this.tunerActivity;
        View anchorView = this.anchorView;
        if (anchorView != null) {
            App.logEvent("click_sound_type_info_button", null);
            // apply writes the flag asynchronously, so the popup does not wait on storage.
            tunerActivity.getSharedPreferences("vft", 0).edit().putBoolean("PREF_IS_PRESS_INFO_BUTTON", true).apply();
            View popupView = tunerActivity.getLayoutInflater().inflate(R.layout.popup_window_volume_info, null);
            TextView infoText = (TextView) popupView.findViewById(R.id.volume_info_text);
            String typeName = tunerActivity.getActiveStreamLabel();
            String text = tunerActivity.getString(R.string.popup_window_volume_info, typeName);
            // Show the volume type name in bold.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            StyleSpan boldSpan = new StyleSpan(1);
            // The label must occur in the formatted text for the span range to be valid. The span
            // runs from its first occurrence to that index plus the label length.
            int boldStart = text.indexOf(typeName);
            int boldEndBase = text.indexOf(typeName);
            builder.setSpan(boldSpan, boldStart, typeName.length() + boldEndBase, 33);
            infoText.setText(builder);
            PopupWindow popupWindow = new PopupWindow();
            popupWindow.setContentView(popupView);
            popupWindow.setHeight(-2);
            popupWindow.setWidth(-2);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            // Being focusable and touchable outside lets a tap beyond the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new InfoPopupDismissListener(tunerActivity));
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // The popup is measured before it is shown so that its height is known when computing
            // the vertical position.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int offset = tunerActivity.getResources().getDimensionPixelOffset(R.dimen.t42dp);
            // x is shifted left by half of t42dp and y is raised by the popup height plus 10. For
            // example, an anchor at (300, 500) with offset 84 and height 120 places the popup at
            // (258, 370).
            popupWindow.showAtLocation(v, 0, location[0] - offset / 2, location[1] - popupView.getMeasuredHeight() - 10);
        }
    }
}
