/*
 * Shows the credit content as a sized dialog. onCreateView inflates dialog_credit and checks its
 * four required child views, then wraps them in a ScrollPanelBinding. onViewCreated attaches a
 * click handler through that binding, and onResume resizes the dialog window to a share of the
 * screen. The binding is set only in onCreateView and is never cleared. onViewCreated throws if it
 * is still null, so it relies on onCreateView having run first.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltator.volumefinetuner.R;

import app.ui.binding.ScrollPanelBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CreditDialogFragment extends BaseDialogFragment {
    /**
     * Stays null until onCreateView has found every required view.
     */
    public ScrollPanelBinding binding;
    public static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.dialog_credit, viewGroup, false);
        // id always names the view being looked up. When a lookup fails, the exception below
        // reports the first missing one.
        int id = R.id.about_scrollview;
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.about_scrollview);
        if (scrollView != null) {
            id = R.id.btn_confirm;
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.btn_confirm);
            if (constraintLayout != null) {
                id = R.id.btn_confirm_container;
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.btn_confirm_container);
                if (linearLayout != null) {
                    id = R.id.reset_confirm_text;
                    TextView textView = (TextView) inflate.findViewById(R.id.reset_confirm_text);
                    if (textView != null) {
                        // The root of dialog_credit must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        LinearLayout linearLayout2 = (LinearLayout) inflate;
                        ScrollPanelBinding scrollPanelBinding = new ScrollPanelBinding(linearLayout2, scrollView, constraintLayout, linearLayout, textView);
                        Intrinsics.checkNotNullExpressionValue(scrollPanelBinding, "inflate(inflater, container, false)");
                        this.binding = scrollPanelBinding;
                        // This check cannot fail, because the binding was just constructed. The
                        // branch after it is unreachable.
                        if (scrollPanelBinding != null) {
                            return linearLayout2;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }
        // Reached as soon as any required view is absent, so a layout change that drops one fails
        // at inflation rather than later.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        // Sizing is skipped when the fragment has no dialog or the dialog has no window.
        if (dialog != null) {
            Intrinsics.checkNotNull(dialog);
            if (dialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                requireActivity();
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                // Reads the same display twice: getMetrics gives the height without system bars
                // and getRealMetrics gives the full physical height.
                int visibleHeight = displayMetrics2.heightPixels;
                requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);
                int realHeight = displayMetrics2.heightPixels;
                // Add the height hidden by system bars to the visible height
                int dialogHeight = height + (realHeight > visibleHeight ? realHeight - visibleHeight : 0);
                Dialog dialog2 = this.getDialog();
                Intrinsics.checkNotNull(dialog2);
                Window window = dialog2.getWindow();
                Intrinsics.checkNotNull(window);
                // Makes the window 4/5 of the screen width and 2/3 of the adjusted height, using
                // integer division. For example, width 1080 with visible height 2200 and real
                // height 2340 gives a dialog height of 2340 and a window of 864 by 1560.
                window.setLayout((width * 4) / 5, (dialogHeight * 2) / 3);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ScrollPanelBinding scrollPanelBinding = this.binding;
        // Throws if onCreateView did not set the binding.
        if (scrollPanelBinding != null) {
            // Clicks on the binding's panelLayout are handed to a DialogDismissClickListener bound
            // to this fragment.
            scrollPanelBinding.panelLayout.setOnClickListener(new DialogDismissClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
