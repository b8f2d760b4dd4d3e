/*
 * Declares empty Presenter and View interfaces that only extend the shared base presenter and view
 * contracts.
 */
package com.zalsaro.indin.module.user.myalbum;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;

public interface MyAlbumContract {

    interface Presenter extends IBasePresenter{

    }

    interface View extends IBaseView{

    }
}
