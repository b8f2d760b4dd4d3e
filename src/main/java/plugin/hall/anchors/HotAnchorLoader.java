/*
 * Fetches pages of hot anchors and reports the result through the Handler given to the
 * constructor. loadHotAnchors sends an AnchorRequest and keeps its tag so the request can be
 * cancelled. On success it parses the result array into anchors, clearing the list first for page
 * 1, and sends MSG_SUCCESS. Every failure callback sends MSG_ERROR.
 */
package plugin.hall.anchors;

import app.util.MessageUtils;

import android.os.Handler;

import java.util.ArrayList;

import net.rentarex.api.JsonResponseHandler;
import net.rentarex.api.MessageTypes;
import net.rentarex.base.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotAnchorLoader extends JsonResponseHandler implements AnchorListView {

    /**
     * Of these codes, this class itself sends only MSG_SUCCESS and MSG_ERROR.
     */
    public static int MSG_NONE = 0;
    public static int MSG_REFRESH = 1;
    public static int MSG_SUCCESS = 2;
    public static int MSG_ERROR = 3;
    public static int MSG_TIMEOUT = 4;

    public static int MSG_LOADING = 1;
    public static int MSG_IDLE = 0;
    public static int MSG_EMPTY = 2;

    public Boolean hasMore = false;
    /**
     * Page size sent in the request, and also the count that sets hasMore.
     */
    public int pageSize = 30;
    public ArrayList<AnchorInfo> cachedAnchors = new ArrayList<>();
    public ArrayList<AnchorInfo> anchors = new ArrayList<AnchorInfo>();
    /**
     * Tags used by cancelPendingRequests; in this class only hotAnchorTag is assigned.
     */
    public String refreshTag = "";
    public String hotAnchorTag = "";
    public String pageTag = "";

    public HotAnchorLoader(Handler handler) {
        super(handler);
    }


    @Override
    public ArrayList<AnchorInfo> getAnchors() {
        return anchors;
    }

    @Override
    public ArrayList<AnchorInfo> getCachedAnchors() {
        return cachedAnchors;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void cancelPendingRequests() {
        cancelRequest(refreshTag);
        cancelRequest(hotAnchorTag);
        cancelRequest(pageTag);
    }

    @Override
    public Boolean hasMore() {
        return hasMore;
    }

    @Override
    public void loadHotAnchors(final int page, String pageId, int type,Long LoadingTime) {
        AnchorRequest req = new AnchorRequest();
        req.putParam("pagenum", "" + page)
           .putParam("pagesize", "" + pageSize)
           .putParam("pageId",pageId)
           .putParam("type", ""+type)
           .putParam("channel","1000")
           .setRequestType(MessageTypes.MSG_TYPE_01)
           .setUrlTimed("spectator/plaza/getHotAnchors.do");
        // A null LoadingTime is sent as the text "null" because of the string concatenation.
        req.putParam("loadingTime",""+LoadingTime);
        hotAnchorTag = request(req, new ResponseCallback<AnchorRequest>() {
            @Override
            public void callbackOk(AnchorRequest request, int statusCode, JSONObject r) throws JSONException {
                // The list is cleared only when page 1's response arrives, so the old entries stay
                // readable until then.
                if (1 == page) {
                    anchors.clear();
                }
                // getJSONArray throws when the key is missing or is not an array, so no success
                // message is sent in that case.
                JSONArray arr = r.getJSONArray("result");
                hasMore = false;
                if (null!=arr&&arr.length() > 0) {
                    int size = arr.length();
                    // A full page suggests more pages: 30 results give true, 12 give false, and an
                    // empty array leaves it false.
                    hasMore = size >= pageSize;
                    for (int i=0; i<size; i++) {
                        anchors.add(new AnchorInfo(arr.getJSONObject(i)));
                    }
                }
                // Sent after anchors is updated, so the handler can read the list straight away.
                sendMessage(MessageUtils.obtain(MSG_SUCCESS));
            }

            @Override
            public void callbackError(AnchorRequest request, int statusCode) {
                sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            @Override
            public void callbackHttpSystemError(AnchorRequest request, int statusCode) {
                sendMessage(MessageUtils.obtain(MSG_ERROR));
            }

            @Override
            public void callbackResolveError(AnchorRequest request, int statusCode) {
                sendMessage(MessageUtils.obtain(MSG_ERROR));
            }
        });
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {

    }
}
