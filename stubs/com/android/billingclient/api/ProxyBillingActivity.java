// Stand-in for the Play Billing ProxyBillingActivity, which is not served here (no purchase flow is ever started).
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Empty here, unlike Play Billing's, which runs the purchase flow it is handed.
 */
public class ProxyBillingActivity extends Activity {
}
