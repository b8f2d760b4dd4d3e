// Stand-in for AgentWeb WebLifeCycle (com.just.agentweb), not served by the registry.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
