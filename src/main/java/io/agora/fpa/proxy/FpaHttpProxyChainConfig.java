/*
 * Holds a fixed-length array of chain entries plus a fallback flag, assembled through the nested
 * Builder and read field by field from native code, as the annotations mark.
 */
package io.agora.fpa.proxy;

import io.agora.fpa.proxy.annotations.AccessedByNative;

import java.util.ArrayList;
import java.util.List;

public final class FpaHttpProxyChainConfig {

    @AccessedByNative
    public final FpaChainInfo[] chainArray;

    @AccessedByNative
    public final boolean fallback_when_no_chain_available;

    private FpaHttpProxyChainConfig(List<FpaChainInfo> infoList, boolean fallback){
        fallback_when_no_chain_available = fallback;
        // A null or empty list yields a zero-length array rather than null, so chainArray is never
        // null; FpaProxyServiceImpl rejects such a config with -1 before any native call.
        if(infoList == null || infoList.isEmpty()){
            chainArray = new FpaChainInfo[0];
            return;
        }
        int size = infoList.size();
        chainArray = new FpaChainInfo[size];
        for(int idx = 0 ; idx < size ; ++idx) {
            chainArray[idx] = infoList.get(idx);
        }
    }

    public static final class Builder {
        public final List<FpaChainInfo> _infoList = new ArrayList<>(8);
        public boolean _fallback = true;

        public Builder fallbackWhenNoChainAvailable(boolean fallback){
            _fallback = fallback;
            return this;
        }

        public Builder addChainInfo(int chainId, String address, int port, boolean enableFallback){
            _infoList.add(new FpaChainInfo(chainId, address, port, enableFallback));
            return this;
        }

        public FpaHttpProxyChainConfig build(){
            return new FpaHttpProxyChainConfig(_infoList, _fallback);
        }
    }
}
