/*
 * Describes one proxied connection; native code builds it and passes it to each listener callback,
 * and toString formats it for logs.
 */
package io.agora.fpa.proxy;

import io.agora.fpa.proxy.annotations.CalledByNative;

public final class FpaProxyConnectionInfo {

    public final String dst_ip_or_domain;
    public final int dest_port;
    public final int local_port;
    public final String proxy_type;
    public final String connection_id;

    @CalledByNative
    public FpaProxyConnectionInfo(String dip, String proxyType, String connId, int proxyPort, int localPort){
        dst_ip_or_domain = dip;
        proxy_type = proxyType;
        connection_id = connId;
        dest_port = proxyPort;
        local_port = localPort;
    }

    @Override
    public String toString(){
        return "FpaProxyConnectionInfo@"+ Integer.toHexString(hashCode())+" {"+
                "domain='"+dst_ip_or_domain+"', " +
                "type='"+proxy_type+"', "+
                "id='"+connection_id+"', "+
                "port_dest="+dest_port +
                ", port_local="+local_port+"}";
    }
}
