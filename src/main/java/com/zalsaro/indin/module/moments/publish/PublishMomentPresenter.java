/*
 * Uploads pictures one at a time, gathers the returned picture records, and then publishes them as
 * a moment or an album. The view must call setUploadCount with the number of pictures it will
 * upload. Each successful upload appends its record to uploadImages and increments count, and when
 * count equals uploadPicNo the collected list is handed to the view. A failed publish swaps in a
 * new counter and clears the list, so the next round of uploads starts counting from zero.
 */
package com.zalsaro.indin.module.moments.publish;

import O0000o.O00oOooO.O00000Oo.ToastUtil;

import kotlin.jvm.internal.Intrinsics;

import com.zalsaro.indin.base.BasePresenter;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BaseBean;
import com.zalsaro.indin.datamodel.entity.ImageBean;
import com.zalsaro.indin.net.ApiObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description :发布
 */
public final class PublishMomentPresenter extends BasePresenter<PublishMomentContract.View> implements PublishMomentContract.Presenter {

    /**
     * Counts successful uploads in the current round. It is only replaced with a fresh counter
     * when a publish request fails.
     */
    public AtomicInteger count = new AtomicInteger();
    /**
     * Target that count must equal for the view to be told the uploads are done.
     */
    public int uploadPicNo;
    /**
     * Records are appended in the order responses arrive, which need not match the order uploads
     * were started.
     */
    public final ArrayList<ImageBean.VideoPicBean> uploadImages = new ArrayList();

    private void uploadPicOrVideo(@NotNull File file,int type,Double duration, String rotate, Integer cutPosition, Double width, Double height) {
        // The rotate text is parsed to a Double ("90" becomes 90.0), and cutPosition becomes text
        // (3 becomes "3"). Either one stays null when absent.
        DataManager.Companion.remoteRepository().dynamicPOV(file, type, rotate != null ? Double.valueOf(rotate) : null, cutPosition != null ? String.valueOf(cutPosition) : null, null, width, height).subscribe(new ApiObserver<ImageBean>(this) {
            @Override
            public void doOnSuccess(@NotNull ImageBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                ImageBean.VideoPicBean videoPic = data.getVideo_pic();
                if (videoPic != null) {
                    // The caller's width overwrites whatever the server returned; a null width is
                    // stored as 0.
                    Double imageWidth = width;
                    videoPic.setWidth(imageWidth != null ? imageWidth.doubleValue() : 0);
                }

                videoPic = data.getVideo_pic();
                if (videoPic != null) {
                    // Height follows the same rule as width: the caller's value wins and null
                    // becomes 0.
                    Double imageHeight = height;
                    videoPic.setHeight(imageHeight != null ? imageHeight.doubleValue() : 0);
                }

                uploadImages.add(data.getVideo_pic());

                // Notify the view once every expected picture has been uploaded
                if (count.incrementAndGet() == uploadPicNo) {
                    // With uploadPicNo = 3, only the third success reaches this point. A fourth
                    // would make the count 4, fail the equality and notify nothing.
                    ToastUtil.show("上传成功", new Object[0]);
                    PublishMomentContract.View mView = PublishMomentPresenter.this.getMView();
                    if (mView != null) {
                        mView.onUploadPicSuccess(uploadImages);
                    }
                }

            }
        });
    }

    @Override
    public void setUploadCount(int count) {
        // This must be set before the last upload succeeds. Otherwise the equality check passes
        // that count by and the view is never notified.
        uploadPicNo = count;
    }

    @Override
    public void uploadPic(@NotNull File file,int cutPosition, double width, double height) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        // Pictures use type 0 and carry no rotate value.
        uploadPicOrVideo(file, 0, null, null, cutPosition, width, height);
    }

    @Override
    public void dynamicPublishWidthPic(@NotNull String content, @NotNull ArrayList<String> topicList, @Nullable ArrayList<ImageBean.VideoPicBean> imageList) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(topicList, "topicList");
        // ispic is 1 when at least one image is given, and 0 when the list is null or empty.
        int ispic = imageList != null && imageList.size() > 0 ? 1 : 0;
        DataManager.Companion.remoteRepository().dynamicPublish(content, ispic, null, 1, topicList, null, null, imageList).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnFailure(@NotNull String errorCode, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
                super.doOnFailure(errorCode, msg);
                // The reset lets a retry upload a fresh set without old records or an
                // already-advanced count.
                count = new AtomicInteger();
                uploadImages.clear();
            }

            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                PublishMomentContract.View mView = PublishMomentPresenter.this.getMView();
                if (mView != null) {
                    // The publish response is forwarded as is.
                    mView.onPublishSuccess(data);
                }

            }
        });
    }

    @Override
    public void albumPublishWidthPic(@Nullable ArrayList<ImageBean.VideoPicBean> imageList) {
        // The image list goes to the repository untouched, including when it is null.
        DataManager.Companion.remoteRepository().albumPublish(imageList).subscribe(new ApiObserver<BaseBean>(this) {
            @Override
            public void doOnFailure(@NotNull String errorCode, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
                super.doOnFailure(errorCode, msg);
                // The reset works the same way as for a moment publish, so a retry rebuilds the
                // album list from scratch.
                count = new AtomicInteger();
                uploadImages.clear();
            }

            @Override
            public void doOnSuccess(@NotNull BaseBean data, @Nullable String msg) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                PublishMomentContract.View mView = PublishMomentPresenter.this.getMView();
                if (mView != null) {
                    // Album and moment publishing share the same onPublishSuccess callback on the
                    // view.
                    mView.onPublishSuccess(data);
                }

            }
        });
    }
}
