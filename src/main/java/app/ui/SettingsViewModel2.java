package app.ui;

import android.content.SharedPreferences;

import com.zaltator.volumefinetuner.App;

/**
 * Each value is read from preferences once, on first access; later preference writes are not
 * picked up. Defaults are mode false, normal value 10 and level 7.
 */
public class SettingsViewModel2 extends c.q.i0 {
    public c.q.v<Boolean> modeLiveData = null;
    public c.q.v<Integer> levelLiveData = null;
    public c.q.v<Integer> normalValueLiveData = null;

    public c.q.v<Boolean> getMode() {
        if (modeLiveData == null) {
            SharedPreferences sharedPreferences = d.c.b.c.a.L(App.appContext);
            boolean mode = sharedPreferences.getBoolean("PREF_MODE", false);
            modeLiveData = new c.q.v<>(mode);
        }
        return modeLiveData;
    }

    public c.q.v<Integer> getNormalValue() {
        if (normalValueLiveData == null) {
            SharedPreferences sharedPreferences = d.c.b.c.a.L(App.appContext);
            int value = sharedPreferences.getInt("PREF_VALUE_NORMAL", 10);
            normalValueLiveData = new c.q.v<>(value);
        }
        return normalValueLiveData;
    }

    public c.q.v<Integer> getCurrentLevel() {
        if (levelLiveData == null) {
            SharedPreferences sharedPreferences = d.c.b.c.a.L(App.appContext);
            int level = sharedPreferences.getInt("PREF_CURRENT_LEVEL", 7);
            levelLiveData = new c.q.v<>(level);
        }
        return levelLiveData;
    }
}
