/*
 * Applies a change of the memory-mode flag to the tuner screen. False switches to normal mode: it
 * hides the per-item volume views, stores PREF_MODE false, restores the saved normal level and
 * sends it. True switches to memory mode: it shows the item list, stores PREF_MODE true, loads the
 * selected item's level and sends all levels to the service. In both branches the shared spareFlag
 * is set and a runnable is posted after the layout animation.
 */
package app.ui;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;

public final class ModeSwitchObserver implements Observer {
    public final TunerActivity activity;

    public ModeSwitchObserver(TunerActivity tunerActivity) {
        this.activity = tunerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TunerActivity tunerActivity = this.activity;
        // A null value fails on unboxing below, so the observed data must always hold a Boolean.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(tunerActivity);
        if (!bool.booleanValue()) {
            tunerActivity.normalText.setSelected(true);
            tunerActivity.memoryText.setSelected(false);
            // Slides each underline 180 ms toward the selected label: the memory line moves onto
            // the normal line's x, and the normal line returns to its own place.
            tunerActivity.memoryLine.animate().translationX(tunerActivity.normalLine.getX() - tunerActivity.memoryLine.getX()).setDuration(180);
            tunerActivity.normalLine.animate().translationX(0.0f).setDuration(180);
            TunerActivity.spareFlag.set(true);
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // Looper thread such as the main one. The 230 ms delay equals the animateLayoutChange
            // duration below.
            new Handler().postDelayed(ResetFlagRunnable.INSTANCE, 230);
            // Starts a 130 ms ChangeBounds transition on the container so the hiding below
            // animates its bounds.
            androidx.transition.Transition transition = new androidx.transition.ChangeBounds();
            transition.setDuration(130);
            androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) tunerActivity.volumeBarContainer, transition);
            // 8 is View.GONE, so these views also stop taking layout space.
            tunerActivity.indicator.setVisibility(8);
            tunerActivity.volumeBarList.setVisibility(8);
            tunerActivity.volumeLevelText.setVisibility(8);
            tunerActivity.volumeApartItem.setVisibility(8);
            tunerActivity.volumeBarContainer.setVisibility(8);
            tunerActivity.animateLayoutChange(230);
            tunerActivity.getSharedPreferences("vft", 0).edit().putBoolean("PREF_MODE", false).apply();
            // Falls back to progress 10 when no normal value is saved.
            tunerActivity.tunerSeekBar.setProgress(tunerActivity.getSharedPreferences("vft", 0).getInt("PREF_VALUE_NORMAL", 10));
            // Progress is offset by 10, so the default 10 shows level 0 and 13 shows +3.
            tunerActivity.updateSeekLabel(tunerActivity.tunerSeekBar.getProgress() - 10, false);
            tunerActivity.sendTuneLevel(tunerActivity.tunerSeekBar.getProgress());
            return;
        }
        tunerActivity.normalText.setSelected(false);
        tunerActivity.memoryText.setSelected(true);
        tunerActivity.normalLine.animate().translationX(tunerActivity.memoryLine.getX() - tunerActivity.normalLine.getX()).setDuration(180);
        tunerActivity.memoryLine.animate().translationX(0.0f).setDuration(180);
        TunerActivity.spareFlag.set(true);
        new Handler().postDelayed(ClearFlagRunnable.INSTANCE, 270);
        // Computed before the views are made visible. It is 0 only when both the list and its
        // container were GONE, so the delayed scroll is posted only if one of them was already
        // showing.
        int shouldScroll = tunerActivity.volumeBarList.getVisibility() == 8 && tunerActivity.volumeBarContainer.getVisibility() == 8 ? 0 : 1;
        // 0 is View.VISIBLE.
        tunerActivity.volumeLevelText.setVisibility(0);
        tunerActivity.volumeApartItem.setVisibility(8);
        tunerActivity.volumeBarList.setVisibility(0);
        tunerActivity.indicator.setVisibility(0);
        tunerActivity.volumeBarContainer.setVisibility(0);
        tunerActivity.animateLayoutChange(270);
        if (shouldScroll != 0) {
            new Handler().postDelayed(new DelayedScrollRunnable(tunerActivity), 300);
        }
        tunerActivity.getSharedPreferences("vft", 0).edit().putBoolean("PREF_MODE", true).apply();
        // The selected index must be a valid position in volumeItems, or get throws.
        tunerActivity.tunerSeekBar.setProgress(tunerActivity.volumeItems.get(((Integer) tunerActivity.viewModel.getSelectedItem().getValue()).intValue()).count);
        tunerActivity.updateSeekLabel(tunerActivity.tunerSeekBar.getProgress() - 10, false);
        tunerActivity.selectVolumeItem((Integer) tunerActivity.viewModel.getSelectedItem().getValue());
        tunerActivity.sendLevelsToService();
    }
}
