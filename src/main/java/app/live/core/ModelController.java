/*
 * Lifecycle contract: initialize, bind to an id, destroy, and take a close request.
 */
package app.live.core;

import net.rentarex.api.ApiRequest;

public interface ModelController {

    void setLiveCloseListener(ApiRequest request);

    void bindModel(String id);

    void initModel();

    void destroyModel();

}
