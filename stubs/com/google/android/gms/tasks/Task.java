// Stand-in for the Play services Task, which is not served here: a task that is already complete.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    /** A null exception means the task succeeded. */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs at once on the calling thread here; Play services calls listeners later on the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
