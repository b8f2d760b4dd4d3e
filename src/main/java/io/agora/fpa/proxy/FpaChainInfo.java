/*
 * Immutable holder of one chain's id, address, port and fallback flag. Native code reads these
 * fields, so their names must stay unchanged.
 */
package io.agora.fpa.proxy;

import io.agora.fpa.proxy.annotations.AccessedByNative;

public final class FpaChainInfo {

    @AccessedByNative
    public final int chainId;

    @AccessedByNative
    public final String address;

    @AccessedByNative
    public final int port;

    @AccessedByNative
    public final boolean enableFallback;

    public FpaChainInfo(int chainId, String address, int port, boolean enableFallback) {
        this.chainId = chainId;
        this.address = address;
        this.port = port;
        this.enableFallback = enableFallback;
    }
}
