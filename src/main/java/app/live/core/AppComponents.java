/*
 * Bundles the Application with a PreferenceStore built from it during construction, so callers can
 * reach both through one object.
 */
package app.live.core;

import androidx.annotation.NonNull;

import android.app.Application;

/**
 * Holds the objects that are useful throughout the application's life cycle.
 */
public class AppComponents {

    public final Application application;
    public PreferenceStore preferences;

    public AppComponents(@NonNull Application application) {
        this.application = application;
        // The store opens its preferences file here, so the constructor needs a usable
        // Application.
        preferences = new PreferenceStore(application);
    }

    public Application getApplication() {
        return application;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

}
