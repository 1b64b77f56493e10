/*
 * Reads the JSON rule stored under the remote-config key rating_promotion_rule and parses it with
 * Gson into a RatingPromotion. It then copies the promotion's rule list and applied rule name into
 * the static fields of RatingState. Next it calls RatingState.RatingChecker.shouldShowRating,
 * which reads those same fields, and runs the callback when that call returns true. A malformed
 * rule surfaces as a Gson exception thrown out of run, before anything is copied into RatingState.
 * All of this happens on whichever thread calls run.
 */
package app.rating;

import com.zaltator.volumefinetuner.rating.RatingPromotion;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public final class RatingPromotionLoader implements Runnable {
  /**
   * Source of the rule string; it is read once on each run call.
   */
  public final FirebaseRemoteConfig remoteConfig;

  /**
   * May be null; run then only updates RatingState and never signals.
   */
  public final Runnable callback;

  @Override
  public final void run() {
    FirebaseRemoteConfig remoteConfig = this.remoteConfig;
    Runnable callback = this.callback;
    // An absent key reads as an empty string.
    String value = remoteConfig.getString("rating_promotion_rule");
    Gson gson = new Gson();
    Class<?> clazz = RatingPromotion.class;
    Object jsonResult = null;
    StringReader reader = new StringReader(value);
    com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(reader);
    jsonReader.setLenient(false);
    // Stays true until the first peek succeeds, so the EOF handler can tell input that holds no
    // token at all from input that ends partway through the value.
    boolean thrownException = true;
    // The net effect of the two calls is lenient reading while the value is parsed, so relaxed
    // JSON such as unquoted names is accepted.
    jsonReader.setLenient(true);
    try {
      if (false) {
        throw (EOFException) null;
      }
      jsonReader.peek();
      thrownException = false;
      // The adapter reads exactly one top-level value and leaves the reader positioned just after
      // it, which is what the trailing check below depends on.
      jsonResult = gson.getAdapter(com.google.gson.reflect.TypeToken.get(RatingPromotion.class)).read(jsonReader);
    }
    catch (EOFException e) {
      // An empty document yields null; running out of input mid-document is an error
      if (!thrownException) {
        throw new JsonSyntaxException(e);
      }
    }
    catch (IllegalStateException e) {
      // The reader raises this when a token has the wrong type. For example, a rule of 42 yields
      // NUMBER where the adapter expects BEGIN_OBJECT, and the caller sees a JsonSyntaxException.
      throw new JsonSyntaxException(e);
    }
    catch (IOException e) {
      throw new JsonSyntaxException(e);
    }
    catch (AssertionError e) {
      // Rewraps with a labelled message and keeps the original error as the cause.
      AssertionError assertionError = new AssertionError("AssertionError (GSON 2.8.8): " + e.getMessage());
      assertionError.initCause(e);
      throw assertionError;
    }
    finally {
      // Restores strict mode, so the trailing-input check below runs strictly whether or not the
      // read threw.
      jsonReader.setLenient(false);
    }
    if (jsonResult != null) {
      try {
        if (false) {
          throw (MalformedJsonException) null;
        }
        // In strict mode, any non-whitespace input after the value makes this peek throw
        // MalformedJsonException, which is reported as JsonSyntaxException. Two objects in a row
        // are therefore rejected instead of only the first being used.
        if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
          throw new JsonIOException("JSON document was not fully consumed.");
        }
      }
      catch (MalformedJsonException e) {
        throw new JsonSyntaxException(e);
      }
      catch (IOException e) {
        throw new JsonIOException(e);
      }
    }
    Class<?> intClass = int.class;
    if (RatingPromotion.class == intClass) {
      clazz = Integer.class;
    } else {
      Class<?> floatClass = float.class;
      if (RatingPromotion.class == floatClass) {
        clazz = Float.class;
      } else {
        Class<?> byteClass = byte.class;
        if (RatingPromotion.class == byteClass) {
          clazz = Byte.class;
        } else {
          Class<?> doubleClass = double.class;
          if (RatingPromotion.class == doubleClass) {
            clazz = Double.class;
          } else {
            Class<?> longClass = long.class;
            if (RatingPromotion.class == longClass) {
              clazz = Long.class;
            } else {
              Class<?> charClass = char.class;
              if (RatingPromotion.class == charClass) {
                clazz = Character.class;
              } else {
                Class<?> booleanClass = boolean.class;
                if (RatingPromotion.class == booleanClass) {
                  clazz = Boolean.class;
                } else {
                  Class<?> shortClass = short.class;
                  if (RatingPromotion.class == shortClass) {
                    clazz = Short.class;
                  } else {
                    Class<?> voidClass = void.class;
                    if (RatingPromotion.class == voidClass) {
                      clazz = Void.class;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // An empty value leaves jsonResult null: with no rule to read, the check does not run.
    RatingPromotion promotion = (RatingPromotion) clazz.cast(jsonResult);
    if (promotion == null) {
      return;
    }
    RatingState.RatingChecker checker = RatingState.Companion;
    // Both fields must be set before the check below, because shouldShowRating finds its rule by
    // matching appliedRule against these rule names.
    RatingState.ratingRules = promotion.getRatingRules();
    promotion.getNeedToShowRatingDialog();
    String appliedRule = promotion.getAppliedRule();
    RatingState.appliedRule = appliedRule;
    // The callback runs only when a rule matches and every one of its gates passes.
    if (RatingState.RatingChecker.shouldShowRating() && callback != null) {
      callback.run();
    }
  }

  public RatingPromotionLoader(FirebaseRemoteConfig remoteConfig, Runnable callback) {
    this.remoteConfig = remoteConfig;
    this.callback = callback;
  }
}
