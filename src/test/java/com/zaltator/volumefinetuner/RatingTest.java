/*
 * Drives the rating prompt end to end on the main screen and also calls its check directly. The
 * screen tests meet the rule by dragging the tuner bar and pressing test, then leave and return. A
 * stored answer and a last-shown time 25 hours back make the prompt due again. The tests tap its
 * title, subtitle, cancel or action views, or touch outside it, and check the stored user type,
 * the analytics log and the next dialog or store intent. The direct-check tests fill
 * SharedPreferences, RatingState's rules and remote values, then call shouldShowRating.
 */
package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zaltator.volumefinetuner.rating.RatingRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.rating.RatingPromotionLoader;
import app.rating.RatingState;
import app.ui.FeedbackDialogFragment;
import app.ui.ConfirmRatingDialogFragment;
import app.ui.RatingDialogFragment;

/** The rating prompt reached by returning to the main screen, its choices, the store-confirm dialog and the store link. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest extends MainScreenTestBase {
    /**
     * One hour in milliseconds, 60 × 60 × 1000; 25 * HOUR is 90,000,000 ms.
     */
    private static final long HOUR = 3600000L;
    private static final String MARKET = "market://details?id=com.zaltator.volumefinetuner";

    /** Remote config and RatingState live in statics: put back what a test changed. */
    @After
    public void restoreStatics() {
        // These statics outlive a test, so a value set by remote() or a rule list left here would
        // change the next test's result.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        RatingState.ratingRules = Collections.emptyList();
        RatingState.appliedRule = "Hardest";
    }

    /** A value the server would send, over the in-app default. */
    private static void remote(String key, String value) {
        // Reaches the private values map of the shared FirebaseRemoteConfig instance by
        // reflection, so a put here wins over the XML defaults without a fetch.
        Map<String, String> values = ReflectionHelpers.getField(FirebaseRemoteConfig.getInstance(), "values");
        values.put(key, value);
    }

    private String userType() {
        // Null until a choice is stored, which is the state in which the prompt can show.
        return prefs().getString("PREF_RATING_USER_TYPE", null);
    }

    private Intent started() {
        // Pops the oldest started intent not yet read; a null means nothing more was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A finger drag along the tuner bar. */
    private static void drag(SeekBar bar) {
        // All three events share one down time, and their event times are 0, 50 and 100 ms after
        // it. The finger stays on the bar's middle row and moves from 20% to 80% of its width,
        // which is enough to change the stored value.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.8f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.8f, y, 0));
        // Runs what the touch posted to the main thread, such as the preference write, before the
        // caller checks.
        idle();
    }

    /** Does what the default rule ("Normal") asks: changes the normal value and presses test. */
    private static void meetTheRule(TunerActivity main) {
        // The drag alone only sets PREF_IS_CHANGE_NORMAL_DEGREE; the first test shows the prompt
        // stays away until the test button is also pressed.
        drag(main.tunerSeekBar);
        main.findViewById(R.id.test_volume_btn).performClick();
        idle();
    }

    /** Leaves the main screen and comes back; the check runs on RatingState's executor, then posts to the main thread. */
    private RatingDialogFragment returnToMain(TunerActivity main) throws Exception {
        // Pause then resume is what makes the activity run its rating check again.
        mainController.pause().resume();
        // Blocks on an empty task so the check queued by the resume has its turn. A stuck executor
        // fails the test with a TimeoutException after ten seconds instead of hanging.
        RatingState.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // shown() idles the main looper first, so the dialog the check posted is added before the
        // tag lookup; null means no prompt.
        return (RatingDialogFragment) shown(main, "ratingFragment");
    }

    private void aDayLater() {
        // Moves the last-shown time 25 hours back, one hour past the one-day gap that
        // storedAnswerAndTheOneDayGapDecide checks at 23 and 25 hours.
        prefs().edit().putLong("PREF_LAST_SHOW_RATING_DIALOG_TIME", System.currentTimeMillis() - 25 * HOUR).apply();
    }

    /** The prompt on a later day, for a user who has met the rule and not answered yet. */
    private RatingDialogFragment promptAgain(TunerActivity main) throws Exception {
        // Both the stored answer and the daily gap would otherwise keep the prompt away after a
        // previous choice.
        prefs().edit().remove("PREF_RATING_USER_TYPE").apply();
        aDayLater();
        RatingDialogFragment prompt = returnToMain(main);
        assertNotNull(prompt);
        return prompt;
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void touchOutside(androidx.fragment.app.DialogFragment dialog) {
        // A down event at (-50, -50) lies outside the dialog window, the case the dialog reports
        // as a touch outside.
        dialog.requireDialog().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -50, -50, 0));
        idle();
    }

    @Test
    public void promptShowsOnReturnOnceTheRuleIsMetAtMostDailyUntilDismissedOrRated() throws Exception {
        TunerActivity main = openMain();
        // Nothing done yet, so the rule is not met.
        assertNull(returnToMain(main));
        drag(main.tunerSeekBar);
        assertTrue(prefs().getBoolean("PREF_IS_CHANGE_NORMAL_DEGREE", false));
        // Changing the value alone is not enough; the test button press below completes the
        // default rule.
        assertNull(returnToMain(main));
        main.findViewById(R.id.test_volume_btn).performClick();

        RatingDialogFragment prompt = returnToMain(main);
        assertNotNull(prompt);
        // The log line names the rule in force, Normal by default.
        assertTrue(logged("key_rating_difficulty_level=Normal}"));
        tap(prompt.ratingBinding.titleText);
        // The title tap stored NextTime, and the one-day gap now blocks a second prompt on the
        // same day.
        assertNull(returnToMain(main));

        aDayLater();
        prompt = returnToMain(main);
        assertNotNull(prompt);
        tap(prompt.ratingBinding.subtitleText);
        aDayLater();
        // Dismiss stays final even after the gap has passed.
        assertNull(returnToMain(main));

        prefs().edit().putString("PREF_RATING_USER_TYPE", "LikeAndRate").apply();
        assertNull(returnToMain(main));

        // With no rule in remote config the check is skipped
        remote("rating_promotion_rule", "");
        // The loader runs with an empty rule string and a null second argument; the test only
        // requires that this finishes without throwing.
        new RatingPromotionLoader(FirebaseRemoteConfig.getInstance(), null).run();
    }

    @Test
    public void eachChoiceIsStoredAndLogged() throws Exception {
        TunerActivity main = openMain();
        // The rule must be met once; promptAgain then clears the answer and gap before each
        // choice.
        meetTheRule(main);

        RatingDialogFragment prompt = promptAgain(main);
        tap(prompt.ratingBinding.titleText);
        assertFalse(prompt.isAdded());
        assertEquals("NextTime", userType());
        // The log line ends with "}", so the check matches NextTime exactly and not a longer type
        // such as NextTime_from_touch_outside.
        assertTrue(logged("rating_user_type=NextTime}"));

        prompt = promptAgain(main);
        tap(prompt.ratingBinding.cancelLayout);
        assertEquals("SendFeedback", userType());
        assertTrue(logged("rating_user_type=SendFeedback}"));
        // SendFeedback also opens the feedback dialog on the main screen.
        assertTrue(shown(main, "feedbackFragment") instanceof FeedbackDialogFragment);

        prompt = promptAgain(main);
        tap(prompt.ratingBinding.subtitleText);
        assertFalse(prompt.isAdded());
        assertEquals("Dismiss", userType());
        assertTrue(logged("rating_user_type=Dismiss}"));

        prompt = promptAgain(main);
        touchOutside(prompt);
        assertFalse(prompt.isAdded());
        // A touch outside stores the same type as the subtitle but logs it with a
        // _from_touch_outside suffix.
        assertEquals("Dismiss", userType());
        assertTrue(logged("rating_user_type=Dismiss_from_touch_outside}"));
        remote("need_to_show_rating_again_after_click_dialog_outside", "true");
        touchOutside(promptAgain(main));
        // With this remote value set, a touch outside counts as NextTime, so the prompt can return
        // after the gap.
        assertEquals("NextTime", userType());
        assertTrue(logged("rating_user_type=NextTime_from_touch_outside}"));

        // Like, with the store-confirm step the defaults ask for; without it: likeWithoutConfirm...
        prompt = promptAgain(main);
        tap(prompt.ratingBinding.actionLayout);
        assertFalse(prompt.isAdded());
        assertEquals("LikeOnly", userType());
        // LikeOnly is stored before the store is reached; the confirm dialog decides whether it
        // becomes LikeAndRate.
        assertTrue(shown(main, "confirmRatingFragment") instanceof ConfirmRatingDialogFragment);
    }

    private ConfirmRatingDialogFragment likeToConfirm(TunerActivity main) throws Exception {
        tap(promptAgain(main).ratingBinding.actionLayout);
        return (ConfirmRatingDialogFragment) shown(main, "confirmRatingFragment");
    }

    @Test
    public void storeConfirmSendsToTheStoreWithItsTagOrJustCloses() throws Exception {
        TunerActivity main = openMain();
        meetTheRule(main);
        // Drains intents started while opening the screen, so the next null or non-null result
        // belongs to this test's taps alone.
        while (started() != null) { }

        ConfirmRatingDialogFragment confirm = likeToConfirm(main);
        tap(confirm.binding.subtitleText);
        assertFalse(confirm.isAdded());
        // Closing the confirm dialog starts no store intent and leaves LikeOnly stored.
        assertNull(started());
        assertEquals("LikeOnly", userType());
        assertTrue(logged("rating_user_type=LikeOnly}"));

        confirm = likeToConfirm(main);
        tap(confirm.binding.titleText);
        assertFalse(confirm.isAdded());
        // The store intent carries the app's market URI, and the logged type names the confirm
        // dialog as its source.
        assertEquals(MARKET, started().getDataString());
        assertEquals("LikeAndRate", userType());
        assertTrue(logged("rating_user_type=LikeAndRate_from_ask_to_store_dialog}"));
    }

    @Test
    public void likeWithoutConfirmOpensTheMarketPageOrSaysNoStore() throws Exception {
        // Set before the screen opens, so the like choice goes straight to the store with no
        // confirm step.
        remote("is_need_to_show_confirm_rating_dialog", "false");
        TunerActivity main = openMain();
        meetTheRule(main);
        while (started() != null) { }

        tap(promptAgain(main).ratingBinding.actionLayout);
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
        assertEquals("LikeAndRate", userType());
        assertTrue(logged("rating_user_type=LikeAndRate_from_rating_dialog}"));
        assertNull(shown(main, "confirmRatingFragment"));

        // From here, a started activity that nothing can handle throws ActivityNotFoundException.
        // This makes the market intent fail, and the app then shows the no-store toast.
        shadowOf(app).checkActivities(true);
        tap(promptAgain(main).ratingBinding.actionLayout);
        idle();
        assertEquals(app.getString(R.string.rating_not_install_store), ShadowToast.getTextOfLatestToast());
    }

    private static boolean due() {
        // Calls the rating check directly, without the screen, executor or dialog.
        return RatingState.RatingChecker.shouldShowRating();
    }

    @Test
    public void ruleAsksNewUsersForEachFlagOfTheAppliedRuleButNotOldUsers() {
        // The seven flags that a rule can require, in the order RatingRule's booleans are checked
        // below.
        String[] flags = {"PREF_IS_CHANGE_NORMAL_DEGREE", "PREF_IS_CHANGE_PREF_DEGREE", "PREF_IS_READ_ALL_TUTORIAL",
                "PREF_IS_ENTER_SETTING", "PREF_IS_CHANGE_SOUND_TYPE", "PREF_IS_PRESS_TEST_BUTTON", "PREF_IS_PRESS_INFO_BUTTON"};
        // "All" requires every flag. "Easy" is present so the lookup has to pick the applied rule
        // by name.
        RatingState.ratingRules = Arrays.asList(new RatingRule("Easy", true, false, false, false, false, false, false),
                new RatingRule("All", true, true, true, true, true, true, true));
        RatingState.appliedRule = "All";
        for (String missing : flags) {
            SharedPreferences.Editor editor = prefs().edit();
            for (String flag : flags) {
                // Sets every flag except one. For example, with missing =
                // PREF_IS_READ_ALL_TUTORIAL, that flag is false and the other six are true.
                editor.putBoolean(flag, !flag.equals(missing));
            }
            editor.apply();
            // The message names the missing flag if the check wrongly passes.
            assertFalse(missing, due());
        }
        // The last loop round left only PREF_IS_PRESS_INFO_BUTTON false, so setting it makes all
        // seven true.
        prefs().edit().putBoolean("PREF_IS_PRESS_INFO_BUTTON", true).apply();
        assertTrue(due());
        RatingState.appliedRule = "Unknown";
        // A name that matches no rule in the list never makes the prompt due.
        assertFalse(due());

        SharedPreferences.Editor editor = prefs().edit();
        for (String flag : flags) {
            editor.putBoolean(flag, false);
        }
        // With every flag false, an install 20 days old is not yet old enough to skip the rule's
        // flags.
        editor.putLong("PREF_FIRST_INSTALL_TIME", System.currentTimeMillis() - 20 * 24 * HOUR).apply();
        RatingState.appliedRule = "All";
        assertFalse(due());
        prefs().edit().putLong("PREF_FIRST_INSTALL_TIME", System.currentTimeMillis() - 22 * 24 * HOUR).apply();
        // Set again before each old-user check so it starts from the plain rule name, since a
        // passing check rewrites it, as the assertion below shows.
        RatingState.appliedRule = "All";
        // At 22 days, 528 hours back, the user counts as old and the prompt is due with no flag
        // set.
        assertTrue(due());
        // A later check, as the start's consent step makes, still finds the rule and marks it once
        assertTrue(due());
        assertEquals("All_isOldUser", RatingState.appliedRule);
    }

    @Test
    public void storedAnswerAndTheOneDayGapDecide() {
        // A rule that requires no flag, so only the stored answer and the gap decide.
        RatingState.ratingRules = Collections.singletonList(new RatingRule("Easy", false, false, false, false, false, false, false));
        RatingState.appliedRule = "Easy";
        assertTrue(due());
        for (String type : new String[]{"LikeAndRate", "SendFeedback", "Dismiss", "Other", "LikeOnly"}) {
            prefs().edit().putString("PREF_RATING_USER_TYPE", type).apply();
            // The type names the failing case in the message; the loop ends with LikeOnly stored.
            assertFalse(type, due());
        }
        remote("need_to_show_rating_for_like_only_user", "true");
        // LikeOnly is still stored, and this remote value lets such users be asked again.
        assertTrue(due());

        prefs().edit().putString("PREF_RATING_USER_TYPE", "NextTime")
                .putLong("PREF_LAST_SHOW_RATING_DIALOG_TIME", System.currentTimeMillis() - 23 * HOUR).apply();
        // NextTime waits a full day: 23 hours since the last prompt is too soon, and 25 hours is
        // enough.
        assertFalse(due());
        prefs().edit().putLong("PREF_LAST_SHOW_RATING_DIALOG_TIME", System.currentTimeMillis() - 25 * HOUR).apply();
        assertTrue(due());
    }
}
