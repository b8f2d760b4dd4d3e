// Stand-in for the native part of the Agora FPA SDK (libagora_fpa_service, libagora_fpa_sdk; no build of them runs
// here): a plain loopback proxy without acceleration. start opens an HTTP proxy (CONNECT tunnels and absolute-URI
// requests), getTransparentProxyPort opens a port that relays to the chain's address; each relayed connection is
// reported through FpaProxyServiceImpl's handleOnConnected / handleOnConnectionFailed, as the native service does.
package io.agora.fpa.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class FpaNative {
    static final String VERSION = "1.0.0-standin";
    private static final String INSTALL_ID = UUID.randomUUID().toString();
    private static final AtomicLong ids = new AtomicLong();
    private static final Map<FpaProxyServiceImpl, FpaNative> services = new WeakHashMap<>();

    private final long id = ids.incrementAndGet();
    private final Map<Integer, ServerSocket> transparent = new ConcurrentHashMap<>();
    private WeakReference<FpaProxyServiceImpl> ref;
    private ServerSocket httpProxy;
    private FpaHttpProxyChainConfig chains;
    private String parameters;

    /** Nothing to load: the stand-in is plain Java. */
    static void loadLibrary(String name) {
    }

    static String nativeGetSDKBuildInfo() {
        return "fpa " + VERSION + " (plain Java stand-in)";
    }

    static String nativeGetSDKVersion() {
        return VERSION;
    }

    /**
     * Stores only a per-instance counter id in mNativePtr, not a native handle.
     */
    static int nativeSetup(FpaProxyServiceImpl impl) {
        impl.mNativePtr = of(impl).id;
        return 0;
    }

    static FpaProxyServiceDiagnosisInfo nativeGetDiagnosisInfo(FpaProxyServiceImpl impl) {
        return new FpaProxyServiceDiagnosisInfo(INSTALL_ID, String.valueOf(of(impl).id));
    }

    static int nativeGetHttpProxyPort(FpaProxyServiceImpl impl) {
        return of(impl).httpProxyPort();
    }

    /**
     * enableFallback is ignored, since every relayed connection already goes straight to the given
     * address and port.
     */
    static int nativeGetTransparentProxyPort(FpaProxyServiceImpl impl, int chainId, String address, int port, boolean enableFallback) {
        return of(impl).transparentProxyPort(chainId, address, port);
    }

    /**
     * The chain config is only stored, and no code in this stub reads it back.
     */
    static int nativeSetOrUpdateHttpProxyChainConfig(FpaProxyServiceImpl impl, FpaHttpProxyChainConfig config) {
        of(impl).chains = config;
        return 0;
    }

    /**
     * The parameter string is only stored, and it changes no behaviour in this stub.
     */
    static int nativeSetParameters(FpaProxyServiceImpl impl, String parameters) {
        of(impl).parameters = parameters;
        return 0;
    }

    /**
     * The start config is ignored; this stub keeps only the callback reference and opens a
     * loopback HTTP proxy.
     */
    static int nativeServiceStart(FpaProxyServiceImpl impl, WeakReference<FpaProxyServiceImpl> ref, FpaProxyServiceConfig config) {
        return of(impl).start(ref);
    }

    static int nativeStop(FpaProxyServiceImpl impl) {
        return of(impl).stop();
    }

    private static synchronized FpaNative of(FpaProxyServiceImpl impl) {
        return services.computeIfAbsent(impl, key -> new FpaNative());
    }

    synchronized int start(WeakReference<FpaProxyServiceImpl> ref) {
        this.ref = ref;
        if (httpProxy != null) {
            return 0;
        }
        try {
            httpProxy = listen(this::proxyHttp);
            return 0;
        } catch (IOException e) {
            return FailedReason.FPA_FAILED_REASON_SOCKET_CREATE.code;
        }
    }

    synchronized int httpProxyPort() {
        return httpProxy == null ? -1 : httpProxy.getLocalPort();
    }

    synchronized int transparentProxyPort(int chainId, String address, int port) {
        if (httpProxy == null) {
            return -1;
        }
        try {
            ServerSocket server = transparent.get(chainId);
            if (server == null) {
                server = listen(client -> relay(client, address, port, null));
                transparent.put(chainId, server);
            }
            return server.getLocalPort();
        } catch (IOException e) {
            return FailedReason.FPA_FAILED_REASON_SOCKET_CREATE.code;
        }
    }

    synchronized int stop() {
        close(httpProxy);
        httpProxy = null;
        for (ServerSocket server : transparent.values()) {
            close(server);
        }
        transparent.clear();
        return 0;
    }

    private interface Handler {
        void handle(Socket client) throws IOException;
    }

    private static ServerSocket listen(Handler handler) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> {
                        try {
                            handler.handle(client);
                        } catch (IOException e) {
                            close(client);
                        }
                    }, "fpa-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "fpa-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /** Reads the request head; CONNECT host:port opens a tunnel, an absolute-URI request is sent on as it came. */
    private void proxyHttp(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (head.size() < 65536) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
            String text = head.toString(StandardCharsets.ISO_8859_1);
            if (text.endsWith("\r\n\r\n")) {
                break;
            }
        }
        String[] line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n", 2)[0].split(" ");
        if (line.length < 2) {
            throw new IOException("bad request");
        }
        if ("CONNECT".equals(line[0])) {
            int colon = line[1].lastIndexOf(':');
            relay(client, line[1].substring(0, colon), Integer.parseInt(line[1].substring(colon + 1)),
                    "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            URI uri = URI.create(line[1]);
            relay(client, uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort(), null, head.toByteArray());
        }
    }

    private void relay(Socket client, String host, int port, byte[] reply) throws IOException {
        relay(client, host, port, reply, null);
    }

    private void relay(Socket client, String host, int port, byte[] reply, byte[] forward) throws IOException {
        FpaProxyConnectionInfo info = new FpaProxyConnectionInfo(host, "http", id + "-" + client.getPort(), port, client.getPort());
        Socket remote;
        try {
            remote = new Socket(host, port);
        } catch (IOException e) {
            FpaProxyServiceImpl.handleOnConnectionFailed(ref, info, FailedReason.FPA_FAILED_REASON_SOCKET_CONNECT.code);
            if (reply != null || forward != null) {
                client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            close(client);
            return;
        }
        FpaProxyServiceImpl.handleOnConnected(ref, info);
        if (reply != null) {
            client.getOutputStream().write(reply);
        }
        if (forward != null) {
            remote.getOutputStream().write(forward);
        }
        Thread back = new Thread(() -> pipe(remote, client), "fpa-pipe");
        back.start();
        pipe(client, remote);
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
