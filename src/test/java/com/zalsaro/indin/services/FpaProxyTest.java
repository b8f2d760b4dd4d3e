/*
 * Drives the proxy service singleton through one lifecycle. A start without credentials must
 * throw, and a start with app id and token succeeds. An HTTP chain to the local test backend is
 * then configured and a real request is sent through the service's HTTP proxy port. A transparent
 * relay to a port with no listener then checks the failure callback. The listener turns callbacks
 * into strings in a shared list, which the test polls with waitFor.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.App;

import io.agora.fpa.proxy.FailedReason;
import io.agora.fpa.proxy.FpaChainInfo;
import io.agora.fpa.proxy.FpaHttpProxyChainConfig;
import io.agora.fpa.proxy.FpaProxyConnectionInfo;
import io.agora.fpa.proxy.FpaProxyService;
import io.agora.fpa.proxy.FpaProxyServiceConfig;
import io.agora.fpa.proxy.IFpaServiceListener;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FPA proxy's Java API on the plain stand-in for its native service. */
@RunWith(RobolectricTestRunner.class)
public class FpaProxyTest {

    @Test
    public void startedServiceProxiesHttpAndReportsConnections() throws Exception {
        FpaProxyService service = FpaProxyService.getInstance();
        String log = App.context.getCacheDir().getAbsolutePath();
        // A config built only from the log directory, with no app id or token, is expected to make
        // start throw.
        assertThrows(RuntimeException.class, () -> service.start(new FpaProxyServiceConfig.Builder(log).build()));
        // The listener appends to this list while waitFor reads it, so a copy-on-write list keeps
        // reads and writes from clashing across threads.
        List<String> events = new CopyOnWriteArrayList<>();
        service.setListener(new Listener(events));
        service.start(new FpaProxyServiceConfig.Builder(log).setAppId("app").setToken("t").build());
        try {
            // A chain config with no entries, and a null chain info, are both expected to return
            // -1 rather than throw.
            assertEquals(-1, service.setOrUpdateHttpProxyChainConfig(new FpaHttpProxyChainConfig.Builder().build()));
            assertEquals(-1, service.getTransparentProxyPort(null));
            int backendPort = TestBackend.get().port();
            // With one entry routing to the backend's port, the call is expected to return 0; the
            // id 1 and the flag true are passed as they stand.
            assertEquals(0, service.setOrUpdateHttpProxyChainConfig(new FpaHttpProxyChainConfig.Builder()
                    .addChainInfo(1, "127.0.0.1", backendPort, true).build()));

            // The JDK's own HTTP client is pointed at the service's local HTTP proxy port, so the
            // request reaches the backend only through the service.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", service.getHttpProxyPort()));
            HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().baseUrl() + "login").openConnection(proxy);
            // setDoOutput turns the request into a POST, and writing the body before reading the
            // input stream is what sends it.
            c.setDoOutput(true);
            c.getOutputStream().write("{\"login_name\":\"9140000000\",\"password\":\"x\"}".getBytes(StandardCharsets.UTF_8));
            // Only checks that the reply carries a ret key, not its value.
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"ret\""));
            // The string matches the Listener's format of destination address, colon and port.
            TestBackend.waitFor(() -> events.contains("connected 127.0.0.1:" + backendPort));

            // Binding port 0 picks a free port, and closing the socket right away leaves nothing
            // listening there, so a connect to it should fail.
            int dead;
            try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
                dead = closed.getLocalPort();
            }
            // A relay for chain id 2 toward the dead port; opening and closing a plain socket on
            // the relay starts the connect attempt whose failure is awaited with the
            // socket-connect reason.
            int relay = service.getTransparentProxyPort(new FpaChainInfo(2, "127.0.0.1", dead, false));
            new java.net.Socket("127.0.0.1", relay).close();
            TestBackend.waitFor(() -> events.contains("failed 127.0.0.1:" + dead + " " + FailedReason.FPA_FAILED_REASON_SOCKET_CONNECT));
        } finally {
            // stop runs in finally so that a failed assertion does not leave the singleton running
            // for later tests.
            service.stop();
        }
        // After stop, setParameters is expected to return -1.
        assertEquals(-1, service.setParameters("{}"));
    }

    /**
     * Records only connected and failed callbacks, each as one string of destination and port,
     * with the reason added on failure; the other two callbacks record nothing.
     */
    private static final class Listener implements IFpaServiceListener {
        private final List<String> events;

        Listener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAccelerationSuccess(FpaProxyConnectionInfo info) {
        }

        @Override
        public void onConnected(FpaProxyConnectionInfo info) {
            events.add("connected " + info.dst_ip_or_domain + ":" + info.dest_port);
        }

        @Override
        public void onConnectionFailed(FpaProxyConnectionInfo info, FailedReason reason) {
            events.add("failed " + info.dst_ip_or_domain + ":" + info.dest_port + " " + reason);
        }

        @Override
        public void onDisconnectedAndFallback(FpaProxyConnectionInfo info, FailedReason reason) {
        }
    }
}
