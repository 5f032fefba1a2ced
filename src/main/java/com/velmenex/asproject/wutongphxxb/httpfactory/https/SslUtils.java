/*
 * Builds a TLS SSLSocketFactory from material the caller supplies. X.509 certificate streams
 * become an in-memory trust store, and a BKS key store plus its password becomes the client key
 * managers. Either part may be absent; SSLContext.init then receives null for it and uses the
 * platform default. A failure in either step is thrown as IllegalStateException.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.https;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSLSocketFactory that trusts the given certificates (cer streams) and, when a BKS key
 * store is given, presents its key as client certificate. Null certificates mean the system trust
 * store.
 */
public class SslUtils {

    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Wraps checked key store and certificate errors, so callers do not have to catch
            // them.
            throw new IllegalStateException(e);
        }
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) throws Exception {
        // A null or empty array gives null, which SSLContext.init treats as the default trust
        // managers.
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) initializes an empty store so that entries can be added to it.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            // Aliases are the stream positions: three certificates get "0", "1" and "2".
            String alias = Integer.toString(index++);
            keyStore.setCertificateEntry(alias, certificateFactory.generateCertificate(certificate));
            // Each stream is closed after it is parsed, and errors from closing are ignored.
            try {
                if (certificate != null) {
                    certificate.close();
                }
            } catch (IOException ignored) {
            }
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        return trustManagerFactory.getTrustManagers();
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) throws Exception {
        // Both the file and the password are needed; without either, no client certificate is
        // presented.
        if (bksFile == null || password == null) {
            return null;
        }
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        clientKeyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks both the store and its private key.
        keyManagerFactory.init(clientKeyStore, password.toCharArray());
        return keyManagerFactory.getKeyManagers();
    }
}
