/*
 * Presenter for the nearby view that adds nothing beyond BasePresenter's behavior.
 */
package com.zalsaro.indin.module.nearby;

import com.zalsaro.indin.base.BasePresenter;

public final class NearByPresenter extends BasePresenter<NearByContract.View> implements NearByContract.Presenter {
}
