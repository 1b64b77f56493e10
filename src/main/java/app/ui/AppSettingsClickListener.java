/*
 * Opens the system app-details settings screen for one row of the third-party app list. On click
 * it reads the package name at the stored index from the adapter's items and starts the settings
 * intent with a package: URI.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AppSettingsClickListener implements View.OnClickListener {
    public final ThirdPartyAppsDialogFragment.ThirdPartyAppAdapter adapter;
    public final int index;

    public AppSettingsClickListener(ThirdPartyAppsDialogFragment.ThirdPartyAppAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package is looked up when the click happens, using the position captured when the
        // row was bound.
        it.setData(Uri.parse("package:" + adapter.items.get(index).packageName));
        v.getContext().startActivity(it);
    }
}
