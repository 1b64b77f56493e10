/*
 * Holds one lazily created LiveData flag per audio-stream setting. Each getter reads its boolean
 * from App's preferences on the first call, wraps it in MutableLiveData and returns that same
 * instance afterwards. Later preference changes are therefore not reread, and all observers share
 * one holder. Music defaults to true; every other stream defaults to false.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltator.volumefinetuner.App;

public class SettingsViewModel extends ViewModel {

  /**
   * All six fields stay null until their getter first runs, so reading a field directly can give
   * null where the getter would not.
   */
  public @Nullable MutableLiveData<java.lang.Boolean> alarmActive;

  public @Nullable MutableLiveData<java.lang.Boolean> notifyActive;

  public @Nullable MutableLiveData<java.lang.Boolean> systemActive;

  public @Nullable MutableLiveData<java.lang.Boolean> musicActive;

  public @Nullable MutableLiveData<java.lang.Boolean> inCallActive;

  public @Nullable MutableLiveData<java.lang.Boolean> ringActive;

  /**
   * Nothing is read here, so building the ViewModel does no preference I/O.
   */
  public SettingsViewModel() {
    super();
    this.alarmActive = null;
    this.notifyActive = null;
    this.systemActive = null;
    this.musicActive = null;
    this.inCallActive = null;
    this.ringActive = null;
  }

  public @NonNull MutableLiveData<java.lang.Boolean> getAlarmActive() {
    if ((alarmActive == null)) {
      // E.g. with the key absent, the first call returns LiveData holding false, and a second call
      // returns that same object even if the preference has changed since.
      final boolean value = App.getPrefs(App.appContext).getBoolean("PREF_IS_ACTIVE_ALARM", false);
      alarmActive = new MutableLiveData<>(java.lang.Boolean.valueOf(value));
    }
    return alarmActive;
  }

  public @NonNull MutableLiveData<java.lang.Boolean> getNotifyActive() {
    if ((notifyActive == null)) {
      final boolean value = App.getPrefs(App.appContext).getBoolean("PREF_IS_ACTIVE_NOTIFY", false);
      notifyActive = new MutableLiveData<>(java.lang.Boolean.valueOf(value));
    }
    return notifyActive;
  }

  public @NonNull MutableLiveData<java.lang.Boolean> getRingActive() {
    if ((ringActive == null)) {
      final boolean value = App.getPrefs(App.appContext).getBoolean("PREF_IS_ACTIVE_RING", false);
      ringActive = new MutableLiveData<>(java.lang.Boolean.valueOf(value));
    }
    return ringActive;
  }

  public @NonNull MutableLiveData<java.lang.Boolean> getSystemActive() {
    if ((systemActive == null)) {
      final boolean value = App.getPrefs(App.appContext).getBoolean("PREF_IS_ACTIVE_SYSTEM", false);
      systemActive = new MutableLiveData<>(java.lang.Boolean.valueOf(value));
    }
    return systemActive;
  }

  public @NonNull MutableLiveData<java.lang.Boolean> getMusicActive() {
    if ((musicActive == null)) {
      // The only getter whose default is true: with no saved value, the music stream counts as
      // active.
      final boolean value = App.getPrefs(App.appContext).getBoolean("PREF_IS_ACTIVE_MUSIC", true);
      musicActive = new MutableLiveData<>(java.lang.Boolean.valueOf(value));
    }
    return musicActive;
  }

  public @NonNull MutableLiveData<java.lang.Boolean> getInCallActive() {
    if ((inCallActive == null)) {
      final boolean value = App.getPrefs(App.appContext).getBoolean("PREF_IS_ACTIVE_IN_CALL", false);
      inCallActive = new MutableLiveData<>(java.lang.Boolean.valueOf(value));
    }
    return inCallActive;
  }
}
