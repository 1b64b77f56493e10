/*
 * Shows a five-page tutorial in a ViewPager: onCreateView inflates each page once, with video on
 * the middle three pages, and the adapter only adds and removes those same views. Page selections
 * move the dot indicator, change the next button's text and call recordPageTime, which adds the
 * seconds spent on the page being left to pageDurations. onDestroyView closes the timing for the
 * last page, filters the durations and logs them as analytics events, and also logs how many pages
 * were seen unless the tutorial was opened from SettingActivity. Reaching the last page stores
 * PREF_IS_READ_ALL_TUTORIAL in the "vft" preferences.
 */
package app.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;

import java.util.ArrayList;

public class TutorialDialogFragment extends BaseDialogFragment {
	public ViewPager viewPager;
	public LinearLayout dotContainer;
	public View nextButton;
	public TextView nextText;
	public androidx.viewpager.widget.PagerAdapter pagerAdapter;
	/**
	 * Compared with "SettingActivity" and "TunerActivity"; when it is null, neither the seen-page
	 * event nor the try-it text applies.
	 */
	public String sourceScreen;
	public View rootView;
	public ArrayList<View> pageViews = new ArrayList<>();
	/**
	 * Seconds spent on each page, indexed by page position.
	 */
	public float[] pageDurations = new float[5];
	/**
	 * -1 means timing has not started, and recordPageTime then does nothing.
	 */
	public long lastSwitchTime = -1L;
	/**
	 * Index of the page whose time is currently being counted.
	 */
	public int currentPage = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The root is inflated before super.onCreateView.
		rootView = inflater.inflate(R.layout.dialog_tutorial, container, false);
		super.onCreateView(inflater, container, bundle);
		viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
		LinearLayout dots = (LinearLayout)rootView.findViewById(R.id.view_pager_dot_container);
		dotContainer = dots;
		if(dots != null) {
			// The page change listener is attached only at the end of onCreateView, so the dot for
			// the starting page is marked here.
			View firstDot = dots.getChildAt(0);
			if(firstDot != null) {
				firstDot.setSelected(true);
			}
		}

		nextText = (TextView)rootView.findViewById(R.id.tutorial_next_text);
		View next = rootView.findViewById(R.id.tutorial_next);
		nextButton = next;
		if(next != null) {
			next.setOnClickListener(new TutorialNextClickListener(this));
		}

		if(this.getActivity() != null) {
			// The page count 5 is fixed here, in the duration array, in the offscreen limit, and
			// as last page 4 in the page change listener.
			for(int page = 0; page < 5; ++page) {
				View view = this.getLayoutInflater().inflate(R.layout.dialog_tutorial_view_pager, null);
				VideoView videoView = (VideoView)view.findViewById(R.id.tutorial_video);
				TextView titleText = (TextView)view.findViewById(R.id.title);
				TextView contentText = (TextView)view.findViewById(R.id.content);
				TextView tag = (TextView)view.findViewById(R.id.tutorial_tag);
				// A page without these views stops the loop, leaving fewer pages in the pager.
				if(videoView == null || titleText == null || contentText == null) {
					break;
				}

				videoView.setOnPreparedListener(new LoopingPreparedListener(this));
				String packageName;
				if(page == 0) {
					// 8 is View.GONE and 0 is View.VISIBLE, so pages 0 and 4 show only text.
					videoView.setVisibility(8);
					titleText.setVisibility(8);
					contentText.setText(R.string.tutorial_memory_mode_explain);
					tag.setVisibility(0);
				} else if(page == 1) {
					packageName = this.getActivity().getPackageName();
					videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.frame1));
					titleText.setText(R.string.tutorial_title_frame1);
					contentText.setVisibility(8);
				} else if(page == 2) {
					packageName = this.getActivity().getPackageName();
					videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.frame2));
					titleText.setText(R.string.tutorial_title_frame2);
					contentText.setVisibility(8);
				} else if(page == 3) {
					packageName = this.getActivity().getPackageName();
					videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.frame3));
					titleText.setText(R.string.tutorial_title_frame3);
					contentText.setVisibility(8);
				} else {
					videoView.setVisibility(8);
					titleText.setVisibility(8);
					contentText.setText(R.string.tutorial_title_frame4);
				}

				// Started on every page, including those whose video view is hidden and has no
				// video set.
				videoView.start();
				pageViews.add(view);
			}
		}

		for(int page = 0; page < 5; ++page) {
			pageDurations[page] = 0.0F;
		}

		lastSwitchTime = System.currentTimeMillis();
		// The adapter shares the pageViews list itself, so clearing that list in onDestroyView
		// also empties the adapter.
		pagerAdapter = new TutorialPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 5 keeps all five pages attached, so their views and videos are never
		// destroyed while paging.
		viewPager.setOffscreenPageLimit(5);
		ViewPager pager = viewPager;
		TutorialPageChangeListener pageChangeListener = new TutorialPageChangeListener();
		// Adds the listener to the pager's list of page change listeners.
		pager.addOnPageChangeListener(pageChangeListener);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		ArrayList<View> views = pageViews;
		if(views != null) {
			views.clear();
		}

		androidx.viewpager.widget.PagerAdapter adapter = pagerAdapter;
		if(adapter != null) {
			// Tell the pager's observers that the page list changed.
			adapter.notifyDataSetChanged();
		}

		// This must run before recordPageTime(-1), which sets currentPage to -1.
		String source = this.sourceScreen;
		if(source != null && !source.equals("SettingActivity")) {
			Bundle bundle = new Bundle();
			bundle.putInt("number_of_seen_page", currentPage + 1);
			App.logEvent("number_of_seen_page_for_first_popup_tutorial", bundle);
		}

		// Adds the time on the page still shown when the view is destroyed.
		this.recordPageTime(-1);
		if(pageDurations != null) {
			Bundle bundle = new Bundle();
			// Drop durations over 1800 seconds and mark views shorter than a second as -1.
			for(int page = 0; page < 5; ++page) {
				float[] durations = pageDurations;
				if(durations[page] > 1800) {
					durations[page] = 0.0F;
				}

				// Worked example: 0.4 s becomes -1 and is logged as -1, 2.7 s is logged as 2 by
				// the int cast, 2000 s becomes 0, and 0 is never logged.
				if(durations[page] < 1.0F && durations[page] > 0.0F) {
					durations[page] = -1.0F;
				}
			}

			if(pageDurations[0] != 0.0F) {
				bundle.clear();
				bundle.putInt("tutorial_page_1", (int)pageDurations[0]);
				App.logEvent("tutorial_view_time", bundle);
			}

			if(pageDurations[1] != 0.0F) {
				bundle.clear();
				bundle.putInt("tutorial_page_2", (int)pageDurations[1]);
				App.logEvent("tutorial_view_time", bundle);
			}

			if(pageDurations[2] != 0.0F) {
				bundle.clear();
				bundle.putInt("tutorial_page_3", (int)pageDurations[2]);
				App.logEvent("tutorial_view_time", bundle);
			}

			if(pageDurations[3] != 0.0F) {
				bundle.clear();
				bundle.putInt("tutorial_page_4", (int)pageDurations[3]);
				App.logEvent("tutorial_view_time", bundle);
			}

			if(pageDurations[4] != 0.0F) {
				bundle.clear();
				bundle.putInt("tutorial_page_5", (int)pageDurations[4]);
				App.logEvent("tutorial_view_time", bundle);
			}
		}

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// The super call runs before the videos restart.
		super.onResume();
		ArrayList<View> views = pageViews;
		if(views != null && !views.isEmpty()) {
			// The pages keep their views after a pause, so starting each video again resumes
			// playback.
			for(View page : pageViews) {
				VideoView videoView = (VideoView)page.findViewById(R.id.tutorial_video);
				if(videoView != null) {
					videoView.start();
				}
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		// Done before super.onCreateDialog creates the dialog.
		this.setStyle(STYLE_NO_TITLE, 0);
		return super.onCreateDialog(bundle);
	}

	/** Adds the time spent on the current page and switches to the given one. */
	public final void recordPageTime(int page) {
		if(lastSwitchTime == -1L) {
			return;
		}

		// Example: with the last switch at 10,000 ms and the current time at 13,500 ms, 3.5
		// seconds are added to the page being left.
		float elapsed = (float)(System.currentTimeMillis() - lastSwitchTime) / 1000.0F;
		pageDurations[currentPage] += elapsed;
		lastSwitchTime = System.currentTimeMillis();
		// After the call from onDestroyView this is -1, so a later call with a started timer would
		// index the array at -1.
		currentPage = page;
	}

	public class TutorialPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		public final ArrayList<View> pages;

		public TutorialPagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are never re-inflated; the stored view is added and returned as the page key.
			container.addView(this.pages.get(position));
			return this.pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key is the view itself, so the check is an identity comparison.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(this.pages.get(position) != null) {
				container.removeView(this.pages.get(position));
			}
		}

		@Override
		public int getCount() {
			return this.pages.size();
		}
	}

	public class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Time is credited to the previous page before currentPage moves to the new one.
			recordPageTime(position);
			if(dotContainer != null) {
				// All dots are cleared first, so exactly the dot at position, if it exists, ends
				// up selected.
				for(int index = 0; index < dotContainer.getChildCount(); ++index) {
					View dot = dotContainer.getChildAt(index);
					if(dot != null) {
						dot.setSelected(false);
					}
				}

				View selectedDot = dotContainer.getChildAt(position);
				if(selectedDot != null) {
					selectedDot.setSelected(true);
				}
			}

			TextView text = nextText;
			if(text != null) {
				// Position 4 is the last page; every other page shows the plain next text.
				if(position != 4) {
					text.setText(R.string.tutorial_next);
				} else {
					String source = sourceScreen;
					if(source != null && source.equals("TunerActivity")) {
						nextText.setText(R.string.tutorial_try_it);
					} else {
						nextText.setText(R.string.tutorial_ok);
					}

					// Written every time the last page is selected, and only while nextText
					// exists.
					requireContext().getSharedPreferences("vft", 0).edit().putBoolean("PREF_IS_READ_ALL_TUTORIAL", true).apply();
				}
			}
		}
	}
}
