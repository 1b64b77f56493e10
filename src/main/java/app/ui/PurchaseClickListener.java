/*
 * Handles a tap on the purchase button in the in-app purchase dialog. It logs where the dialog was
 * opened from, then finds the App.skuDetailsList entry whose a() equals "vft.premium" and builds
 * flow parameters for that single entry. Those parameters are checked against the billing client's
 * flags; when all checks pass, the client is asked for a buy response, which is awaited for up to
 * 5000 ms, and ProxyBillingActivity is started with the returned BUY_INTENT. Every failing check
 * hands a result to billingClient.d and ends the flow. With no details loaded, it requeries when
 * online and shows a toast instead.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseClickListener implements View.OnClickListener {
  /**
   * Dialog that supplies the source tag for analytics and the host activity used to start the
   * purchase screen.
   */
  public final IapDialogFragment fragment;

  public PurchaseClickListener(IapDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    IapDialogFragment fragment = this.fragment;
    String source = fragment.source;
    // A null or empty source skips only the analytics event; the purchase flow still runs.
    if (source != null && !source.equals("")) {
      Bundle extras = new Bundle();
      extras.putString("iap_from_what", fragment.source);
      App.logEvent("iap_page_click_purchase_button", extras);
    }
    // The activity supplies the intent that is checked for PROXY_PACKAGE and the context for the
    // buy intent.
    Activity activity = this.fragment.getActivity();
    App.PurchaseListener purchaseListener = new App.PurchaseListener() {};
    List<SkuDetails> skuDetailsList = App.skuDetailsList;
    // A null or empty list falls through to the requery-and-toast branch, so no purchase is
    // attempted until details have loaded.
    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
      // The loop continues after a match. If the list held "vft.premium" twice, each copy would
      // start its own flow.
      for (SkuDetails skuDetails : App.skuDetailsList) {
        if ("vft.premium".equals(skuDetails.a())) {
          // Build the billing flow parameters for the premium SKU.
          ArrayList<SkuDetails> detailsList = new ArrayList<>();
          detailsList.add(skuDetails);
          // detailsList holds only the one matched entry, so the null check passes and the
          // multi-entry block below is skipped.
          boolean hasDetails = !detailsList.isEmpty();
          if (!hasDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
          }
          if (!hasDetails) {
            throw null;
          }
          if (detailsList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
          }
          // For several entries, each must share the first entry's b() unless either one is
          // "play_pass_subs". For example, b() values "subs" and "inapp" throw, while "subs" and
          // "play_pass_subs" pass. The same exemption applies to the c() comparison.
          if (detailsList.size() > 1) {
            SkuDetails firstDetails = detailsList.get(0);
            String firstType = firstDetails.b();
            int size = detailsList.size();
            for (int i = 0; i < size; i++) {
              SkuDetails otherDetails = detailsList.get(i);
              if (!firstType.equals("play_pass_subs") && !otherDetails.b().equals("play_pass_subs")
                  && !firstType.equals(otherDetails.b())) {
                throw new IllegalArgumentException("SKUs should have the same type.");
              }
            }
            String firstPackageName = firstDetails.c();
            int size2 = detailsList.size();
            for (int i = 0; i < size2; i++) {
              SkuDetails otherDetails = detailsList.get(i);
              if (!firstType.equals("play_pass_subs") && !otherDetails.b().equals("play_pass_subs")
                  && !firstPackageName.equals(otherDetails.c())) {
                throw new IllegalArgumentException("All SKUs must have the same package name.");
              }
            }
          }
          d.b.a.a.f_2 flowParams = new d.b.a.a.f_2();
          // a is true when the first entry's c() is non-empty. The check against flag j below
          // treats that as an extra parameter.
          flowParams.a = hasDetails && !detailsList.get(0).c().isEmpty();
          flowParams.b = null;
          flowParams.c = null;
          // TextUtils.isEmpty(null) returns true, so hasOldSkuInfo is 0 and
          // hasExternalTransactionId is false, and the exclusivity check passes.
          int hasOldSkuInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
          boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
          if (hasOldSkuInfo != 0 && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
          }
          d.b.a.a.f_2.b_2 updateParams = new d.b.a.a.f_2.b_2();
          updateParams.a = null;
          // updateParams.b is read later as prorationMode; 0 means no prorationMode key is added
          // to the request bundle.
          updateParams.b = 0;
          flowParams.d = updateParams;
          // f gets its own copy of the entries. e is a shared list whose emptiness decides the
          // flag p check and the apiVersion choice.
          flowParams.f = new ArrayList<>(detailsList);
          flowParams.g = false;
          flowParams.e = d.c.b.b.h.f.b_2.o;
          d.b.a.a.d_2 billingClient = (d.b.a.a.d_2) App.billingClient;
          // Launch the purchase flow.
          launchFlow: {
            // When a() returns false, only billingClient.d(v.l) runs and no request is built.
            if (!billingClient.a()) {
              billingClient.d(d.b.a.a.v.l);
            } else {
              ArrayList<SkuDetails> skuList = new ArrayList<>();
              skuList.addAll(flowParams.f);
              d.c.b.b.h.f.s productParamsList = flowParams.e;
              Iterator<SkuDetails> skuIterator = skuList.iterator();
              // firstSku is null only for an empty skuList. Here it always holds the premium
              // entry.
              SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
              d.c.b.b.h.f.q paramsIterator = (d.c.b.b.h.f.q) productParamsList.iterator();
              d.b.a.a.f_2.a firstParams = (d.b.a.a.f_2.a) (paramsIterator.hasNext() ? paramsIterator.next() : null);
              if (firstSku == null) {
                Objects.requireNonNull(firstParams);
                throw null;
              }
              // sku and skuType go into both request objects, l and m, built below.
              String sku = firstSku.a();
              String skuType = firstSku.b();
              // The checks run in order and the first failing one alone decides the result. For
              // example, a "subs" entry on a client with h false gets v.n even if later checks
              // would also fail.
              if (skuType.equals("subs") && !billingClient.h) {
                d.c.b.b.h.f.i.f("BillingClient", "Current client doesn't support subscriptions.");
                billingClient.d(d.b.a.a.v.n);
              } else if ((flowParams.b == null && flowParams.c == null && flowParams.d.b == 0 && !flowParams.a && !flowParams.g ? 0 : 1) != 0
                  && !billingClient.j) {
                d.c.b.b.h.f.i.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                billingClient.d(d.b.a.a.v.h);
              } else if (skuList.size() > 1 && !billingClient.o) {
                d.c.b.b.h.f.i.f("BillingClient", "Current client doesn't support multi-item purchases.");
                billingClient.d(d.b.a.a.v.o);
              } else if (!productParamsList.isEmpty() && !billingClient.p) {
                d.c.b.b.h.f.i.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                billingClient.d(d.b.a.a.v.q);
              } else {
                Future future;
                // With j true, a full options bundle is sent through request l. With j false,
                // request m carries only sku and skuType and no bundle.
                if (billingClient.j) {
                  boolean pendingSupported = billingClient.k;
                  boolean pendingEnabled = billingClient.q;
                  boolean alternativeBillingEnabled = billingClient.r;
                  String libraryVersion = billingClient.b;
                  // Keys are added only when their value differs from the default, so a missing
                  // key stands for the default.
                  Bundle bundle = new Bundle();
                  bundle.putString("playBillingLibraryVersion", libraryVersion);
                  int prorationMode = flowParams.d.b;
                  if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode);
                  }
                  if (!TextUtils.isEmpty(flowParams.b)) {
                    bundle.putString("accountId", flowParams.b);
                  }
                  if (!TextUtils.isEmpty(flowParams.c)) {
                    bundle.putString("obfuscatedProfileId", flowParams.c);
                  }
                  if (flowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                  }
                  if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                  }
                  if (!TextUtils.isEmpty(flowParams.d.a)) {
                    bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                  }
                  if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                  }
                  if (!TextUtils.isEmpty(null)) {
                    bundle.putString("originalExternalTransactionId", null);
                  }
                  if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                  }
                  // enablePendingPurchases is sent only when both k and q are true.
                  if (pendingSupported && pendingEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true);
                  }
                  if (alternativeBillingEnabled) {
                    bundle.putBoolean("enableAlternativeBilling", true);
                  }
                  List paramsList;
                  if (!skuList.isEmpty()) {
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    ArrayList<String> offerIds = new ArrayList<>();
                    ArrayList<Integer> offerTypes = new ArrayList<>();
                    ArrayList<String> serializedDocids = new ArrayList<>();
                    boolean hasOfferIdToken = false;
                    boolean hasOfferId = false;
                    int hasOfferType = 0;
                    boolean hasSerializedDocid = false;
                    // The four offer lists gain one element per entry, empty or zero included, so
                    // index i always refers to skuList entry i. skuDetailsTokens gains only
                    // non-empty tokens.
                    for (SkuDetails details : skuList) {
                      if (!details.b.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                      }
                      String offerIdToken = details.b.optString("offerIdToken");
                      // An empty "offerIdToken" falls back to the "offer_id_token" field of the
                      // same entry.
                      if (offerIdToken.isEmpty()) {
                        offerIdToken = details.b.optString("offer_id_token");
                      }
                      String offerId = details.b.optString("offer_id");
                      int offerType = details.b.optInt("offer_type");
                      String serializedDocid = details.b.optString("serializedDocid");
                      offerIdTokens.add(offerIdToken);
                      hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                      offerIds.add(offerId);
                      hasOfferId |= !TextUtils.isEmpty(offerId);
                      offerTypes.add(Integer.valueOf(offerType));
                      hasOfferType |= offerType != 0 ? 1 : 0;
                      hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                      serializedDocids.add(serializedDocid);
                    }
                    paramsList = productParamsList;
                    // Each parallel list is attached only when at least one entry had a non-empty
                    // or nonzero value. In that case, the empty values of the other entries stay
                    // in place to keep positions aligned.
                    if (!skuDetailsTokens.isEmpty()) {
                      bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (hasOfferIdToken) {
                      bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    }
                    if (hasOfferId) {
                      bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                    }
                    if (hasOfferType != 0) {
                      bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                    }
                    if (hasSerializedDocid) {
                      bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                    }
                    // The first entry travels as sku and skuType, and the rest are listed in order
                    // as additional entries. Three entries give two additionalSkus and two
                    // additionalSkuTypes.
                    if (skuList.size() > 1) {
                      ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                      ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                      for (int i = 1; i < skuList.size(); i++) {
                        additionalSkus.add(skuList.get(i).a());
                        additionalSkuTypes.add(skuList.get(i).b());
                      }
                      bundle.putStringArrayList("additionalSkus", additionalSkus);
                      bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                  } else {
                    paramsList = productParamsList;
                    ArrayList<String> additionalSkus = new ArrayList<>(paramsList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(paramsList.size() - 1);
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    if (paramsList.size() > 0) {
                      Objects.requireNonNull((d.b.a.a.f_2.a) paramsList.get(0));
                      throw null;
                    }
                    // This branch always adds SKU_OFFER_ID_TOKEN_LIST, so the check below then
                    // requires flag m.
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    if (!skuDetailsTokens.isEmpty()) {
                      bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (!additionalSkus.isEmpty()) {
                      bundle.putStringArrayList("additionalSkus", additionalSkus);
                      bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                  }
                  // A bundle carrying offer id tokens needs flag m; without it, v.p is reported
                  // and the flow ends.
                  if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                    billingClient.d(d.b.a.a.v.p);
                    break launchFlow;
                  }
                  int hasPackageName;
                  // hasPackageName records whether the first entry's c() was non-empty and is used
                  // only in the apiVersion choice.
                  if (!TextUtils.isEmpty(firstSku.c())) {
                    bundle.putString("skuPackageName", firstSku.c());
                    hasPackageName = 1;
                  } else {
                    if (firstParams != null) {
                      throw null;
                    }
                    hasPackageName = 0;
                  }
                  if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                  }
                  Intent activityIntent = activity.getIntent();
                  // A null intent is only logged and the flow goes on without proxy data.
                  if (activityIntent == null) {
                    d.c.b.b.h.f.i.f("BillingClient", "Activity's intent is null.");
                  } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", proxyPackage);
                    try {
                      bundle.putString("proxyPackageVersion",
                          billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException notFound) {
                      bundle.putString("proxyPackageVersion", "package not found");
                    }
                  }
                  // The first matching case wins: 17 if p is true and e is non-empty, otherwise 15
                  // if n is true and a package name was added, otherwise 9 if k is true, else 6.
                  // For example, p false, n true and a non-empty c() give 15.
                  int apiVersion = billingClient.p && !paramsList.isEmpty() ? 17
                      : billingClient.n && hasPackageName != 0 ? 15 : billingClient.k ? 9 : 6;
                  future = billingClient.g(new d.b.a.a.l(billingClient, apiVersion, sku, skuType, flowParams, bundle), 5000L,
                      null, billingClient.c);
                } else {
                  future = billingClient.g(new d.b.a.a.m(billingClient, sku, skuType), 5000L, null, billingClient.c);
                }
                try {
                  // get blocks the clicking thread for up to 5000 ms while it waits for the
                  // response bundle.
                  Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                  int responseCode = d.c.b.b.h.f.i.a(response, "BillingClient");
                  String debugMessage = d.c.b.b.h.f.i.d(response, "BillingClient");
                  // A nonzero response code is wrapped with its debug message into a g_2 and
                  // passed to d, and no purchase screen opens.
                  if (responseCode != 0) {
                    d.c.b.b.h.f.i.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    d.b.a.a.g_2 billingResult = new d.b.a.a.g_2();
                    billingResult.a_4 = responseCode;
                    billingResult.b = debugMessage;
                    billingClient.d(billingResult);
                    break launchFlow;
                  }
                  // Only a zero response code reaches this point, and the returned BUY_INTENT is
                  // handed to ProxyBillingActivity, which runs the purchase.
                  Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                  buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                  activity.startActivity(buyIntent);
                } catch (TimeoutException | CancellationException timeout) {
                  d.c.b.b.h.f.i.g("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
                  billingClient.d(d.b.a.a.v.m);
                } catch (Exception exception) {
                  d.c.b.b.h.f.i.g("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                  billingClient.d(d.b.a.a.v.l);
                }
              }
            }
          }
          // Set after each matched entry, whatever the outcome of the flow.
          App.purchaseListener = purchaseListener;
        }
      }
    } else {
      // The details query is retried only when a network is available, while the toast is shown in
      // either case.
      if (App.isNetworkConnected()) {
        App.querySkuDetails();
      }
      App.showToast(App.getAppResources().getString(R.string.iap_disable_continue_toast));
    }
  }

}
