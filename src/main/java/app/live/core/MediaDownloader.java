/*
 * Downloads files over HTTP GET into local paths and reports the outcome to an optional Android
 * Handler. downloadImage builds a target under the avatar folder, rejects paths that escape it,
 * and hands off to downloadFile. downloadFile queues an async request whose listener maps status
 * codes to MSG_SUCCESS or MSG_FAILURE messages via sendResult. The single shared instance comes
 * from getInstance.
 */
package app.live.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.net.request.AbstractProgressListener;
import app.net.request.HttpClientManager;
import app.net.request.HttpRequestData;
import app.net.request.RequestBuilder;
import app.net.request.RequestBuilder.FileType;
import app.net.request.RequestBuilder.HttpMethod;
import app.net.request.RequestBuilder.ResultType;
import app.util.FileUtils;
import app.util.TextHelper;

import java.io.File;
import java.io.IOException;

public final class MediaDownloader {
	public static final int MSG_SUCCESS = 1;
	public static final int MSG_FAILURE = 2;

	public static MediaDownloader instance;

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static MediaDownloader getInstance() {
		if (instance == null) {
			instance = new MediaDownloader();
		}
		return instance;
	}

	/**
	 * Returns at once, with no message to the handler, when the url is empty or when skip_exist is
	 * set and the file already exists; otherwise the result comes later through the listener.
	 */
	private void downloadFile(final String url, final String filePath,
			FileType fileType, final String extra, final Handler handler,
			Boolean skip_exist) {
		if (TextUtils.isEmpty(url))
			return;
		if (skip_exist && new File(filePath).exists()) {
			return;
		}
		HttpClientManager.getInstance().executeAsync(
				RequestBuilder.create().addParam("hqjy", "hqjy")
						.setAllowDuplicate(true).setMethod(HttpMethod.GET)
						.setUrl(url).setResultType(ResultType.FILE)
						.setSavePath(filePath).setFileType(fileType)

						.setDownloadListener(new AbstractProgressListener() {
							@Override
							public void onResult(HttpRequestData request) {
								switch (request.getStatusCode()) {
								// Status 10002 runs FileUtils.checkFile on the target and then
								// reports failure with the url, not the path; if checkFile throws,
								// the stack trace is printed and no message is sent.
								case 10002:
									try {
										FileUtils.checkFile(filePath);
										sendResult(handler, MSG_FAILURE, -1,
												url, extra);
									} catch (IOException e) {
										e.printStackTrace();
									}

									break;

								// Status 100001 reports success with the saved file path; any
								// other status sends nothing.
								case 100001:
									sendResult(handler, MSG_SUCCESS, 0,
											filePath, extra);
									break;

								default:
									break;
								}
							}
						}));
	}

	/**
	 * The message carries the file alone, or "file,extra" when extra is set, e.g. "/a/b.png" and
	 * "7" give "/a/b.png,7"; arg1 is 0 on success and -1 on failure.
	 */
	private void sendResult(final Handler handler, int what, int arg1,
			String resultFile, String extra) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = arg1;
			if (extra == null) {
				msg.obj = resultFile;
			} else {
				msg.obj = resultFile + "," + extra;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * Element 2 of the split text becomes the file name under the avatar path and element 3 the
	 * download URL; a null handler means no result message, and existing files are not fetched
	 * again.
	 */
	public void downloadImage(String url) {
		String urls[] = TextHelper.splitPair(url);

		String pair = urls[2];

		String avatarPath = HostCommUtils.getInstance().getAvatarPath();
		String filePath = avatarPath + pair;
		if (!isInsideFolder(avatarPath, filePath)) {
			return;
		}

		downloadFile(urls[3], filePath, FileType.IMG, null, null, true);

	}

	/**
	 * Appending "_" makes the parent the base folder itself when basePath ends in a separator,
	 * e.g. "/d/av/" gives "/d/av". The trailing separator stops "/d/av2/x" from matching "/d/av",
	 * and canonical paths resolve ".." first. Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(String basePath, String filePath) {
		try {
			File folder = new File(basePath + "_").getAbsoluteFile()
					.getParentFile();
			if (folder == null) {
				return false;
			}
			String dir = folder.getCanonicalPath();
			if (!dir.endsWith(File.separator)) {
				dir += File.separator;
			}
			return new File(filePath).getCanonicalPath().startsWith(dir);
		} catch (IOException e) {
			return false;
		}
	}

}
