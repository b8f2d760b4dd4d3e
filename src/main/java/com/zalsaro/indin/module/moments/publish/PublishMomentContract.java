/*
 * Pairs the publish-moment screen with its presenter. uploadPic takes one file with a crop
 * position and size, the view receives the uploaded image list, and the presenter publishes either
 * content with topics or an album of images.
 */
package com.zalsaro.indin.module.moments.publish;

import com.zalsaro.indin.base.IBasePresenter;
import com.zalsaro.indin.base.IBaseView;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PublishMomentContract {

    interface View extends IBaseView {

        void onUploadPicSuccess(@NotNull ArrayList<ImageBean.VideoPicBean> uploadImages);

        void onPublishSuccess(@NotNull BaseBean data);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Number of pictures the presenter is told to expect for upload.
         */
        void setUploadCount(int count);

        void uploadPic(@NotNull File file, int cutPosition, double width, double height);

        /**
         * imageList may be null for a post without uploaded pictures.
         */
        void dynamicPublishWidthPic(@NotNull String content, @NotNull ArrayList<String> topicList, @Nullable ArrayList<ImageBean.VideoPicBean> imageList);

        void albumPublishWidthPic(@Nullable ArrayList<ImageBean.VideoPicBean> imageList);
    }
}
