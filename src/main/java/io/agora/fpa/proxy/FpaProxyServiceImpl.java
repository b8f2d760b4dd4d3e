/*
 * Bridges the Java API to native code: each public instance method is synchronized and calls a
 * private helper that passes this object, whose mNativePtr native code reads. The shared libraries
 * are loaded once in the static initializer and the constructor runs native setup. start gives
 * native code a WeakReference to this object, which the static handle methods use to route events
 * to the current listener, dropping them once the object is collected or stop has cleared the
 * listener.
 */
package io.agora.fpa.proxy;

import androidx.annotation.NonNull;
import common.annotations.MethodTrace;

import android.text.TextUtils;
import android.util.Log;

import io.agora.fpa.proxy.annotations.AccessedByNative;
import io.agora.fpa.proxy.annotations.CalledByNative;

import java.lang.ref.WeakReference;

/**
 * The native calls go to FpaNative, the stand-in for the SDK's native part.
 */
public class FpaProxyServiceImpl {
    public final static String TAG = "FpaProxyServiceImpl";
    /**
     * Guarded by the class lock in loadSharedLibrary, so repeated calls load the two libraries
     * only once, the service library first.
     */
    public static boolean libLoaded = false;
    @AccessedByNative
    public long mNativePtr;
    public IFpaServiceListener mListener;
    public static void loadSharedLibrary(){
        synchronized (FpaProxyServiceImpl.class){
            if(!libLoaded){
                FpaNative.loadLibrary("agora_fpa_service");
                FpaNative.loadLibrary("agora_fpa_sdk");
                libLoaded = true;
            }
        }
    }

    static {
        loadSharedLibrary();
    }
    public FpaProxyServiceImpl(){
        mListener = null;
        mNativePtr = 0;
        // A negative result is only logged and the object is still returned.
        int ret = nativeSetup();
        if(ret < 0){
            Log.e(TAG, "Create native service instance failed");
        }
    }

    public static String nativeGetSDKBuildInfo() { return FpaNative.nativeGetSDKBuildInfo(); }
    public static String nativeGetSDKVersion() { return FpaNative.nativeGetSDKVersion(); }
    private int nativeSetup() { return FpaNative.nativeSetup(this); }
    public static String getSdkBuildInfo(){
        return nativeGetSDKBuildInfo();
    }

    public static String getSdkVersion(){
        return nativeGetSDKVersion();
    }

            private FpaProxyServiceDiagnosisInfo nativeGetDiagnosisInfo() { return FpaNative.nativeGetDiagnosisInfo(this); }
            public synchronized FpaProxyServiceDiagnosisInfo getDiagnosisInfo(){
                return nativeGetDiagnosisInfo();
    }

            private int nativeGetHttpProxyPort() { return FpaNative.nativeGetHttpProxyPort(this); }
            public synchronized int getHttpProxyPort(){
                return nativeGetHttpProxyPort();
    }

            private int nativeGetTransparentProxyPort(int chainId, String address, int port, boolean enableFallback) { return FpaNative.nativeGetTransparentProxyPort(this, chainId, address, port, enableFallback); }
            public synchronized int getTransparentProxyPort(int chainId, String address, int port, boolean enableFallback){
                return nativeGetTransparentProxyPort(chainId, address, port, enableFallback);
    }

    public synchronized void setListener(IFpaServiceListener listener) {
        mListener = listener;
    }

    private int nativeSetOrUpdateHttpProxyChainConfig(FpaHttpProxyChainConfig config) { return FpaNative.nativeSetOrUpdateHttpProxyChainConfig(this, config); }
    public synchronized int setOrUpdateHttpProxyChainConfig(@NonNull FpaHttpProxyChainConfig config){
        // A null config or one with no chains returns -1 without reaching native code.
        if(config == null || config.chainArray.length <= 0){
            return -1;
        }
        return nativeSetOrUpdateHttpProxyChainConfig(config);
    }

    private int nativeSetParameters(String parameters) { return FpaNative.nativeSetParameters(this, parameters); }
    public synchronized int setParameters(String parameters){
        // mNativePtr is 0 from construction until native code sets it and is reset by stop, so
        // calls in those periods return -1.
        if(mNativePtr == 0){
            return -1;
        }
        return nativeSetParameters(parameters);
    }

    private int nativeServiceStart(WeakReference<FpaProxyServiceImpl> instance, FpaProxyServiceConfig config) { return FpaNative.nativeServiceStart(this, instance, config); }
    public synchronized int start(FpaProxyServiceConfig config) throws Exception {
        if(config == null){
            throw new RuntimeException("must have a config instance");
        }
        // Only appId is checked; the builder already guarantees a non-null token and a non-empty
        // log path.
        if(TextUtils.isEmpty(config.appId)){
            throw new RuntimeException("appId and token not empty");
        }
        // A weak reference lets native code hold a callback handle without keeping this object
        // reachable; the handle methods check for a cleared reference.
        WeakReference<FpaProxyServiceImpl> reference = new WeakReference<>(this);
        int ret =nativeServiceStart(reference, config);

        // Negative native results become an exception, so any returned value is zero or positive.
        if(ret < 0){
            throw new RuntimeException("start service failed");
        }

        return ret;
    }

    private int nativeStop() { return FpaNative.nativeStop(this); }
    public synchronized void stop(){
        // Native stop runs first, then the listener is cleared so later events are dropped, and
        // the pointer is zeroed so setParameters returns -1.
        nativeStop();
        setListener(null);
        mNativePtr = 0;
    }

    @CalledByNative
    public static void handleOnAccelerationSuccess(WeakReference<FpaProxyServiceImpl> ref, @MethodTrace FpaProxyConnectionInfo info){
        FpaProxyServiceImpl service = ref == null ? null : ref.get();
        if(service == null){
            return;
        }
        IFpaServiceListener listener = service.mListener;
        if(listener != null) {
            listener.onAccelerationSuccess(info);
        }
    }

    @CalledByNative
    public static void handleOnConnected(WeakReference<FpaProxyServiceImpl> ref, @MethodTrace FpaProxyConnectionInfo info){
        FpaProxyServiceImpl service = ref == null ? null : ref.get();
        if(service == null){
            return;
        }
        IFpaServiceListener listener = service.mListener;
        if(listener != null) {
            listener.onConnected(info);
        }
    }

    @CalledByNative
    public static void handleOnConnectionFailed(WeakReference<FpaProxyServiceImpl> ref, @MethodTrace FpaProxyConnectionInfo info, int reason){
        FpaProxyServiceImpl service = ref == null ? null : ref.get();
        if(service == null){
            return;
        }
        IFpaServiceListener listener = service.mListener;
        if(listener != null) {
            listener.onConnectionFailed(info, FailedReason.create(reason));
        }
    }

    @CalledByNative
    public static void handleOnDisconnectedAndFallback(WeakReference<FpaProxyServiceImpl> ref, @MethodTrace FpaProxyConnectionInfo info, int reason){
        FpaProxyServiceImpl service = ref == null ? null : ref.get();
        if(service == null){
            return;
        }
        IFpaServiceListener listener = service.mListener;
        if(listener != null) {
            listener.onDisconnectedAndFallback(info, FailedReason.create(reason));
        }
    }
}
