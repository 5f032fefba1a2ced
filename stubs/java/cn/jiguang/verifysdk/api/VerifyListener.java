// Stand-in for JVerification's VerifyListener (one-click login SDK, not served): result of a login authorisation.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
