/*
 * An empty ApiRequest subtype that HotAnchorLoader fills with the hot-anchor query.
 */
package plugin.hall.anchors;

import net.rentarex.api.ApiRequest;

public class AnchorRequest extends ApiRequest {
}
