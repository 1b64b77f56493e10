/*
 * Shows the troubleshooting text as a sized dialog. onCreateView inflates dialog_troubleshooting,
 * requires seven child views and stores them in a ScrollLabelBinding. onViewCreated then wires a
 * click handler and makes links in valueText clickable. On API 23 and later it attaches a
 * BatteryOptimizationClickListener; below that it hides panelLayout. onResume resizes the window
 * to a share of the screen. The binding is set only in onCreateView, and every later access throws
 * if it is null, so onCreateView must run first.
 */
package app.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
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

import app.ui.binding.ScrollLabelBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TroubleshootingDialogFragment extends BaseDialogFragment {
    /**
     * Null until onCreateView succeeds and never cleared afterwards.
     */
    public ScrollLabelBinding binding;
    public static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.dialog_troubleshooting, viewGroup, false);
        // id always holds the ID being searched for, so the exception below names the first view
        // the layout lacks.
        int id = R.id.about_scrollview;
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.about_scrollview);
        if (scrollView != null) {
            id = R.id.battery_optimization_area;
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.battery_optimization_area);
            if (linearLayout != null) {
                id = R.id.battery_optimization_button;
                TextView textView = (TextView) inflate.findViewById(R.id.battery_optimization_button);
                if (textView != null) {
                    id = R.id.btn_confirm;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate.findViewById(R.id.btn_confirm);
                    if (constraintLayout2 != null) {
                        id = R.id.btn_confirm_container;
                        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.btn_confirm_container);
                        if (linearLayout2 != null) {
                            id = R.id.hyper_link_text;
                            TextView textView2 = (TextView) inflate.findViewById(R.id.hyper_link_text);
                            if (textView2 != null) {
                                id = R.id.reset_confirm_text;
                                TextView textView3 = (TextView) inflate.findViewById(R.id.reset_confirm_text);
                                if (textView3 != null) {
                                    // The layout's root must be a LinearLayout, or this cast
                                    // throws ClassCastException.
                                    LinearLayout linearLayout3 = (LinearLayout) inflate;
                                    // The arguments follow the constructor's order, which differs
                                    // from the order of the lookups above. A field of the binding
                                    // therefore need not match the view the same position held in
                                    // the lookups.
                                    ScrollLabelBinding scrollLabelBinding = new ScrollLabelBinding(linearLayout3, scrollView, linearLayout, textView, constraintLayout2, linearLayout2, textView2, textView3);
                                    Intrinsics.checkNotNullExpressionValue(scrollLabelBinding, "inflate(inflater, container, false)");
                                    this.binding = scrollLabelBinding;
                                    // Always true right after construction, so the throwing branch
                                    // below is never reached.
                                    if (scrollLabelBinding != null) {
                                        return linearLayout3;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first failed lookup. getResourceName turns the stored id into a readable
        // resource name for the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        // Sizing is skipped until a dialog with a window exists.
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
                // Reads the same display twice: getMetrics gives the height without system bars,
                // and getRealMetrics overwrites it with the full physical height.
                int visibleHeight = displayMetrics2.heightPixels;
                requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);
                int realHeight = displayMetrics2.heightPixels;
                // Add the height hidden by system bars to the visible height
                int dialogHeight = height + (realHeight > visibleHeight ? realHeight - visibleHeight : 0);
                Dialog dialog2 = this.getDialog();
                Intrinsics.checkNotNull(dialog2);
                Window window = dialog2.getWindow();
                Intrinsics.checkNotNull(window);
                // Width is 4/5 of the screen and height 2/3 of the adjusted height, truncated by
                // integer division. For example, width 720 with visible and real heights both 1280
                // gives a dialog height of 1280 and a window of 576 by 853.
                window.setLayout((width * 4) / 5, (dialogHeight * 2) / 3);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ScrollLabelBinding scrollLabelBinding = this.binding;
        // Each read of the binding is checked again, so a null binding throws at the first access.
        if (scrollLabelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Clicks on contentLayout go to a DismissClickListener bound to this fragment.
        scrollLabelBinding.contentLayout.setOnClickListener(new DismissClickListener(this));
        ScrollLabelBinding scrollLabelBinding2 = this.binding;
        if (scrollLabelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // LinkMovementMethod lets the user tap links inside valueText, which plain text views
        // would not follow.
        scrollLabelBinding2.valueText.setMovementMethod(LinkMovementMethod.getInstance());
        // API 23 is the first release with a per-app battery optimization setting, so the listener
        // is attached only from there on.
        if (Build.VERSION.SDK_INT >= 23) {
            ScrollLabelBinding scrollLabelBinding3 = this.binding;
            if (scrollLabelBinding3 != null) {
                scrollLabelBinding3.titleText.setOnClickListener(new BatteryOptimizationClickListener(this));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        ScrollLabelBinding scrollLabelBinding4 = this.binding;
        if (scrollLabelBinding4 != null) {
            // On older releases panelLayout is hidden with GONE (8) instead of getting a listener.
            scrollLabelBinding4.panelLayout.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
