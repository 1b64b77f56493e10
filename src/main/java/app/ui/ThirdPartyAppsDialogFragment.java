/*
 * Dialog that lists the non-system apps behind a list of ResolveInfo entries, where tapping a row
 * opens that app's system settings. resolveInfos, which starts empty and is refilled from saved
 * state, feeds onResume, which rebuilds appItems with divider items between apps. The adapter
 * reads that same list to choose row layouts. Tapping again_text toggles tp_checkbox, a checked
 * box at dismiss stores an opt-out preference, and when no app qualifies the dialog dismisses
 * itself.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.volumefinetuner.App;
import com.zaltator.volumefinetuner.R;
import com.zaltator.volumefinetuner.TunerActivity;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyAppsDialogFragment extends BaseDialogFragment {
    public RecyclerView recyclerView;
    public ThirdPartyAppAdapter adapter;
    /**
     * Rows in display order, mixing app items and dividers. The adapter holds this same list by
     * reference, so clearing and refilling it in onResume changes what is shown after
     * notifyDataSetChanged.
     */
    public final ArrayList<AppItem> appItems = new ArrayList<>();
    public View rootView;

    /**
     * If this is empty when onResume runs under a TunerActivity host, no row is built and the
     * dialog dismisses itself.
     */
    public List<ResolveInfo> resolveInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_third_party_app, container, false);
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.tp_list);
            Context context = App.appContext;
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed; the context comes from
            // App.appContext.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            adapter = new ThirdPartyAppAdapter(appItems);
            recyclerView.setAdapter(adapter);
            // close_tp_button gets a CancelClickListener, and again_text gets a
            // ThirdPartyToggleListener that flips tp_checkbox.
            rootView.findViewById(R.id.close_tp_button).setOnClickListener(new CancelClickListener(this));
            rootView.findViewById(R.id.again_text).setOnClickListener(new ThirdPartyToggleListener(this));
        }
        // rootView is passed as the container argument, and the base result is ignored in favor of
        // rootView.
        super.onCreateView(inflater, (ViewGroup) rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        // The base resume marks the lifecycle call as handled.
        super.onResume();
        // The list is rebuilt only under a TunerActivity host; with any other host appItems keeps
        // its contents and the dismiss check is skipped.
        Activity activity = getActivity();
        if (activity instanceof TunerActivity) {
            PackageManager pm = getActivity().getPackageManager();
            if (pm != null) {
                appItems.clear();
                int validCount = 0;
                int currentIndex = 0;
                // System apps are skipped; a divider stands between two listed apps.
                for (ResolveInfo info : resolveInfos) {
                    try {
                        ApplicationInfo appInfo = pm.getApplicationInfo(info.activityInfo.packageName, 0);
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            currentIndex++;
                            continue;
                        }

                        Drawable icon = pm.getApplicationIcon(info.activityInfo.packageName);
                        String appName = pm.getApplicationInfo(info.activityInfo.packageName, 0)
                                .loadLabel(pm).toString();
                        String packageName = info.activityInfo.packageName;

                        // A divider goes before each listed app but the first, so none ends the
                        // list.
                        if (validCount != 0) {
                            appItems.add(new AppItem());
                        }
                        // For example, resolveInfos holding A (user), B (system) and C (user)
                        // gives appItems [A, divider, C] with validCount 2.
                        appItems.add(new AppItem(icon, appName, packageName));
                        validCount++;
                        currentIndex++;
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that cannot be found is printed and skipped, adding neither a
                        // row nor a divider.
                        e.printStackTrace();
                    }
                }

                // When no app qualifies, the dialog closes, and the notifyDataSetChanged below
                // still runs on the emptied list.
                if (validCount == 0) {
                    dismiss();
                }
            }
        }
        // adapter is created in onCreateView, so this relies on the view having been created
        // first.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so the list outlives recreation; onViewStateRestored reads the same key back.
        outState.putParcelableArrayList("RESOLVE_INFO_SAVE_INSTANCE_KEY", new ArrayList<>(resolveInfos));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("RESOLVE_INFO_SAVE_INSTANCE_KEY")) {
            ArrayList<ResolveInfo> saved = savedInstanceState.getParcelableArrayList("RESOLVE_INFO_SAVE_INSTANCE_KEY");
            // A missing list under the key leaves resolveInfos as is.
            if (saved == null) return;
            // Restored entries are appended to whatever resolveInfos already holds.
            for (ResolveInfo info : saved) {
                resolveInfos.add(info);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // rootView must be set by onCreateView; the opt-out is saved only when the box is checked at dismiss.
        CheckBox checkBox = rootView.findViewById(R.id.tp_checkbox);
        if (checkBox != null && checkBox.isChecked()) {
            requireContext().getSharedPreferences("vft", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("PREF_IS_NOT_SHOW_THIRD_PARTY_DIALOG_AGAIN", true)
                    .apply();
        }
    }

    /**
     * Used for both app rows and dividers; onBindViewHolder reads icon, name and container only
     * for app items.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItem item;
        public ImageView icon;
        public TextView name;
        public View container;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.app_icon);
            this.name = itemView.findViewById(R.id.app_name);
            this.container = itemView.findViewById(R.id.info_container);
        }
    }

    /**
     * Either an app row, built with an icon, label and package name and with isApp true, or a
     * divider from the no-argument constructor, with isApp false and null fields.
     */
    public static class AppItem {
        public Drawable icon;
        public String label;
        public String packageName;

        public boolean isApp = false;

        public AppItem(Drawable icon, String label, String packageName) {
            this.icon = icon;
            this.label = label;
            this.packageName = packageName;
            this.isApp = true;
        }

        public AppItem() {
            this.isApp = false;
        }
    }

    /**
     * Declared as an inner class so it can read the fragment's appItems; items is the list passed
     * in, which onCreateView sets to that same appItems.
     */
    public class ThirdPartyAppAdapter extends RecyclerView.Adapter {
        public ArrayList<AppItem> items;

        public ThirdPartyAppAdapter(ArrayList<AppItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // View type 0 is an app row, any other type a divider, matching getItemViewType below.
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.third_party_app_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.third_party_app_divider, parent, false);
            }
            // Dividers get an AppViewHolder too, and its fields are read only for app items.
            return new AppViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the outer appItems, which is the same list given to the adapter in onCreateView.
            if (appItems.get(position).isApp) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder vh = (AppViewHolder) holder;
            vh.item = appItems.get(position);
            if (vh.item.isApp) {
                vh.icon.setImageDrawable(items.get(position).icon);
                vh.name.setText(items.get(position).label);
                // The listener captures the position at bind time, and AppSettingsClickListener
                // reads the package at that index of items when clicked.
                vh.container.setOnClickListener(new AppSettingsClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from items, while the type and binding checks read appItems;
            // onCreateView sets both to the same list.
            return items.size();
        }
    }
}
