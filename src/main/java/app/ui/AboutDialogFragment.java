/*
 * Inflates the about layout, collects its required views into a ScrollContentBinding and returns
 * the root as the dialog content, so onViewCreated can attach its click listeners to fields of
 * that binding. Each time the fragment resumes, onResume resizes the dialog window to four fifths
 * of the screen width and two thirds of its height. buildFacebookIntent is a separate helper that
 * turns a web address into a view intent, and rewrites the address for the Facebook app when that
 * package is installed and enabled.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltator.volumefinetuner.R;

import app.ui.binding.ScrollContentBinding;

/**
 * About dialog whose dividers open social links and whose panel dismisses it; the binding is set
 * in onCreateView and used in onViewCreated.
 */
public final class AboutDialogFragment extends BaseDialogFragment {
	/**
	 * Set only when every required view is found in onCreateView, and null until then.
	 */
	public ScrollContentBinding binding;

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// Relies on onCreateView having set the binding; run before it, this would throw on a null binding.
		binding.panelLayout.setOnClickListener(new DismissDialogClickListener(this));
		binding.bottomDivider.setOnClickListener(new PenanaStoryClickListener(this));
		binding.topDivider.setOnClickListener(new FacebookClickListener(this));
		binding.footerDivider.setOnClickListener(new OpenYoutubeListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		super.onCreateView(inflater, container, bundle);
		// attachToRoot is false because the fragment returns this view and the dialog attaches it
		// itself.
		View view = inflater.inflate(R.layout.dialog_about, container, false);
		// id always holds the ID of the view being looked up, so a failed lookup leaves its ID
		// here for the exception at the end; for example, if storyImg is missing, the chain stops
		// right after id is set to R.id.storyImg.
		int id = R.id.about_scrollview;
		ScrollView scrollView = (ScrollView)view.findViewById(R.id.about_scrollview);
		if(scrollView != null) {
			id = R.id.btn_confirm;
			ConstraintLayout confirmButton = (ConstraintLayout)view.findViewById(R.id.btn_confirm);
			if(confirmButton != null) {
				id = R.id.btn_confirm_container;
				LinearLayout confirmContainer = (LinearLayout)view.findViewById(R.id.btn_confirm_container);
				if(confirmContainer != null) {
					id = R.id.facebookBtn;
					View facebookButton = view.findViewById(R.id.facebookBtn);
					if(facebookButton != null) {
						id = R.id.facebookImg;
						ImageView facebookImage = (ImageView)view.findViewById(R.id.facebookImg);
						if(facebookImage != null) {
							id = R.id.reset_confirm_text;
							TextView confirmText = (TextView)view.findViewById(R.id.reset_confirm_text);
							if(confirmText != null) {
								id = R.id.storyBtn;
								View storyButton = view.findViewById(R.id.storyBtn);
								if(storyButton != null) {
									id = R.id.storyImg;
									ImageView storyImage = (ImageView)view.findViewById(R.id.storyImg);
									if(storyImage != null) {
										id = R.id.youtubeBtn;
										View youtubeButton = view.findViewById(R.id.youtubeBtn);
										if(youtubeButton != null) {
											id = R.id.youtubeImg;
											ImageView youtubeImage = (ImageView)view.findViewById(R.id.youtubeImg);
											if(youtubeImage != null) {
												// The layout's root must be a LinearLayout, or this
												// cast throws.
												LinearLayout root = (LinearLayout)view;
												this.binding = new ScrollContentBinding(root, scrollView, confirmButton, confirmContainer, facebookButton, facebookImage, confirmText, storyButton, storyImage, youtubeButton, youtubeImage);
												return root;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null, and getResourceName turns the saved id into a
		// readable resource name for the message.
		String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
		throw new NullPointerException(message);
	}

	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = this.getDialog();
		if(dialog != null) {
			if(dialog.getWindow() != null) {
				DisplayMetrics metrics = new DisplayMetrics();
				this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;
				this.requireActivity();
				DisplayMetrics screenMetrics = new DisplayMetrics();
				this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
				// This comes from the same getMetrics call as height, so it equals height, and
				// fullHeight ends up as the real height when the real display is taller, otherwise
				// as height.
				int usableHeight = screenMetrics.heightPixels;
				this.requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(screenMetrics);
				int realHeight = screenMetrics.heightPixels;
				// Add the height hidden by system bars, if any.
				int fullHeight = height + (realHeight > usableHeight ? realHeight - usableHeight : 0);
				Window window = this.getDialog().getWindow();
				// Integer division truncates; a screen 1080 wide with a full height of 2340 gives
				// a window of 864 by 1560.
				window.setLayout(width * 4 / 5, fullHeight * 2 / 3);
			}
		}
	}

	/**
	 * Only builds the ACTION_VIEW intent; the caller still has to start it.
	 */
	public final Intent buildFacebookIntent(PackageManager manager, String url) {
		Uri uri = Uri.parse(url);
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, and the
			// catch below then keeps the plain URL; an installed but disabled app also keeps it.
			ApplicationInfo info = manager.getApplicationInfo("com.facebook.katana", 0);
			if(info.enabled) {
				// The url is appended as-is, without encoding, after the href parameter.
				uri = Uri.parse("fb://facewebmodal/f?href=" + url);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Facebook app not installed: keep the plain URL.
		}

		return new Intent("android.intent.action.VIEW", uri);
	}
}
