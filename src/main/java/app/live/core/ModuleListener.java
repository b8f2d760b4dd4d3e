/*
 * Callbacks a module receives: API request events, application creation, text messages, intents
 * and key-value message pairs.
 */
package app.live.core;

import android.app.Application;
import android.content.Intent;

import net.rentarex.api.ApiRequest;

public interface ModuleListener {
	void onEvent(ApiRequest request);

	void onAppCreate(Application app);
	
	void onMessage(String msg);
	
	void onIntent(Intent intent);
	
	void onMessagePair(String key, String value);
}
