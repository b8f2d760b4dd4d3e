/*
 * Shows a payment web page inside this activity, loading the URL passed in the intent extra into
 * an AgentWeb view that fills the fl container. The activity forwards its pause, resume and
 * destroy callbacks to AgentWeb's web lifecycle, lets AgentWeb handle key presses first, and
 * finishes when the back image is tapped.
 */
package com.dravanor.tm;

import internal.annotation.MethodTrace;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;

public class PayActivity extends AppCompatActivity {

    public AgentWeb agentWeb;

    @Override
    public void onCreate(@MethodTrace Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        final FrameLayout fl = findViewById(R.id.fl);
        final ImageView ivBack = findViewById(R.id.iv_back);
        String url = getIntent().getStringExtra("EXTRA_KEY_PAY_URL");
        // The -1 width and height mean MATCH_PARENT, so the web view fills the container.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(fl, new LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator().createAgentWeb().ready().go(url);
        ivBack.setOnClickListener(this::close);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != agentWeb){
            // When AgentWeb consumes the key, for example Back, the default handling, which would
            // close the activity, is skipped.
            if (agentWeb.handleKeyEvent(keyCode, event)){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a View so it matches View.OnClickListener and can be passed as this::close.
     */
    private void close(View view) {
        finish();
    }
}
