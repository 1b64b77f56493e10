/*
 * Dialog shown when the user is about to leave the app. It can show a banner ad inside its content
 * area. The views come from dialog_leave_app through a CardBinding. onViewCreated wires the header
 * tap to bannerClickListener and, when the network is up, the user has not purchased and remote
 * config allows it, posts a LeaveBannerRunnable that either shows the shared ad view from
 * Constants.secondaryHelper or loads one. showBanner moves that shared ad view into this dialog's
 * content layout.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.ui.binding.CardBinding;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;

public final class LeaveAppDialog extends BaseDialogFragment {
    public static final int FLAG_NONE = 0;
    /**
     * Set by whoever shows the dialog. BannerCloseClickListener runs it when the header is tapped,
     * and a null value makes the tap a no-op.
     */
    public Runnable bannerClickListener;
    /**
     * Non-null only between onCreateView and onDestroyView. Every method here checks it for null
     * before touching views.
     */
    public CardBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.dialog_leave_app, viewGroup, false);
        // i always holds the ID being checked, so if a lookup fails the exception names the first
        // view that is missing.
        int i = R.id.ad_view_container;
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.ad_view_container);
        if (relativeLayout != null) {
            i = R.id.btn_exit;
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.btn_exit);
            if (constraintLayout != null) {
                i = R.id.leave_title;
                TextView textView = (TextView) inflate.findViewById(R.id.leave_title);
                if (textView != null) {
                    i = R.id.reset_confirm_text;
                    TextView textView2 = (TextView) inflate.findViewById(R.id.reset_confirm_text);
                    if (textView2 != null) {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                        this.binding = new CardBinding(constraintLayout2, relativeLayout, constraintLayout, textView, textView2);
                        return constraintLayout2;
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CardBinding cardBinding = this.binding;
        // Clearing the content layout detaches the shared ad view from this dialog before the view
        // tree is dropped.
        if (!(cardBinding == null || cardBinding.contentLayout == null)) {
            cardBinding.contentLayout.removeAllViews();
        }
        // Nulling the binding makes any later showBanner or listener call skip its view steps.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            if (dialog.getWindow() != null) {
                // The width is four fifths of the screen and the height is -2, which is
                // WRAP_CONTENT. For example, a 1080-pixel-wide display gives a window 864 pixels
                // wide.
                dialog.getWindow().setLayout((i * 4) / 5, -2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        CardBinding cardBinding = this.binding;
        if (cardBinding != null) {
            ViewGroup viewGroup = cardBinding.headerLayout;
            if (viewGroup != null) {
                // The header layout is the exit button (btn_exit), so tapping it runs
                // bannerClickListener.
                viewGroup.setOnClickListener(new BannerCloseClickListener(this));
            }
        }
        // With no network or with a purchase, no banner is attempted and the content area keeps
        // its layout default.
        if (App.isNetworkConnected() && !App.isPurchased()) {
            boolean shouldShow = true;
            FirebaseRemoteConfig remoteConfig;
            try {
                remoteConfig = FirebaseRemoteConfig.getInstance();
            } catch (IllegalStateException unused) {
                // Firebase may not be initialized yet; initialize it and retry once.
                if (FirebaseApp.initializeApp(App.appContext) == null) {
                    remoteConfig = null;
                } else {
                    remoteConfig = FirebaseRemoteConfig.getInstance();
                }
            }
            if (remoteConfig != null) {
                // If Firebase cannot be set up, remoteConfig stays null and shouldShow keeps its
                // default of true.
                shouldShow = remoteConfig.getBoolean("need_to_show_leave_app_banner");
            }
            if (shouldShow) {
                CardBinding cardBinding2 = this.binding;
                if (!(cardBinding2 == null || cardBinding2.contentLayout == null)) {
                    // Posting queues the runnable on the view's message queue, so it runs after
                    // onViewCreated has returned.
                    cardBinding2.contentLayout.post(new LeaveBannerRunnable(this));
                }
            }
        }
    }

    public final void showBanner() {
        ViewParent parent;
        ViewGroup viewGroup;
        ConstraintLayout rootLayout;
        RelativeLayout relativeLayout;
        CardBinding cardBinding = this.binding;
        // setVisibility(0) is VISIBLE, which reveals the area that will hold the ad.
        if (!(cardBinding == null || (relativeLayout = cardBinding.contentLayout) == null)) {
            relativeLayout.setVisibility(0);
        }
        AdBannerLoader adBannerLoader = Constants.secondaryHelper;
        ViewGroup adView = adBannerLoader.adView;
        if (adView == null) {
            parent = null;
        } else {
            parent = adView.getParent();
        }
        // The ad view is shared through Constants.secondaryHelper and may still belong to another
        // container. A view can have only one parent, so it is removed from the old one first.
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.removeView(adView);
        }
        CardBinding cardBinding2 = this.binding;
        if (!(cardBinding2 == null || cardBinding2.contentLayout == null)) {
            // This adds adBannerLoader.adView, which may be null if no ad view has been created
            // yet.
            cardBinding2.contentLayout.addView(adBannerLoader.adView);
        }
        Transition transition = new androidx.transition.AutoTransition();
        transition.setInterpolator(new DecelerateInterpolator());
        CardBinding cardBinding3 = this.binding;
        if (cardBinding3 != null && (rootLayout = cardBinding3.rootLayout) != null) {
            // The AutoTransition with a decelerating interpolator animates the root layout's
            // change in bounds when the banner appears.
            TransitionManager.beginDelayedTransition(rootLayout, transition);
        }
    }
}
