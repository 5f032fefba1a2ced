package com.velmenex.asproject.wutongphxxb.utils.https;

import android.content.Context;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmenex.asproject.wutongphxxb.MyApplication;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * System WebView client for https pages that ask for a client certificate: answers the request
 * with the private key and X509 chain from the asset client.p12 (same store as
 * {@link BasicWebViewClientExX5}, which does this for the X5 WebView).
 */
public class BasicWebViewClientEx extends WebViewClient {

    private static final String KEY_STORE_PASSWORD = "YOUR_KEY_STORE_PASSWORD";
    private static final String KEY_STORE_CLIENT_PATH = "client.p12";

    private PrivateKey clientCertPrivateKey;
    private X509Certificate[] certificatesChain;

    public BasicWebViewClientEx() {
        super();
        initPrivateKeyAndX509Certificate(MyApplication.getContext());
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Without a key or chain the request is cancelled rather than answered partially.
        if (clientCertPrivateKey == null || certificatesChain == null || certificatesChain.length == 0) {
            request.cancel();
        } else {
            request.proceed(clientCertPrivateKey, certificatesChain);
        }
    }

    /** Reads the key and chain from client.p12; a failure is printed and leaves both unset. */
    private void initPrivateKeyAndX509Certificate(Context context) {
        try (InputStream pk12Stream = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH)) {
            KeyStore pk12 = KeyStore.getInstance("PKCS12");
            pk12.load(pk12Stream, KEY_STORE_PASSWORD.toCharArray());
            Enumeration<String> aliases = pk12.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                PrivateKey key = (PrivateKey) pk12.getKey(alias, KEY_STORE_PASSWORD.toCharArray());
                if (key == null) {
                    continue;
                }
                clientCertPrivateKey = key;
                Certificate[] chain = pk12.getCertificateChain(alias);
                certificatesChain = new X509Certificate[chain.length];
                for (int i = 0; i < chain.length; i++) {
                    certificatesChain[i] = (X509Certificate) chain[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
