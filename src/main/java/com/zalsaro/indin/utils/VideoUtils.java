/*
 * Holds two unrelated static helpers. One reads a single frame from a video path or URL through
 * MediaMetadataRetriever. The other reports a tracking event tagged with the current user's id and
 * discards the reply.
 */
package com.zalsaro.indin.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zalsaro.indin.basic.UserData;

import java.io.IOException;
import java.util.HashMap;

public class VideoUtils {

    public static Bitmap getNetVideoBitmap(String videoUrl) throws IOException {
        Bitmap bitmap = null;
        //实例化MediaMetadataRetriever对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime(); //获取第一帧图片
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the retriever is released even when no frame was read.
            retriever.release();
        }
        return bitmap;
    }

    public static void callClick(String event,String page,String param){
        // Concatenating with an empty string turns the id into a String whatever its type.
        String userId=""+UserData.getInstance().getUserId();
        CallBuriendPointUtil.getInstance().callBuriendPoints(
                userId,
                event,
                page,
                param,
                new CallBuriendPointUtil.CallBuriendPointCallback() {
                    @Override
                    public void onResponse(String response) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }
}
