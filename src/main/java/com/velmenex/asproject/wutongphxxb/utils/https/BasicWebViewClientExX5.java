/*
 * Same client-certificate handling as the bridge variant, but for the com.tencent.smtt WebView
 * SDK's WebViewClient, with a no-argument constructor. Construction loads the private key and X509
 * chain from the PKCS12 asset through the application context. onReceivedClientCertRequest replies
 * with them, or cancels when they were not obtained. Nothing reloads the fields later, so a failed
 * load affects every challenge this instance receives.
 */
package com.velmenex.asproject.wutongphxxb.utils.https;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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
public class BasicWebViewClientExX5 extends WebViewClient {

    private static final String KEY_STORE_PASSWORD = "YOUR_KEY_STORE_PASSWORD";
    private static final String KEY_STORE_CLIENT_PATH = "client.p12";

    /**
     * Both stay null unless the keystore walk finds an alias whose key is a private key; they are
     * set only during construction.
     */
    private PrivateKey clientCertPrivateKey;//私钥
    private X509Certificate[] certificatesChain;//X509证书链

    public BasicWebViewClientExX5() {
        super();
        initPrivateKeyAndX509Certificate(MyApplication.getContext());
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        // Proceeding needs both the key and a non-empty chain; otherwise the request is cancelled.
        if ( clientCertPrivateKey == null || certificatesChain == null || certificatesChain.length == 0) {
            clientCertRequest.cancel();
        } else {
            clientCertRequest.proceed(clientCertPrivateKey, certificatesChain);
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
            InputStream pk12Stream = context.getResources().getAssets().open(KEY_STORE_CLIENT_PATH);

            // The explicit finally closes the asset stream even when load fails on a wrong
            // password or a corrupt file; the loaded entries stay in the KeyStore.
            try {
                pk12.load(pk12Stream, KEY_STORE_PASSWORD.toCharArray());
            } finally {
                pk12Stream.close();
            }

            Enumeration<String> enumeration = pk12.aliases();
            // With several key entries, later ones overwrite earlier ones, so the last alias
            // enumerated wins. Aliases without a private key return null and are skipped.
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
            // Every failure is only printed; fields keep whatever was assigned before the
            // exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // SSL errors get no handling beyond the parent class.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);

    }
}
