package app.ui;

/** Listener with no behavior of its own. */
public final class AdEmptyListener implements d.b.a.a.b_2 {
}
