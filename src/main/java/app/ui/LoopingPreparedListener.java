package app.ui;

import android.media.MediaPlayer;

/** OnPreparedListener for the tutorial videos — sets the player to loop. */
public class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
	/**
	 * The fragment is accepted but not kept.
	 */
	public LoopingPreparedListener(TutorialDialogFragment fragment) {
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// Loops every tutorial video without stopping after one play.
		player.setLooping(true);
	}
}
