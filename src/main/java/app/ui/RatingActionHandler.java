package app.ui;

/**
 * Callbacks for the rating flow: feedback, like-and-rate with an action string, and confirming a
 * rating.
 */
public interface RatingActionHandler {
    void showFeedbackDialog();

    void onLikeAndRate(String action);

    void showConfirmRatingDialog();
}
