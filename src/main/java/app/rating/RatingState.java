/*
 * Keeps the rating-prompt configuration in static fields and decides whether the rating dialog may
 * be shown. ratingRules and appliedRule start as an empty list and "Hardest", and
 * RatingPromotionLoader overwrites both. shouldShowRating picks the rule whose name matches
 * appliedRule. It then checks install age, the rule's activity flags in the app preferences, the
 * stored answer type and a one-day cooldown, all read fresh on each call.
 */
package app.rating;

import android.content.SharedPreferences;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.rating.RatingRule;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RatingState {
  public static final RatingChecker Companion;

  public static ExecutorService executor;

  /**
   * Empty until a promotion has been loaded, so shouldShowRating returns false before then.
   */
  public static List<RatingRule> ratingRules;

  /**
   * May carry the _isOldUser suffix that shouldShowRating appends to it.
   */
  public static String appliedRule;

  static {
    Companion = null;
    executor = Executors.newSingleThreadExecutor();
    ratingRules = Collections.emptyList();
    appliedRule = "Hardest";
  }

  public static final class RatingChecker {
    /**
     * Returns false at the first gate that fails, so later gates and preferences are not read.
     * Example: for a new user whose rule requires enterSetting while PREF_IS_ENTER_SETTING is
     * false, the result is false before the user type is looked at.
     */
    public static final boolean shouldShowRating() {
      Iterator<RatingRule> iterator = ratingRules.iterator();
      RatingRule rule;
      do {
        if (!iterator.hasNext()) {
          return false;
        }
        rule = iterator.next();
        RatingChecker ratingChecker = Companion;
      }
      while (!Intrinsics.areEqual(RatingState.appliedRule.replace("_isOldUser", ""), rule.getName()));
      // The -1 default stands for an unknown install time and makes the user count as new.
      long firstInstallTime = App.getPrefs(App.appContext).getLong("PREF_FIRST_INSTALL_TIME", -1L);
      // Installed more than 21 days ago
      boolean isOldUser = false;
      // 1814400000 ms is 21 × 86,400,000 ms. The comparison is strict, so a user installed exactly
      // 21 days ago is still new.
      if (firstInstallTime != -1L && System.currentTimeMillis() - firstInstallTime > 1814400000L)
        isOldUser = true;
      // Marks the applied rule once for an old user; the name match above ignores the mark.
      if (isOldUser && !RatingState.appliedRule.endsWith("_isOldUser"))
        RatingState.appliedRule = RatingState.appliedRule + "_isOldUser";
      // Each of the seven gates applies only to new users: any activity the rule requires must be
      // recorded as true in preferences. A missing preference reads as false and fails the gate.
      if (!isOldUser && rule.getChangeNormalDegree()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_CHANGE_NORMAL_DEGREE", false))
          return false;
      }
      if (!isOldUser && rule.getChangePrefDegree()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_CHANGE_PREF_DEGREE", false))
          return false;
      }
      if (!isOldUser && rule.getReadAllTutorial()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_READ_ALL_TUTORIAL", false))
          return false;
      }
      if (!isOldUser && rule.getEnterSetting()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_ENTER_SETTING", false))
          return false;
      }
      if (!isOldUser && rule.getChangeSoundType()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_CHANGE_SOUND_TYPE", false))
          return false;
      }
      if (!isOldUser && rule.getPressTestButton()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_PRESS_TEST_BUTTON", false))
          return false;
      }
      if (!isOldUser && rule.getPressInfoButton()) {
        if (!App.getPrefs(App.appContext).getBoolean("PREF_IS_PRESS_INFO_BUTTON", false))
          return false;
      }
      SharedPreferences preferences = App.getPrefs(App.appContext);
      RatingUserType userType = RatingUserType.Undefined;
      // A missing preference reads as Undefined, which allows the dialog.
      String ratingUserTypeString = preferences.getString("PREF_RATING_USER_TYPE", "Undefined");
      // Any unrecognized stored value counts as Dismiss
      if (!Intrinsics.areEqual(ratingUserTypeString, "Undefined")) {
        userType = RatingUserType.LikeOnly;
        if (!Intrinsics.areEqual(ratingUserTypeString, "LikeOnly")) {
          userType = RatingUserType.LikeAndRate;
          if (!Intrinsics.areEqual(ratingUserTypeString, "LikeAndRate")) {
            userType = RatingUserType.SendFeedback;
            if (!Intrinsics.areEqual(ratingUserTypeString, "SendFeedback")) {
              userType = RatingUserType.NextTime;
              if (!Intrinsics.areEqual(ratingUserTypeString, "NextTime")) {
                userType = RatingUserType.Dismiss;
              }
            }
          }
        }
      }
      boolean shouldShow = false;
      // Undefined and NextTime always pass. LikeOnly passes only when the remote flag
      // need_to_show_rating_for_like_only_user is true. LikeAndRate, SendFeedback and Dismiss
      // never pass.
      switch (userType) {
        case Undefined:
        case NextTime:
          shouldShow = true;
          break;
        case LikeOnly: {
          FirebaseRemoteConfig instance;
          try {
            // getInstance() throws when setup is not done; a null from initializeApp leaves instance null and
            // shouldShow false.
            instance = FirebaseRemoteConfig.getInstance();
          }
          catch (IllegalStateException e) {
            if (com.google.firebase.FirebaseApp.initializeApp(App.appContext) == null) {
              instance = null;
            } else {
              instance = FirebaseRemoteConfig.getInstance();
            }
          }
          if (instance != null) {
            shouldShow = instance.getBoolean("need_to_show_rating_for_like_only_user");
          }
          break;
        }
        case LikeAndRate:
        case SendFeedback:
        case Dismiss:
          break;
      }
      // The dialog also needs more than 86,400,000 ms (24 hours) since it was last shown, and the
      // 0 default for a never-shown dialog passes. Example: shown 10 hours ago gives 36,000,000
      // ms, so the result is false.
      return shouldShow
        && System.currentTimeMillis() - App.getPrefs(App.appContext).getLong("PREF_LAST_SHOW_RATING_DIALOG_TIME", 0L) > 86400000L;
    }
  }
}
