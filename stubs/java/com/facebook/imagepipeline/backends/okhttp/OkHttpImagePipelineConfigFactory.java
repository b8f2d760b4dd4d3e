// Stand-in for Fresco's imagepipeline-okhttp backend (OkHttp 2), which no registry serves: builds
// Fresco's own ImagePipelineConfig with a network fetcher that downloads through the given client.
package com.facebook.imagepipeline.backends.okhttp;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new OkHttpNetworkFetcher(okHttpClient));
    }

    public static class OkHttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
        private final OkHttpClient client;

        public OkHttpNetworkFetcher(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            // A plain FetchState is used, so no queue or fetch timings are recorded, unlike
            // Fresco's OkHttp fetcher, which reports them through its extra map.
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
            // The request sets no cache-control header, while Fresco's fetcher asks for no-store
            // so that OkHttp does not cache the image bytes.
            final Request request = new Request.Builder()
                    .url(fetchState.getUri().toString())
                    .get()
                    .build();
            final Call call = client.newCall(request);
            fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    call.cancel();
                }
            });
            call.enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (call.isCanceled()) {
                        callback.onCancellation();
                    } else {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    ResponseBody body = response.body();
                    try {
                        if (!response.isSuccessful()) {
                            callback.onFailure(new IOException("Unexpected HTTP code " + response.code()));
                            return;
                        }
                        long contentLength = body.contentLength();
                        callback.onResponse(body.byteStream(), contentLength < 0 ? 0 : (int) contentLength);
                    } catch (Exception e) {
                        callback.onFailure(e);
                    } finally {
                        try {
                            body.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            });
        }
    }
}
