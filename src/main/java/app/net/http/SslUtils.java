/*
 * Supplies the TLS pieces used by OkHttpRequester. The hostname verifier rejects an empty hostname
 * or any host in blockedHosts, then defers to the platform default verifier. The trust manager
 * checks the leaf certificate's validity period and then the platform's default trust store.
 * createSocketFactory wraps that trust manager in a TLS SSLContext.
 */
package app.net.http;

import android.text.TextUtils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    /**
     * Matched exactly and case-sensitively; a listed host fails verification even when its
     * certificate is valid.
     */
    public static String[] blockedHosts = {"service.example"};

    public static HostnameVerifier createHostnameVerifier() {
        return ((hostname, session) -> {
            if (TextUtils.isEmpty(hostname)) {
                return false;
            }

            return !Arrays.asList(blockedHosts).contains(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        });
    }

    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    // Only the first certificate in the chain has its dates checked here; an empty
                    // chain throws and ends up as the generic exception below.
                    chain[0].checkValidity();
                    // Also require the chain to be trusted by the platform's default trust store.
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    // The first X509 manager from the default factory decides, and its failure
                    // propagates to the catch.
                    for (TrustManager manager : factory.getTrustManagers()) {
                        if (manager instanceof X509TrustManager) {
                            ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                            return;
                        }
                    }
                    throw new CertificateException("No default trust manager.");
                } catch (Exception e) {
                    // Every failure, including the missing-manager case above, is rethrown as one
                    // CertificateException with this fixed message.
                    throw new CertificateException("Certificate not valid or trusted.");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        return trustManager;
    }

    /**
     * Returns null, after printing the stack trace, if TLS is unavailable or the context fails to
     * initialise.
     */
    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory res = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
            res = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return res;
    }
}
