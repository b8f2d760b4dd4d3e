/*
 * Shows a progress dialog that downloads a file from a given URL as soon as the dialog appears,
 * then reports the outcome. startDownload hands a GET request to the HTTP client. Its progress
 * callback stores byte counts and speed in fields and posts state messages to handler, which
 * updates the bar and text. On completion handler notifies the nested MessageListener with what 0
 * for success (after dismissing) or 1 for failure. setUrl must be called before show, because show
 * starts the request with whatever url holds at that moment.
 */
package app.update.ui;

import app.net.request.AbstractProgressListener;
import app.net.request.HttpClientManager;
import app.net.request.HttpRequestData;
import app.net.request.RequestBuilder;
import app.util.MessageUtils;
import app.util.StorageUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysaro.plugin.R;

import org.json.JSONObject;

public class DownloadDialog extends Dialog {

    public final Window window;
    public final View contentView;
    /**
     * Written by the download callback and read by handler; sizes arrive as long and are cast to
     * int.
     */
    public int totalBytes;
    public int downloadedBytes;
    public ProgressBar progressBar;
    public TextView progressText;
    public MessageListener listener;
    /**
     * These are the what values posted to handler: 0 sets the bar maximum and 1 shows progress.
     * The literal values 2 and 3 in handleMessage end the download as success or failure.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public String url;
    public int speed;
    public DownloadDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.download_dialog, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(-1, -2);
        initViews(contentView);
    }

    @Override
    public void show() {
        super.show();
        startDownload();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void initViews(View contentView) {
        progressBar = (ProgressBar) contentView.findViewById(R.id.download_progressbar);
        progressText = (TextView) contentView.findViewById(R.id.download_textView);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Created without a Looper argument, so it runs messages on the thread that built the dialog.
     * Widget updates therefore happen there, whichever thread the download callbacks arrive on.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_IDLE:
                    progressBar.setMax(totalBytes);
                    break;
                case STATE_RUNNING:
                    progressBar.setProgress(downloadedBytes);
                    // Example: 512 of 2048 bytes gives 25.0, shown as 25%. speed / 1024 is integer
                    // division, so a speed of 2560 shows as 2.
                    float cur = (float) downloadedBytes / totalBytes * 100;
                    progressText.setText("当前下载  " + (int) cur + "%" + "    下载速度 " + speed / 1024 + "kb/s");
                    break;
                // On success the dialog closes before the listener gets what 0; with a null
                // listener it only closes.
                case 2:
                    dismiss();
                    if (listener != null) {
                        listener.onMessage(MessageUtils.obtain(0));
                    }
                    break;
                // On failure the dialog stays open and sends what 1 to the listener.
                case 3:
                    if (listener != null) {
                        listener.onMessage(MessageUtils.obtain(1));
                    }
                    break;
            }
        }
    };

    private void startDownload() {
        // Every download is saved to the same jm.apk path under the storage Download folder, and
        // duplicate requests are allowed.
        HttpClientManager.getInstance().executeAsync(RequestBuilder.create()
                        .setUrl(url)
                        .setAllowDuplicate(true)
                        .setMethod(RequestBuilder.HttpMethod.GET)
                        .setResultType(RequestBuilder.ResultType.FILE)
                        .setSavePath(StorageUtils.getStoragePath() + "/Download/" + "jm" + ".apk")
                        .setFileType(RequestBuilder.FileType.FILE)
                        .setDownloadListener(new AbstractProgressListener() {
                            @Override
                            public void onResult(HttpRequestData requestData) {
                                int resultCode = requestData.getStatusCode();
                                switch (resultCode) {
                                    // For status 100001, the string from getMethod is parsed as
                                    // JSON and its errcode decides the result. 0 means success;
                                    // any other value, or a parse error, means failure. 10002 and
                                    // 10004 fail directly, and any other status posts nothing.
                                    case 100001:
                                        int code;
                                        try {
                                            JSONObject json = new JSONObject(requestData.getMethod());
                                            code = json.getInt("errcode");
                                            if (code == 0) {
                                                sendState(2);
                                            } else {
                                                sendState(3);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            sendState(3);
                                        }
                                        break;
                                    case 10002:
                                    case 10004:
                                        sendState(3);
                                        break;
                                }
                            }

                            @Override
                            public void onUpdate(long currentBytes, long totalBytes, float progress, long speed) {
                                // Each update posts two messages in this order, so the bar maximum
                                // is set before the progress value is applied.
                                DownloadDialog.this.totalBytes = (int) totalBytes;
                                sendState(STATE_IDLE);
                                DownloadDialog.this.speed = (int) speed;
                                DownloadDialog.this.downloadedBytes = (int) currentBytes;
                                sendState(STATE_RUNNING);
                            }
                        }
                )
        );
    }

    /**
     * Every state change goes through handler; views are never touched from here.
     */
    private void sendState(int state) {
        handler.sendMessage(MessageUtils.obtain(state));
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
