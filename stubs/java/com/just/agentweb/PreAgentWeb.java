// Stand-in for AgentWeb PreAgentWeb (com.just.agentweb), not served by the registry.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        mAgentWeb.ready();
        return this;
    }

    public AgentWeb go(String url) {
        mAgentWeb.ready();
        mAgentWeb.loadUrl(url);
        return mAgentWeb;
    }
}
