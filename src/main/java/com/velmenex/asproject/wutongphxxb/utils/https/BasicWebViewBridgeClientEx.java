/*
 * Bridge WebView client that answers HTTPS client-certificate challenges with a private key and
 * X509 chain. Both are read once, during construction, from a PKCS12 asset using the application
 * context. onReceivedClientCertRequest only uses the two fields filled then; nothing reloads them.
 * If loading leaves either field empty, challenges are declined for this instance's lifetime.
 */
package com.velmenex.asproject.wutongphxxb.utils.https;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.velmenex.asproject.wutongphxxb.MyApplication;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * function : WebViewClient
 * <p/>
 * 访问https的页面，需要客户端证书的ssl认证
 * 提供私钥和X509Certificate证书链
 * <p/>
 */
public class BasicWebViewBridgeClientEx extends BridgeWebViewClient {

    private static final String KEY_STORE_PASSWORD = "YOUR_KEY_STORE_PASSWORD";
    private static final String KEY_STORE_CLIENT_PATH = "client.p12";

    /**
     * Written only while the constructor loads the store; null until an alias with a private key
     * is found.
     */
    private PrivateKey clientCertPrivateKey;//私钥
    private X509Certificate[] certificatesChain;//X509证书链

    public BasicWebViewBridgeClientEx(BridgeWebView webView) {
        super(webView);
        initPrivateKeyAndX509Certificate(MyApplication.getContext());

    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // If the key or chain is missing or the chain is empty, the challenge is declined rather
        // than sending an incomplete identity.
        if ( clientCertPrivateKey == null || certificatesChain == null || certificatesChain.length == 0) {
            request.cancel();
        } else {
            request.proceed(clientCertPrivateKey, certificatesChain);
        }

    }

    /**
     * 从p12文件读取私钥和X509证书链
     *
     * @param context 上下文
     */
    private void initPrivateKeyAndX509Certificate(Context context) {
        try {
            KeyStore pk12 = KeyStore.getInstance("PKCS12");
            try (InputStream pk12Stream = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH)) {
                pk12.load(pk12Stream, KEY_STORE_PASSWORD.toCharArray());
            }

            Enumeration<String> enumeration = pk12.aliases();
            // Each alias holding a private key overwrites both fields, so the last one enumerated
            // wins. Certificate-only entries yield a null key and are skipped.
            while (enumeration.hasMoreElements()) {
                String keyAlias = enumeration.nextElement();
                //获取私钥
                PrivateKey privateKey = (PrivateKey) pk12.getKey(keyAlias, KEY_STORE_PASSWORD.toCharArray());
                if (privateKey == null) {
                    continue;
                }
                clientCertPrivateKey = privateKey;

                //获取证书链
                Certificate[] certificateChain = pk12.getCertificateChain(keyAlias);
                certificatesChain = new X509Certificate[certificateChain.length];
                for (int numOfCerts = 0; numOfCerts < certificatesChain.length; ++numOfCerts) {
                    certificatesChain[numOfCerts] = (X509Certificate) certificateChain[numOfCerts];
                }
            }
        } catch (Exception e) {
            // A missing asset, wrong password or non-X509 chain is only printed; the null checks
            // in onReceivedClientCertRequest then decide.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // No SSL-error policy of its own; the decision is left to the parent class.
        super.onReceivedSslError(view, handler, error);

    }
}
