/*
 * Collects the settings of one HTTP call through chained setters and turns them into an OkHttp
 * Request in build(). Text params, file params and headers live in three maps created at
 * construction. build() adds every header. For GET it appends the text params to the URL as a
 * query; for any other method it posts an empty body, a multipart body that reports upload
 * progress, or a form-encoded body. The requestId is the request tag and the key RequestExecutor
 * uses for duplicate checks and cleanup. The same object carries the result type, save path, file
 * type and listeners read after the response, and times itself from construction to markFinished.
 */
package app.net.request;

import lib.annotation.NonNullParam;
import lib.collection.IndexedMap;

import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class RequestBuilder {
    public String apiName;
    /**
     * Generated per instance at construction; setRequestId replaces it. An empty id gives the
     * built request a null tag.
     */
    public String requestId = generateRequestId();
    public String url;
    /**
     * RequestExecutor.handleResponse picks the parser method from this: VALUE calls parseFallback
     * for a text body, FILE calls parse to stream the body to savePath.
     */
    public ResultType resultType = ResultType.VALUE;
    /**
     * Target of a FILE download; StringResponseParser.parse needs it non-null with a parent
     * directory.
     */
    public String savePath;

    /**
     * Passed unchanged to HttpClientManager.enqueue or execute by RequestExecutor.sendRequest.
     */
    public boolean async = false;
    public int retryCount;

    /**
     * Sent as the URL query for GET, or as form or multipart text fields otherwise.
     */
    public IndexedMap<String, String> params;
    /**
     * Any entry here switches a non-GET request to a multipart body.
     */
    public IndexedMap<String, FileParam> fileParams;
    public IndexedMap<String, String> headers;


    public Object attachment;
    /**
     * Upload listener; it receives the same progress events from the multipart body as
     * downloadListener does.
     */
    public ProgressListener progressListener;
    /**
     * Receives upload progress from wrapProgress, download updates from StringResponseParser.parse
     * and the final HttpRequestData through onResult.
     */
    public AbstractProgressListener downloadListener;

    public String label;
    public String description;
    public String comment;
    public HttpMethod method = HttpMethod.POST;

    /* 是否允许同时重复发起相同id的请求 默认true；为false时发送现有请求，忽略重复请求*/
    public boolean allowDuplicate = true;

    /**
     * startTime is stamped in initMaps; endTime and finished are set together by markFinished.
     */
    public long startTime;
    public long endTime;
    public boolean finished;

    /**
     * IMG makes StringResponseParser.parse write a .webp file instead of savePath on API 18 and
     * above.
     */
    public RequestBuilder.FileType fileType = RequestBuilder.FileType.FILE;


    public RequestBuilder() {
        initMaps();
    }

    /**
     * Creating the maps here lets the add methods put without null checks.
     */
    private void initMaps() {
        this.params = new IndexedMap<>();
        this.fileParams = new IndexedMap<>();
        this.headers = new IndexedMap<>();
        this.startTime = System.currentTimeMillis();
    }

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public boolean isAllowDuplicate() {
        return allowDuplicate;
    }

    public AbstractProgressListener getDownloadListener() {
        return this.downloadListener;
    }

    public static AbstractProgressListener getDownloadListener(RequestBuilder builder) {
        return builder.downloadListener;
    }

    public static ProgressListener getUploadListener(RequestBuilder builder) {
        return builder.progressListener;
    }


    /**
     * When false, RequestExecutor.send returns null while a request with the same id is still
     * pending.
     */
    public RequestBuilder setAllowDuplicate(boolean allowDuplicate) {
        this.allowDuplicate = allowDuplicate;
        return this;
    }

    public RequestBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Two random digits 0 to 9 followed by the millisecond clock, e.g. i=3, j=7, timestamp 123456
     * gives "37123456". Ids made in the same millisecond differ only in those two digits.
     */
    private String generateRequestId() {
        int i = (int) (Math.random() * 10);
        int j = (int) (Math.random() * 10);
        long timestamp = System.currentTimeMillis();
        return String.valueOf(i) + String.valueOf(j) + String.valueOf(timestamp);
    }


    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * File values become file params and String values become text params; values of any other
     * type, and null values, are skipped. A null or empty map does nothing.
     */
    public RequestBuilder addParams(Map<String, Object> parms) {
        if (parms != null && parms.size() > 0) {
            Set<String> keys = parms.keySet();
            for (String key : keys) {
                Object value = parms.get(key);
                if (value instanceof File) {
                    addFileParam(key, (File) value);
                } else if (value instanceof String) {
                    addParam(key, String.valueOf(value));
                }
            }
        }
        return this;
    }

    public RequestBuilder setResultType(ResultType type) {
        this.resultType = type;
        return this;
    }

    public ResultType getResultType() {
        return this.resultType;
    }

    public RequestBuilder addParam(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public IndexedMap<String, String> getParams() {
        return params;
    }

    /**
     * Builds "key:value\n" for each text param and then "key:absolutePath\n" for each file param,
     * e.g. {a=1} plus file "file" gives "a:1\nfile:/x/y.png\n"; RequestExecutor logs this.
     */
    public String describeParams() {
        StringBuffer dsc = new StringBuffer();
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                dsc.append(key);
                dsc.append(":");
                dsc.append(params.get(key));
                dsc.append("\n");
            }
        }
        if (fileParams != null && fileParams.size() > 0) {
            Set<String> keys = fileParams.keySet();
            for (String key : keys) {
                dsc.append(key);
                dsc.append(":");
                dsc.append(fileParams.get(key).getFilePath());
                dsc.append("\n");
            }
        }
        return dsc.toString();
    }

    public RequestBuilder setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public String getApiName() {
        return this.apiName;
    }


    public RequestBuilder addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    public RequestBuilder setDownloadListener(AbstractProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public RequestBuilder setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public FileType getFileType() {
        return fileType;
    }

    public RequestBuilder setFileType(FileType fileType) {
        this.fileType = fileType;
        return this;
    }

    public RequestBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }


    public String getRequestId() {
        return requestId;
    }


    public HttpMethod getMethod() {
        return method;
    }

    public boolean isAsync() {
        return async;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The part file name starts as file.getName() and the media type is guessed from the path; a
     * null file throws NullPointerException here.
     */
    public RequestBuilder addFileParam(String key, @NonNullParam File file) {
        this.fileParams.put(key, new FileParam(file, file.getName(), guessMediaType(file.getAbsolutePath())));
        return this;
    }

    /**
     * Only changes the part stored under the key "file", so it must follow addFileParam with that
     * key; otherwise it does nothing.
     */
    public void setFileName(String fileName) {
        FileParam param = this.fileParams.get("file");
        if (param != null) {
            param.fileNameOverride = fileName;
        }
    }


    public void markFinished() {
        endTime = System.currentTimeMillis();
        finished = true;
    }

    /**
     * Returns 0 until markFinished has run.
     */
    public long getElapsedTime() {
        if (finished) {
            return endTime - startTime;
        }
        return 0;
    }

    /**
     * Looks the path up in the JDK file name map, which matches by extension; when there is no
     * match the part is sent as application/octet-stream.
     */
    private MediaType guessMediaType(String path) {
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(path);
        return MediaType.parse(contentTypeFor == null ? "application/octet-stream" : contentTypeFor);
    }

    public Request build() {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                builder.addHeader(key, headers.get(key));
            }
        }
        if (method == HttpMethod.GET) {
            if (params != null && params.size() > 0)
                url = appendQuery(url, params);
            Request request = builder.url(url)
                    .tag(TextUtils.isEmpty(requestId) ? null : requestId)
                    .build();
            return request;
        } else {
            return buildPostRequest(builder, url, params, fileParams);
        }
    }

    /**
     * Three cases: nothing to send posts an empty body; any file gives a multipart body; text
     * params only give a form-encoded body.
     */
    private Request buildPostRequest(Request.Builder builder, String url, Map<String, String> params, Map<String, FileParam> files) {
        // With no params and no files, an empty body is posted with the configured headers and tag.
        if ((params == null || params.size() == 0) && (files == null || files.size() == 0))
            return builder.url(url).post(RequestBody.create(null, new byte[0]))
                    .tag(TextUtils.isEmpty(requestId) ? null : requestId).build();
        RequestBody body;
        if (files != null && files.size() > 0) {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (files != null && files.size() > 0) {
                for (String key : files.keySet()) {
                    // Uses fileNameOverride directly, not getFileName(), so a null override sends
                    // no file name.
                    multipart.addFormDataPart(key,
                            files.get(key).fileNameOverride,
                            RequestBody.create(files.get(key).mediaType,
                                    files.get(key).file));
                }
            }
            // Text fields follow the file parts, and a null value is sent as an empty string.
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    multipart.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
                }
            }
            // Only the multipart body is wrapped, so form-encoded and empty posts produce no
            // progress callbacks.
            body = wrapProgress(multipart.build());
        } else {
            FormEncodingBuilder builder2 = new FormEncodingBuilder();
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    builder2.add(key, params.get(key) == null ? "" : params.get(key));
                }
            }
            body = builder2.build();
        }
        return builder.url(url)
                .post(body)
                .tag(TextUtils.isEmpty(requestId) ? null : requestId)
                .build();
    }


    /**
     * Both listeners get progress = written / contentLength as a float, e.g. 512 of 2048 gives
     * 0.25; float division means a zero length yields NaN or Infinity instead of throwing.
     */
    private RequestBody wrapProgress(RequestBody body) {
        ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.UploadProgressListener() {
            @Override
            public void onProgress(long totalBytesWritten, long contentLength, long speed) {
                // The listeners are read when each callback fires, so listeners set after build()
                // still receive the events.
                if (getDownloadListener(RequestBuilder.this) != null) {
                    getDownloadListener(RequestBuilder.this).onProgress(totalBytesWritten, contentLength,
                            totalBytesWritten * 1.0f / contentLength, speed);
                }
                if (getUploadListener(RequestBuilder.this) != null) {
                    getUploadListener(RequestBuilder.this).onProgress(totalBytesWritten, contentLength,
                            totalBytesWritten * 1.0f / contentLength, speed);
                }
            }
        });
        return requestBody;
    }

    private String appendQuery(String url, Map<String, String> params) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(url);
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) builder.append("&");
            else builder.append("?");
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"))
                        .append('&');

            }
            // Removes the '&' left after the last pair; build() calls this only with at least one
            // param.
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws, returning the URL unchanged.
        return url;
    }


    public enum HttpMethod {
        POST,
        GET,
    }

    public enum ResultType {
        VALUE,
        FILE;
    }

    public enum FileType {
        IMG,
        FILE;
    }

    /**
     * Inner class; the file length is read once at construction and not refreshed later.
     */
    public class FileParam {
        public File file;
        public String fileNameOverride;
        public MediaType mediaType;
        public long length;


        public FileParam(File file, String fileNameOverride, MediaType mediaType) {
            this.file = file;
            this.fileNameOverride = fileNameOverride;
            this.mediaType = mediaType;
            this.length = file.length();

        }

        /**
         * Falls back to "nofilename" when no override is set.
         */
        public String getFileName() {
            if (fileNameOverride != null)
                return fileNameOverride;
            else
                return "nofilename";
        }

        public String getFilePath() {
            if (file != null)
                return file.getAbsolutePath();
            else
                return "";
        }
    }
}
