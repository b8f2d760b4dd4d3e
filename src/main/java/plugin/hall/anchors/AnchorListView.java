/*
 * Interface for a paged anchor source: start a page load, ask whether more pages remain, read the
 * loaded and cached lists, and cancel requests or detach.
 */
package plugin.hall.anchors;

import java.util.ArrayList;

public interface AnchorListView {

    void loadHotAnchors(int page, String pageId, int type,Long LoadingTime);

    Boolean hasMore();

    ArrayList<AnchorInfo> getAnchors();

    ArrayList<AnchorInfo> getCachedAnchors();

    void onLoadFailed(int errorCode,String message);

    void onDetach();

    void cancelPendingRequests();
}
