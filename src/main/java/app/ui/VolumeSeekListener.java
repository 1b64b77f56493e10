/*
 * Tracks the tuner seek bar. On every change it updates the label and, for user drags, sends the
 * new level at once. In normal mode the activity sends it; in memory mode a Messenger message goes
 * to the service for the selected item. Saving to preferences happens only in onStopTrackingTouch,
 * when the drag ends.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.SeekBar;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TunerActivity activity;

    public VolumeSeekListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 10, so progress 7 shows level -3.
        int level = seekBar.getProgress() - 10;
        AtomicBoolean atomicBoolean = TunerActivity.testPlaying;
        this.activity.updateSeekLabel(level, fromUser);
        // Changes made by code, such as setProgress when switching modes, only refresh the label
        // and are not sent.
        if (fromUser) {
            // Unboxing throws if the memory-mode value is null.
            if (!(Boolean) this.activity.viewModel.getMemoryMode().getValue()) {
                this.activity.sendTuneLevel(progress);
            } else {
                TunerActivity tunerActivity = this.activity;
                Objects.requireNonNull(tunerActivity);
                // Tell the service to tune the selected memory item
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("MODE", true);
                bundle.putBoolean("MODE_SINGLE_TUNE", true);
                // Sends the selected item index together with the raw progress, not the offset
                // level.
                bundle.putInt("MODE_MEMORY_ITEM", (Integer) tunerActivity.viewModel.getSelectedItem().getValue());
                bundle.putInt("MODE_MEMORY_ITEM_PROGRESS", progress);
                message.setData(bundle);
                try {
                    Messenger messenger = tunerActivity.serviceMessenger;
                    // With no bound service messenger the message is dropped without error.
                    if (messenger != null) {
                        messenger.send(message);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!(Boolean) this.activity.viewModel.getMemoryMode().getValue()) {
            // Normal mode keeps a single value under PREF_VALUE_NORMAL and mirrors it into the
            // view model.
            App.getPrefs(this.activity).edit().putInt("PREF_VALUE_NORMAL", seekBar.getProgress()).apply();
            this.activity.viewModel.getNormalValue().setValue(seekBar.getProgress());
        } else {
            int intValue = (Integer) this.activity.viewModel.getSelectedItem().getValue();
            // Each memory item has its own key. For example, item 2 saves to "PREF_VOLUME_ITEM_2".
            App.getPrefs(this.activity).edit().putInt("PREF_VOLUME_ITEM_" + intValue, seekBar.getProgress()).apply();
            this.activity.volumeItems.get(intValue).count = seekBar.getProgress();
            // Refreshes the whole list so the edited item's count appears.
            this.activity.volumeLevelAdapter.notifyDataSetChanged();
        }
    }
}
