/*
 * Holds three shared helper instances, created once when the class is first loaded, plus an empty
 * Companion holder.
 */
package app.ui;

public final class Constants {
    /**
     * The Companion constructor ignores its marker argument, so passing null is enough.
     */
    public static final Companion Companion = new Companion(null);
    public static final OverlayHelper primaryHelper = new OverlayHelper();
    public static final AdBannerLoader secondaryHelper = new AdBannerLoader();
    public static final RatingHelper tertiaryHelper = new RatingHelper();

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
