/*
 * Rewrites each outgoing request so its parameters can be signed, then normalizes the data field
 * of JSON responses. Parameters are gathered into one map, from the JSON body for POST and from
 * the query for any other method, always with ver_version. SignUtil2.filter decides whether
 * SignUtil2.addSign runs. Either way the request is rebuilt, as a form body for .ashx paths, as
 * JSON for other POST paths, or as a fresh query string.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.httpfactory.SignUtil2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名算法
 */
public class DataEncryptInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request =  chain.request();
        Charset UTF8 = Charset.forName("UTF-8");
        // HttpUrl类，请求链接，包括：请求链接、请求参数、请求方式……

        HttpUrl httpUrl = request.url();
        String scheme = httpUrl.scheme();
        String host = httpUrl.host();
        int port = httpUrl.port();
        String encodedPath = httpUrl.encodedPath();
        // 查询的参数键值对
        String encodedQuery = (!TextUtils.isEmpty(httpUrl.encodedQuery()))?httpUrl.encodedQuery():"";
        // 请求方式，get，post
        String method = request.method().toLowerCase().trim();

        // 待请求链接，用户签名的链接
        String signUrl = scheme+"://" + host + ":" + port + encodedPath ;

        // map 参数，被用户签名的键值对
        Map<String, Object> reqBodyMap = new HashMap<>();
        // This is put in before the caller's parameters, so a caller's ver_version overrides it.
        // It also means the map is never empty when map2String runs.
        reqBodyMap.put("ver_version","1");
        if (method.equals("post")) {
            if (request.body() != null){
                RequestBody requestBody = request.body();
                Buffer buffer = new Buffer();
                // The body is written into a buffer and parsed by fastjson as a JSON object. An
                // empty body or {} adds nothing.
                requestBody.writeTo(buffer);
                String body = buffer.readUtf8();
                buffer.close();
                if (!TextUtils.isEmpty(body)) {
                    if (!body.equals("{}")) {
                        reqBodyMap.putAll(JSON.parseObject(body, HashMap.class));
                    }
                }
            }
        }else {//get方式，需要将查询参数一起加入签名     *** key-value
            // queryParameter returns the decoded first value for each name, so a repeated name
            // keeps only one value.
            HttpUrl url = HttpUrl.parse(request.url().toString());
            if (url != null) {
                Set<String> parameterNames = url.queryParameterNames();
                for (String key : parameterNames){
                    String parameter = url.queryParameter(key);
                    reqBodyMap.put(key, parameter);
                }
            }
        }


        Request signedRequest = null;
        // The full URL, query included, is matched against SignUtil2's ignore list together with
        // the gathered parameters.
        if (SignUtil2.filter(httpUrl.toString(), reqBodyMap)){//签名过程
            if (method.equals("post")) {

                RequestBody body = null;
                // Paths containing .ashx get a form body and other POST paths get JSON. Either way
                // the caller's original body is replaced.
                if (!TextUtils.isEmpty(encodedPath) && encodedPath.contains(".ashx")) {
                    //构造一个新的表单请求体
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    reqBodyMap = SignUtil2.addSign(reqBodyMap);

                    for (Map.Entry<String, Object> entry : reqBodyMap.entrySet()) {
                        if (entry.getValue() != null) {
                            formBuilder.add(entry.getKey(), entry.getValue().toString());
                        }
                    }
                    body = formBuilder.build();
                }else {

                    String userStr = new Gson().toJson(SignUtil2.addSign(reqBodyMap));
                    body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), userStr);
                }
                signedRequest = request.newBuilder().post(body).build();

            }else {
                String authParam = SignUtil2.map2String(SignUtil2.addSign(reqBodyMap));
                String signedUrl = TextUtils.isEmpty(authParam) ? signUrl : (signUrl + "?" + authParam);
                signedRequest = request.newBuilder().url(signedUrl).build();
            }

        } else {

            // Unsigned requests are rebuilt the same way, still carrying ver_version but no
            // signature fields.
            if (method.equals("post")) {
                //构造一个新的表单请求体
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : reqBodyMap.entrySet()) {
                    if (entry.getValue() != null) {
                        formBuilder.add(entry.getKey(), entry.getValue().toString());
                    }
                }
                RequestBody body = null;
                if (!TextUtils.isEmpty(encodedPath) && encodedPath.contains(".ashx")) {
                    body = formBuilder.build();
                }else {

                    String userStr = new Gson().toJson(reqBodyMap);
                    body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), userStr);
                }
                signedRequest = request.newBuilder().post(body).build();
            } else {
                String authParam = SignUtil2.map2String(reqBodyMap);
                String signedUrl = TextUtils.isEmpty(authParam) ? signUrl : (signUrl + "?" + authParam);
                signedRequest = request.newBuilder().url(signedUrl).build();
            }

        }

        //过滤数据为空的接口
        Response response = chain.proceed(signedRequest);

        ResponseBody responseBody = response.body();
        // string() reads and closes the original body, so a new body with the same content type is
        // built from resultStr before returning.
        String resultStr = responseBody.string();

        String jsonType = (String) reqBodyMap.get("jsonDataType");

        JSONObject dataJsonObject = null;
        try {
            dataJsonObject = new JSONObject(resultStr);
            if (dataJsonObject.has("data")){
                // jsonDataType comes from the request's own parameters. With jsonObject an empty
                // or null data becomes JSON null, and with jsonArray it becomes an empty array,
                // e.g. {"code":0,"data":""} turns into {"code":0,"data":[]}. A response that is
                // not a JSON object passes through unchanged.
                if ("jsonObject".equals(jsonType) && (TextUtils.isEmpty(dataJsonObject.get("data").toString()) || "null".equals(dataJsonObject.get("data").toString()))){
                    dataJsonObject.put("data",JSONObject.NULL);
                    resultStr = dataJsonObject.toString();

                }else if ("jsonArray".equals(jsonType) && (TextUtils.isEmpty(dataJsonObject.get("data").toString()) || "null".equals(dataJsonObject.get("data").toString()))){
                    dataJsonObject.put("data",new JSONArray());
                    resultStr = dataJsonObject.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = responseBody.contentType();
        ResponseBody returnBody = ResponseBody.create(mediaType,resultStr);

        return response.newBuilder().body(returnBody).build();
    }

    /**
     * 判断是否为json类型
     * @param content
     * @return
     */
    public boolean isJSONType(String content) {
        // Only the first and last non-space characters are checked, with no parsing, so {x} also
        // returns true.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String str = content.trim();//trim去除前后空格
        if ((str.startsWith("{") && str.endsWith("}")) || (str.startsWith("[") && str.endsWith("]"))) {
            return true;
        } else {
            return false;
        }
    }
}
