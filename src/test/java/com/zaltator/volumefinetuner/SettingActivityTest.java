/*
 * Opens the settings screen through the main screen's settings button and checks what each of its
 * controls does. The checks cover which stream boxes start ticked, the preferences a tick writes,
 * and the stream change sent to the service. They also cover check-all with and without the
 * purchase, the reset with and without its confirm dialog, the dialog each entry opens, the
 * privacy-options entry and the back button. The service's messages come from the recording set up
 * in the base class.
 */
package com.zaltator.volumefinetuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.AboutDialogFragment;
import app.ui.IapDialogFragment;
import app.ui.CreditDialogFragment;
import app.ui.ResetConfirmDialog;
import app.ui.TroubleshootingDialogFragment;
import app.ui.TutorialDialogFragment;

/** What the settings screen does, each reached from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MainScreenTestBase {

    private CheckBox[] boxes(SettingActivity s) {
        // The six stream boxes in layout order; used to check that check-all ticked each one.
        return new CheckBox[]{s.binding.option1CheckBox, s.binding.option2CheckBox, s.binding.option3CheckBox,
                s.binding.option4CheckBox, s.binding.option5CheckBox, s.binding.option6CheckBox};
    }

    @Test
    public void opensWithStoredStreamsAndRecordsTheVisit() {
        // Stored before the screen opens, so the boxes are read from it at start.
        prefs().edit().putBoolean("PREF_IS_ACTIVE_RING", true).apply();
        SettingActivity settings = openSettings(openMain());

        assertTrue(settings.binding.option3CheckBox.isChecked());
        assertTrue(settings.binding.option5CheckBox.isChecked());
        assertFalse(settings.binding.option1CheckBox.isChecked());
        // Opening the screen counts as the settings visit that a rating rule can require. The
        // sound-type flag stays unset because no box has changed yet.
        assertTrue(prefs().getBoolean("PREF_IS_ENTER_SETTING", false));
        assertFalse(prefs().contains("PREF_IS_CHANGE_SOUND_TYPE"));
    }

    @Test
    public void tickingAStreamStoresItAndTellsTheService() {
        SettingActivity settings = openSettings(openMain());

        // With no purchase stored, ticking one box untick the others, as the assertions after it
        // show.
        settings.binding.option1CheckBox.performClick();

        assertTrue(settings.binding.option1CheckBox.isChecked());
        // Without the purchase only one stream is ticked at a time
        assertFalse(settings.binding.option3CheckBox.isChecked());
        assertTrue(prefs().getBoolean("PREF_IS_ACTIVE_ALARM", false));
        // Defaults to true, so the check fails both when music is still stored as active and when
        // nothing was written.
        assertFalse(prefs().getBoolean("PREF_IS_ACTIVE_MUSIC", true));
        assertTrue(prefs().getBoolean("PREF_IS_CHANGE_SOUND_TYPE", false));
        List<Bundle> changes = sentWith("ACTION_STREAM_CHANGED");
        // Only the latest stream message is checked, since opening the screens may send earlier
        // ones.
        Bundle last = changes.get(changes.size() - 1);
        // 4 is the value of AudioManager.STREAM_ALARM, matching the alarm preference that this box
        // sets.
        assertEquals(4, last.getInt("STREAM_ID"));
        assertTrue(last.getBoolean("STREAM_IS_CHECKED"));
    }

    @Test
    public void checkAllTicksEveryStreamWhenPurchased() {
        TunerActivity main = openMain();
        // Stored as a completed purchase stores it, after the start's history check
        prefs().edit().putBoolean("PREF_IS_PURCHASED", true).apply();
        SettingActivity settings = openSettings(main);

        // bodyContainer is the check-all control.
        settings.binding.bodyContainer.performClick();
        idle();

        for (CheckBox box : boxes(settings)) {
            assertTrue(box.isChecked());
        }
        // System and in-call are two of the streams; check-all writes their preferences as well as
        // ticking the boxes.
        assertTrue(prefs().getBoolean("PREF_IS_ACTIVE_SYSTEM", false));
        assertTrue(prefs().getBoolean("PREF_IS_ACTIVE_IN_CALL", false));
    }

    @Test
    public void checkAllOpensThePremiumDialogWhenNotPurchased() {
        SettingActivity settings = openSettings(openMain());

        // Without the purchase, check-all opens the premium dialog and leaves the boxes unticked.
        settings.binding.bodyContainer.performClick();

        assertTrue(shown(settings, "IapDialogFragment") instanceof IapDialogFragment);
        assertFalse(settings.binding.option1CheckBox.isChecked());
    }

    @Test
    public void resetConfirmsThenPutsTheStepsBackTo10() {
        TunerActivity main = openMain();
        // A 15-step scale with stored values 14 and 5, so a reset to 10 can be told apart from the
        // stored values.
        prefs().edit().putInt("PREF_MAX_VOLUME_LEVEL", 15).putInt("PREF_VOLUME_ITEM_3", 14)
                .putInt("PREF_VALUE_NORMAL", 5).apply();
        SettingActivity settings = openSettings(main);

        settings.binding.rightContainer.performClick();
        // The reset confirm dialog is added under the tag "tutorialDialog", the same tag the
        // tutorial uses.
        ResetConfirmDialog dialog = (ResetConfirmDialog) shown(settings, "tutorialDialog");
        // containerLayout is the confirm control; the reset happens only after it.
        dialog.binding.containerLayout.performClick();
        idle();

        assertEquals(10, prefs().getInt("PREF_VOLUME_ITEM_3", 0));
        assertEquals(10, prefs().getInt("PREF_VALUE_NORMAL", 0));
        // Exactly one reset message: the one confirm sends a single reset to the service.
        assertEquals(1, sentWith("ACTION_RESET").size());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void resetHappensAtOnceWhenTheDialogIsTurnedOff() {
        TunerActivity main = openMain();
        // With the don't-show-again flag stored, the reset runs on the first tap.
        prefs().edit().putBoolean("PREF_IS_NOT_SHOW_RESET_DIALOG_AGAIN", true)
                .putInt("PREF_MAX_VOLUME_LEVEL", 15).putInt("PREF_VOLUME_ITEM_0", 2).apply();
        SettingActivity settings = openSettings(main);

        settings.binding.rightContainer.performClick();

        // No dialog is added, and the item at 2 is back at 10 at once.
        assertNull(shown(settings, "tutorialDialog"));
        assertEquals(10, prefs().getInt("PREF_VOLUME_ITEM_0", 0));
        assertEquals(1, sentWith("ACTION_RESET").size());
    }

    @Test
    public void entriesOpenTheirDialogs() {
        SettingActivity settings = openSettings(openMain());

        settings.binding.titleContainer.performClick();
        assertTrue(shown(settings, "aboutDialog") instanceof AboutDialogFragment);
        settings.binding.buttonContainer.performClick();
        assertTrue(shown(settings, "creditFragment") instanceof CreditDialogFragment);
        settings.binding.bottomContainer.performClick();
        assertTrue(shown(settings, "tutorialDialog") instanceof TutorialDialogFragment);
        settings.binding.footerContainer.performClick();
        assertTrue(shown(settings, "troubleshootingFragment") instanceof TroubleshootingDialogFragment);
    }

    @Test
    public void privacyOptionsEntryShowsWhenTheMainScreenSaysItIsRequired() {
        // Consent then starts at once, without the third-party check
        prefs().edit().putBoolean("PREF_IS_NOT_SHOW_THIRD_PARTY_DIALOG_AGAIN", true).apply();
        TunerActivity main = openMain();
        // consentInformation is set on the main screen only after the consent step has started,
        // which this entry depends on.
        assertNotNull(main.consentInformation);
        SettingActivity settings = openSettings(main);

        // The entry is shown only when the main screen reports that privacy options are required.
        assertEquals(View.VISIBLE, settings.binding.leftContainer.getVisibility());
        settings.binding.leftContainer.performClick();
        // Tapping the entry keeps the settings screen open.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void premiumEntryOpensThePremiumDialogAndBackReturns() {
        SettingActivity settings = openSettings(openMain());

        settings.binding.actionContainer.performClick();
        assertTrue(shown(settings, "IapDialogFragment") instanceof IapDialogFragment);

        ((IapDialogFragment) shown(settings, "IapDialogFragment")).dismiss();
        idle();
        // iconView acts as back and finishes the settings screen.
        settings.binding.iconView.performClick();
        assertTrue(settings.isFinishing());
    }
}
