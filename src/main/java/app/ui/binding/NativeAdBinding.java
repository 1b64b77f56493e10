/*
 * Inflates the native_ad_unified layout and checks that each of its eight required ad views is
 * present. A missing view stops the build with an exception that names that view's resource. Of
 * the views it finds, the result keeps only the root and the NativeAdView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zaltator.volumefinetuner.R;

public final class NativeAdBinding {
  public final RelativeLayout rootLayout;

  public final NativeAdView nativeAdView;

  public NativeAdBinding(RelativeLayout rootView, TextView advertiser, ImageView adAppIcon,
      CardView adAppIconContainer, TextView attribution, TextView body, Button callToAction,
      TextView headline, NativeAdView nativeAdView) {
    this.rootLayout = rootView;
    this.nativeAdView = nativeAdView;
  }

  public static NativeAdBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so no parent supplies layout params for the root. The root is
    // later cast to RelativeLayout, so the layout must have one at the top or the cast fails.
    View rootView = inflater.inflate(R.layout.native_ad_unified, null, false);
    int id;
    // Each lookup stores its ID before searching, then leaves the block on the first null. The
    // code after the block therefore knows which view was missing.
    missingId: {
      id = R.id.ad_advertiser;
      TextView advertiser = rootView.findViewById(id);
      if (advertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_app_icon_container;
      CardView adAppIconContainer = rootView.findViewById(id);
      if (adAppIconContainer == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView attribution = rootView.findViewById(id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button callToAction = rootView.findViewById(id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = rootView.findViewById(id);
      if (nativeAdView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the constructor keeps just the root and
      // nativeAdView.
      return new NativeAdBinding((RelativeLayout) rootView, advertiser, adAppIcon, adAppIconContainer, attribution, body, callToAction, headline, nativeAdView);
    }
    // id holds the failed lookup's ID, and later views are not checked. Example: if ad_body is
    // absent, the message names ad_body's resource, even if ad_headline is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
