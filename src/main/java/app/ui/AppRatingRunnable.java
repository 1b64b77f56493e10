/*
 * Shows a new RatingDialogFragment on the host's fragment manager, tagged "ratingFragment".
 */
package app.ui;

public final class AppRatingRunnable implements Runnable {

    public final RatingHost fragment;

    public AppRatingRunnable(RatingHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new RatingDialogFragment().show(fragment.getSupportFragmentManager(), "ratingFragment");
    }
}
