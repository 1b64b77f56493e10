/*
 * Activity base that handles rating-dialog actions. onLikeAndRate records the user type, logs an
 * analytics event and opens the store listing; the two show methods put the feedback or
 * confirm-rating dialog on screen. On each resume it makes sure a shared single-thread executor in
 * RatingState exists. It then queues a RatingPromotionLoader with Firebase Remote Config and an
 * AppInitRunnable callback for this activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;

import app.rating.RatingState;
import app.rating.RatingPromotionLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RatingHost extends androidx.fragment.app.FragmentActivity implements RatingActionHandler {
  @Override
  public void onLikeAndRate(@NonNull String action) {
    SharedPreferences preferences = this.getSharedPreferences("vft", Context.MODE_PRIVATE);
    // Saved before the store launch, so the user type is kept even when no store app is installed.
    preferences.edit().putString("PREF_RATING_USER_TYPE", "LikeAndRate").apply();
    // E.g. an action of "dialog" yields "LikeAndRate_dialog" in the logged bundle.
    String ratingUserType = "LikeAndRate_" + action;
    Bundle bundle = new Bundle();
    bundle.putString("rating_user_type", ratingUserType);
    App.logEvent("event_click_rating_dialog", bundle);
    try {
      // The market scheme is opened by an installed store app; FLAG_ACTIVITY_NEW_TASK starts it in
      // its own task.
      startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + App.appContext.getPackageName()))
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } catch (ActivityNotFoundException e) {
      // With no activity for that URI, the user gets a toast instead of a crash.
      String message = this.getString(R.string.rating_not_install_store);
      App.showToast(message);
    }
  }

  @Override
  public void showFeedbackDialog() {
    FeedbackDialogFragment fm = new FeedbackDialogFragment();
    fm.show(getSupportFragmentManager(), "feedbackFragment");
  }

  @Override
  public void onResume() {
    super.onResume();
    AppInitRunnable callback = new AppInitRunnable(this);
    if (RatingState.executor == null) {
      RatingState.executor = Executors.newSingleThreadExecutor();
    }
    ExecutorService executor = RatingState.executor;
    if (executor == null || !executor.isShutdown()) {
      com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
      try {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
      } catch (IllegalStateException e) {
        // Remote config is only available once the Firebase app could be initialized
        if (com.google.firebase.FirebaseApp.initializeApp(App.appContext) == null) {
          // If initialization also fails, nothing is queued this time; the next onResume tries
          // again.
          remoteConfig = null;
        } else {
          remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        }
      }
      if (remoteConfig != null) {
        ExecutorService currentExecutor = RatingState.executor;
        if (currentExecutor != null) {
          // Loaders run off the main thread one at a time on the single-thread executor, so
          // loaders from repeated resumes never overlap.
          currentExecutor.execute(new RatingPromotionLoader(remoteConfig, callback));
        }
      }
    }
  }

  @Override
  public void showConfirmRatingDialog() {
    ConfirmRatingDialogFragment dialog = new ConfirmRatingDialogFragment();
    dialog.show(getSupportFragmentManager(), "confirmRatingFragment");
  }
}
