/*
 * Hands the stored rating host, after a null check, to App.runOnMainThread wrapped in an
 * AppRatingRunnable.
 */
package app.ui;

import com.zaltator.volumefinetuner.App;

import java.util.Objects;

public final class AppInitRunnable implements Runnable {
    public final RatingHost host;

    public AppInitRunnable(RatingHost ratingHost) {
        this.host = ratingHost;
    }

    @Override
    public final void run() {
        RatingHost ratingHost = this.host;
        Objects.requireNonNull(ratingHost);
        App.runOnMainThread(new AppRatingRunnable(ratingHost));
    }
}
