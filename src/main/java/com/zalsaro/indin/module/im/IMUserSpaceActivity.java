/*
 * Activity subclass whose chat click handler only calls the parent implementation.
 */
package com.zalsaro.indin.module.im;

import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;

public class IMUserSpaceActivity extends UserSpaceActivity {

    @Override
    public void chatOnClick() {
        super.chatOnClick();
    }
}
