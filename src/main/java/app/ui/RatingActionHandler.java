package app.ui;

/**
 * Host callbacks for rating dialog choices; taken from the activity when none was set.
 */
public interface RatingActionHandler {
    void onConfirmed();

    void onRatingChosen(String choice);

    void onDismissed();
}
