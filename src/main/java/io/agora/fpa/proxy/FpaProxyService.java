/*
 * A singleton wrapping one FpaProxyServiceImpl, forwarding each call to it and adding only a null
 * check for the transparent-proxy chain. The holder class delays creating the instance, and so the
 * native setup in its constructor, until its field is first read, as getInstance does.
 */
package io.agora.fpa.proxy;

import androidx.annotation.NonNull;

public final class FpaProxyService {
    public static final String LOCAL_HOST = "127.0.0.1";
    public static final class sInstanceHolder{
        public static final FpaProxyService sInstance = new FpaProxyService();
    }

    public final FpaProxyServiceImpl impl;

    private FpaProxyService(){
        impl = new FpaProxyServiceImpl();
    }

    public static synchronized FpaProxyService getInstance(){
        return sInstanceHolder.sInstance;
    }

    public static String getSdkBuildInfo(){
        return FpaProxyServiceImpl.getSdkBuildInfo();
    }

    public static String getSdkVersion(){
        return FpaProxyServiceImpl.getSdkVersion();
    }

    public FpaProxyServiceDiagnosisInfo getDiagnosisInfo(){
        return impl.getDiagnosisInfo();
    }

    public int getHttpProxyPort(){
        return impl.getHttpProxyPort();
    }

    public int getTransparentProxyPort(FpaChainInfo chain){
        // A null chain gives -1 without any native call; otherwise the chain's four fields are
        // passed separately.
        if(chain == null) return -1;
        return impl.getTransparentProxyPort(chain.chainId, chain.address, chain.port, chain.enableFallback);
    }

    public void setListener(IFpaServiceListener listener){
        impl.setListener(listener);
    }

    public int setOrUpdateHttpProxyChainConfig(@NonNull FpaHttpProxyChainConfig config){
        return impl.setOrUpdateHttpProxyChainConfig(config);
    }

    public int setParameters(String parameters){
        return impl.setParameters(parameters);
    }

    /**
     * Exceptions from the impl, such as a missing config or appId or a negative native result,
     * reach the caller unchanged.
     */
    public int start(@NonNull FpaProxyServiceConfig config) throws Exception {
        try {
            return impl.start(config);
        }catch (Exception e){
            throw e;
        }
    }

    public void stop(){
        impl.stop();
    }
}
