/*
 * Two identifiers built by native code and returned from getDiagnosisInfo; both fields are set
 * once in the native-called constructor.
 */
package io.agora.fpa.proxy;

import io.agora.fpa.proxy.annotations.AccessedByNative;
import io.agora.fpa.proxy.annotations.CalledByNative;

public final class FpaProxyServiceDiagnosisInfo {
    @AccessedByNative
    public final String installId;
    @AccessedByNative
    public final String instanceId;

    @CalledByNative
    public FpaProxyServiceDiagnosisInfo(String installId, String instanceId){
        this.installId = installId;
        this.instanceId = instanceId;
    }
}
