package io.agora.fpa.proxy;

import common.annotations.MethodTrace;

/**
 * Native code delivers these callbacks through FpaProxyServiceImpl. They stop once stop() clears
 * the listener.
 */
public interface IFpaServiceListener {
    /** Occurs when accelerate the connection successfully.
     * @param info The information of accelerated connection
     */
    void onAccelerationSuccess(@MethodTrace FpaProxyConnectionInfo info);

    /**
     * Occurs when connect remote server successfully.
     * @param info The information of accelerated connection
     */
    void onConnected(@MethodTrace FpaProxyConnectionInfo info);

    /**
     * Codes without a matching constant arrive as UNKNOWN.
     */
    void onConnectionFailed(@MethodTrace FpaProxyConnectionInfo info, FailedReason reason);

    void onDisconnectedAndFallback(@MethodTrace FpaProxyConnectionInfo info, FailedReason reason);
}
