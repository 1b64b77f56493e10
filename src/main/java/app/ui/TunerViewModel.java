/*
 * ViewModel with three LiveData values loaded lazily from app preferences on first access. They
 * are memory mode (default false), the normal value (default 10) and the current level (default
 * 7). Each getter reads preferences once and then returns the same LiveData. Later preference
 * changes are not picked up unless code posts new values to these objects.
 */
package app.ui;

import android.content.SharedPreferences;

import com.zaltator.volumefinetuner.App;

public class TunerViewModel extends androidx.lifecycle.ViewModel {
    public androidx.lifecycle.MutableLiveData<Boolean> modeLiveData = null;
    public androidx.lifecycle.MutableLiveData<Integer> levelLiveData = null;
    public androidx.lifecycle.MutableLiveData<Integer> normalValueLiveData = null;

    /**
     * The null check makes the preference read happen once per ViewModel instance.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> getMemoryMode() {
        if (modeLiveData == null) {
            SharedPreferences sharedPreferences = App.getPrefs(App.appContext);
            boolean mode = sharedPreferences.getBoolean("PREF_MODE", false);
            modeLiveData = new androidx.lifecycle.MutableLiveData<>(mode);
        }
        return modeLiveData;
    }

    public androidx.lifecycle.MutableLiveData<Integer> getNormalValue() {
        if (normalValueLiveData == null) {
            SharedPreferences sharedPreferences = App.getPrefs(App.appContext);
            int value = sharedPreferences.getInt("PREF_VALUE_NORMAL", 10);
            normalValueLiveData = new androidx.lifecycle.MutableLiveData<>(value);
        }
        return normalValueLiveData;
    }

    public androidx.lifecycle.MutableLiveData<Integer> getSelectedItem() {
        if (levelLiveData == null) {
            SharedPreferences sharedPreferences = App.getPrefs(App.appContext);
            int level = sharedPreferences.getInt("PREF_CURRENT_LEVEL", 7);
            levelLiveData = new androidx.lifecycle.MutableLiveData<>(level);
        }
        return levelLiveData;
    }
}
