/*
 * A presenter that adds nothing beyond BasePresenter, typed to MyAlbumContract.View.
 */
package com.zalsaro.indin.module.user.myalbum;

import com.zalsaro.indin.base.BasePresenter;

public final class MyAlbumPresenter extends BasePresenter<MyAlbumContract.View> implements MyAlbumContract.Presenter{
    
}
