/*
 * Reacts to a newly selected level index on a TunerActivity. It shows the level's label and color
 * in volumeApartItemText and stores the index as PREF_CURRENT_LEVEL in the vft preferences. When
 * memory mode is on, it also sets the seek bar to the count of the view model's selected item,
 * refreshes the seek label, selects the volume item and sets each bound holder's border selection
 * from its item's enabled flag.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;

import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Iterator;
import java.util.Objects;

public final class LevelChangeObserver implements androidx.lifecycle.Observer {
    public final TunerActivity tuner;

    @Override
    public final void onChanged(Object obj) {
        TunerActivity tunerActivity = this.tuner;
        Integer num = (Integer) obj;
        Objects.requireNonNull(tunerActivity);
        // The value is unboxed without a null check, so a null level fails here; it must also be a
        // valid index into volumeItems.
        int intValue = num.intValue();
        tunerActivity.volumeApartItemText.setText(tunerActivity.volumeItems.get(intValue).label);
        tunerActivity.volumeApartItemText.setBackground(new ColorDrawable(tunerActivity.volumeColor(intValue)));
        tunerActivity.getSharedPreferences("vft", 0).edit().putInt("PREF_CURRENT_LEVEL", intValue).apply();
        // The memory-mode value is unboxed directly, so it must already hold a value when a level
        // change arrives.
        Boolean bool = (Boolean) tunerActivity.viewModel.getMemoryMode().getValue();
        if (bool.booleanValue()) {
            int progress = tunerActivity.volumeItems.get(((Integer) tunerActivity.viewModel.getSelectedItem().getValue()).intValue()).count;
            tunerActivity.tunerSeekBar.setProgress(progress);
            // The label receives the progress shifted down by 10: a progress of 25 is passed to
            // updateSeekLabel as 15.
            tunerActivity.updateSeekLabel(progress - 10, false);
            tunerActivity.selectVolumeItem(intValue);
            Iterator<?> it = tunerActivity.boundHolders.iterator();
            while (it.hasNext()) {
                TunerActivity.VolumeItemHolder volumeItemHolder = (TunerActivity.VolumeItemHolder) it.next();
                boolean selected = volumeItemHolder.volumeItem.enabled;
                if (selected) {
                    volumeItemHolder.itemBorder.setSelected(true);
                } else if (!selected) {
                    volumeItemHolder.itemBorder.setSelected(false);
                }
            }
        }
    }

    public LevelChangeObserver(TunerActivity tunerActivity) {
        this.tuner = tunerActivity;
    }
}
