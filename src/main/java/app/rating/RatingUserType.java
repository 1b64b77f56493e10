/*
 * The user's possible answer states for the rating prompt; RatingState maps each matching stored
 * preference string to one of these.
 */
package app.rating;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RatingUserType {
  Undefined,

  LikeOnly,

  LikeAndRate,

  SendFeedback,

  Dismiss,

  NextTime;

  public static final RatingUserType.RatingUserTypeCompanion companion = new RatingUserType.RatingUserTypeCompanion(null);


  public static final class RatingUserTypeCompanion {
    public RatingUserTypeCompanion(DefaultConstructorMarker marker) {}
  }
}
