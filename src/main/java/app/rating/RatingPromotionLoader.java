package app.rating;

import com.zaltator.volumefinetuner.rating.RatingPromotion;

import d.c.d.w.k;
import d.c.d.w.r.m;
import d.c.e.c0.d_2;
import d.c.e.i;
import d.c.e.o;
import d.c.e.v;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the rating rule JSON from remote config, parses it as RatingPromotion, stores its rules in
 * RatingState and runs the callback if the rating check passes.
 */
public final class RatingPromotionLoader implements Runnable {
  public final k remoteConfig;

  public final Runnable callback;

  @Override
  public final void run() {
    k remoteConfig = this.remoteConfig;
    Runnable callback = this.callback;
    m configStorage = remoteConfig.h_3;
    // The first store is checked first; on a hit the key is also recorded through configStorage.a,
    // which the fallback path does not do.
    String value = m.d(configStorage.e, "rating_promotion_rule");
    if (value != null) {
      configStorage.a("rating_promotion_rule", m.b(configStorage.e));
    } else {
      value = m.d(configStorage.f, "rating_promotion_rule");
      if (value == null) {
        m.e("rating_promotion_rule", "String");
        // With neither store holding the key, parsing proceeds on an empty string.
        value = "";
      }
    }
    i gson = new i();
    Class<?> clazz = RatingPromotion.class;
    Object jsonResult = null;
    StringReader reader = new StringReader(value);
    d.c.e.c0.a jsonReader = new d.c.e.c0.a(reader);
    // Lenient mode is turned on for parsing and always reset in the finally block, whatever the
    // outcome.
    jsonReader.n = false;
    boolean thrownException = true;
    jsonReader.n = true;
    try {
      if (false) {
        throw (EOFException) null;
      }
      // Peeking before reading marks whether the document had any content; an EOFException here
      // leaves thrownException true.
      jsonReader.F();
      thrownException = false;
      jsonResult = gson.b(new d.c.e.b0.a<>(RatingPromotion.class)).a(jsonReader);
    }
    catch (EOFException e) {
      // An empty document yields null; running out of input mid-document is an error
      if (!thrownException) {
        throw new v(e);
      }
    }
    catch (IllegalStateException e) {
      throw new v(e);
    }
    catch (IOException e) {
      throw new v(e);
    }
    catch (AssertionError e) {
      AssertionError assertionError = new AssertionError("AssertionError (GSON 2.8.8): " + e.getMessage());
      assertionError.initCause(e);
      throw assertionError;
    }
    finally {
      jsonReader.n = false;
    }
    if (jsonResult != null) {
      try {
        if (false) {
          throw (d_2) null;
        }
        // A parsed result must be followed by the end of the document; trailing content throws.
        if (jsonReader.F() != d.c.e.c0.b_2.END_DOCUMENT) {
          throw new o("JSON document was not fully consumed.");
        }
      }
      catch (d_2 e) {
        throw new v(e);
      }
      catch (IOException e) {
        throw new o(e);
      }
    }
    // RatingPromotion is never a primitive class, so this chain leaves clazz unchanged and the
    // cast below is a plain cast.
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
    // An empty value leaves jsonResult null, so promotion is null and the next line throws
    // NullPointerException.
    RatingPromotion promotion = (RatingPromotion) clazz.cast(jsonResult);
    RatingState.RatingChecker checker = RatingState.Companion;
    RatingState.ratingRules = promotion.getRatingRules();
    promotion.getNeedToShowRatingDailog();
    String appliedRule = promotion.getAppliedRule();
    RatingState.appliedRule = appliedRule;
    // The callback runs only when it is non-null and the check approves showing the dialog.
    if (RatingState.RatingChecker.shouldShowRating() && callback != null) {
      callback.run();
    }
  }

  public RatingPromotionLoader(k remoteConfig, Runnable callback) {
    this.remoteConfig = remoteConfig;
    this.callback = callback;
  }
}
