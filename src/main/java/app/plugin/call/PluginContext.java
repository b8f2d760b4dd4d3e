/*
 * Holds the Application and a PrefsStore built from it once, at construction; CallManager.init
 * creates one instance and reaches preferences through it.
 */
package app.plugin.call;

import androidx.annotation.NonNull;

import app.live.prefs.PrefsStore;

import android.app.Application;

public class PluginContext {
    public final Application application;
    public PrefsStore pluginApi;

    public PluginContext(@NonNull Application application){
        this.application = application;
        this.pluginApi = new PrefsStore(application);
    }

    public Application getApplication() {
        return application;
    }

    public PrefsStore getPluginApi(){
        return pluginApi;
    }
}
