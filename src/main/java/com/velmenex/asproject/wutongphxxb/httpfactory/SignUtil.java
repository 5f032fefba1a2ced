/*
 * Signs request parameter maps unless the URL and parameters match an entry of the ignore list.
 * addSign and addSign2 first ask filter or filter2 whether signing applies. They then add
 * timestamp, an upper-case random UUID as rNumber, a signature computed over all parameters plus
 * any query pairs in the URL, and sign_version 1. The String and Object variants differ only in
 * value type and in what counts as a value to skip.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory;

import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 请求签名设置类
 */
public class SignUtil {
    /**
     * 设置的忽略加签url集合
     */
    private static List<IgnoreRequest> iRequests = new ArrayList<>();
    /**
     * 静态代码块中添加忽略加签url
     */
    static {
        // Entries with only a URL fragment exempt any URL containing it; entries with name/value
        // pairs exempt it only when the map holds every pair. Matching is by substring and stops
        // at the first hit, so order and duplicate entries do not change the result.
        iRequests.add(new IgnoreRequest("LoginRegHandler.ashx", ""));
        iRequests.add(new IgnoreRequest("postGps.ashx", ""));
        iRequests.add(new IgnoreRequest("GetKey.ashx", ""));
        // Each type value needs its own entry, because all pairs of a single entry must match at
        // once.
        iRequests.add(new IgnoreRequest("Reg_do.ashx", "type", "0"));
        iRequests.add(new IgnoreRequest("Reg_do.ashx", "type", "3"));
        iRequests.add(new IgnoreRequest("Reg_do.ashx", "type", "4"));
        iRequests.add(new IgnoreRequest("Reg_do.ashx", "type", "GetPhoneVoiceCode"));
        iRequests.add(new IgnoreRequest("Reg_do.ashx", "type", "GetLoginPhoneMsg"));
        iRequests.add(new IgnoreRequest("/ComServer.ashx", "type", "alipayTranNo"));
        iRequests.add(new IgnoreRequest("update.ashx", ""));
        iRequests.add(new IgnoreRequest("PostData.ashx", "type", "GetKey"));
        iRequests.add(new IgnoreRequest("GetGps_information.ashx", ""));
        iRequests.add(new IgnoreRequest("PostData.ashx", "type", "21"));
        iRequests.add(new IgnoreRequest("GetGps_infor   mation.ashx", ""));
        iRequests.add(new IgnoreRequest("CarGpsPath.ashx", ""));
        iRequests.add(new IgnoreRequest("postGps.ashx", ""));
        iRequests.add(new IgnoreRequest("PostData.ashx", "type", "GetCityNew"));
        iRequests.add(new IgnoreRequest("PostData.ashx", "type", "GetCity"));
        iRequests.add(new IgnoreRequest("/FindPassword/findPassword.aspx", ""));
        iRequests.add(new IgnoreRequest("/FindPassword/findPassword.ashx", ""));
        iRequests.add(new IgnoreRequest("Notify.ashx", ""));
        iRequests.add(new IgnoreRequest("WeNotifyUrl.ashx", ""));
        iRequests.add(new IgnoreRequest("/Gpsinfo/GpsPostData.ashx", ""));
    }

    /**
     * 添加请求签名
     *
     * @param url
     * @param map 请求param集合
     */
    public static void addSign(String url, Map<String, String> map) {
        // The signature is computed after timestamp and rNumber are put, so both are part of the
        // signed text, while sign_version is added afterwards and is not; a signature key already
        // in the map would be signed too.
        if (filter(url, map)) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String rNumber = UUID.randomUUID().toString().toUpperCase();
            map.put("timestamp", timeStamp);
            map.put("rNumber", rNumber);
            map.put("signature", sign(url, map));
            map.put("sign_version", "1");
        }
    }

    /**
     * 添加请求签名
     *
     * @param url
     * @param map 请求param集合
     */
    public static void addSign2(String url, Map<String, Object> map) {
        // Same steps as addSign for maps with Object values, with filter2 and sign2 in place of
        // filter and sign.
        if (filter2(url, map)) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String rNumber = UUID.randomUUID().toString().toUpperCase();
            map.put("timestamp", timeStamp);
            map.put("rNumber", rNumber);
            map.put("signature", sign2(url, map));
            map.put("sign_version", "1");
        }
    }

    /**
     * 判断请求地址是否需要加签，返回true则表示要加签
     *
     * @param url
     * @param map
     * @return
     */
    private static boolean filter(String url, Map<String, String> map) {
        // Returns false at the first entry whose URL fragment occurs in url and that either has no
        // params or whose pairs all appear in map; otherwise true. For a Reg_do.ashx URL with
        // {type=3}, the type 0 entry fails the pair check and the loop goes on until the type 3
        // entry returns false. A null or empty map never matches an entry with params.
        for (IgnoreRequest iRequest : iRequests) {
            if (!url.contains(iRequest.url)) {
                continue;
            }
            //限制url地址下的params不需加签
            if (iRequest.params != null) {
                if (map != null && !map.isEmpty()) {
                    //过滤参数
                    boolean flag = true;
                    for (String key : iRequest.params.keySet()) {
                        // A missing key fails the entry just as an unequal value does.
                        if (!map.containsKey(key) || !iRequest.params.get(key).equals(map.get(key))) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断请求地址是否需要加签，返回true则表示要加签
     *
     * @param url
     * @param map
     * @return
     */
    private static boolean filter2(String url, Map<String, Object> map) {
        // Same as filter, but map values are compared by equals with String values, so a
        // non-String value such as Integer 3 never matches "3" and the request is signed.
        for (IgnoreRequest iRequest : iRequests) {
            if (!url.contains(iRequest.url)) {
                continue;
            }
            //限制url地址下的params不需加签
            if (iRequest.params != null) {
                if (map != null && !map.isEmpty()) {
                    //过滤参数
                    boolean flag = true;
                    for (String key : iRequest.params.keySet()) {
                        if (!map.containsKey(key) || !iRequest.params.get(key).equals(map.get(key))) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取加签字符串
     * 返回结构signature = MD5(key=value&...按key排序...&key=签名key)
     *
     * @param url
     * @param map
     * @return
     */
    private static String sign(String url, Map<String, String> map) {
        // Works on a copy, so the query pairs added for signing never enter the caller's map.
        Map<String, String> paramsMap = new HashMap<>(map);
        //将url参数转换成map
        if (url.contains("?")) {
            String queryUrl = url.substring(url.indexOf("?") + 1);
            // Each pair with a key and a value overwrites the map entry of that key. A pair like
            // flag= or flag is dropped, and in a=b=c only b is kept; values are taken as written
            // in the URL and encoded again below.
            String[] keys = queryUrl.split("&");
            for (String key : keys) {
                String[] keyValue = key.split("=");
                if (keyValue.length >= 2) {
                    paramsMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        //根据key忽略大小写升序排序
        Map<String, String> sortMap = new TreeMap<String, String>(String::compareToIgnoreCase);
        sortMap.putAll(paramsMap);
        //获取所有参数
        StringBuilder builder = new StringBuilder();
        //按顺序拼接，跳过空值
        for (Map.Entry<String, String> entry : sortMap.entrySet()) {
            // An empty or null value drops the key as well, so neither appears in the signed text.
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            builder.append(entry.getKey()).append("=");
            try {
                // Values are encoded as UTF-8 form data, so a space becomes + and a comma %2C;
                // keys are not encoded.
                builder.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.append("&");
        }
        // The sign-key pair comes last, after the trailing &; for a=1 and B=x y the hashed text is
        // a=1&B=x+y& followed by that pair.
        builder.append("key=SIGN_KEY_PLACEHOLDER");
        return MD5Utils.MD5(builder.toString());
    }
    /**
     * 获取加签字符串
     * 返回结构signature = MD5(key=value&...按key排序...&key=签名key)
     *
     * @param url
     * @param map
     * @return
     */
    private static String sign2(String url, Map<String, Object> map) {
        // Like sign, but values are turned into text with toString and only null values are
        // skipped, so an empty string is signed as key=.
        Map<String, Object> paramsMap = new HashMap<>(map);
        //将url参数转换成map
        if (url.contains("?")) {
            String queryUrl = url.substring(url.indexOf("?") + 1);
            String[] keys = queryUrl.split("&");
            for (String key : keys) {
                String[] keyValue = key.split("=");
                if (keyValue.length >= 2) {
                    paramsMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        //根据key忽略大小写升序排序
        Map<String, Object> sortMap = new TreeMap<String, Object>(String::compareToIgnoreCase);
        sortMap.putAll(paramsMap);
        //获取所有参数
        StringBuilder builder = new StringBuilder();
        //按顺序拼接，跳过null值
        for (Map.Entry<String, Object> entry : sortMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(entry.getKey()).append("=");
            try {
                builder.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.append("&");
        }
        builder.append("key=SIGN_KEY_PLACEHOLDER");
        return MD5Utils.MD5(builder.toString());
    }

    /**
     * 某些地址可能需要过滤验签名和header
     */
    private static class IgnoreRequest {
        /**
         * Matched as a substring of the request URL, so a fragment such as update.ashx also
         * matches longer paths that contain it.
         */
        String url;
        /**
         * Null when the entry has no pairs, in which case the URL alone decides; otherwise every
         * name must be present in the map with an equal value.
         */
        Map<String, String> params;

        /**
         * 构造IgnoreRequest
         *
         * @param url     url地址
         * @param AsyParams 参数名1，参数值1，参数名2，参数值2，各参数名一一对应各参数值
         *                例如：new IgnoreRequest("Reg_do.ashx", "type", "GetPhoneVoiceCode")
         */
        IgnoreRequest(String url, String... AsyParams) {
            this.url = url;
            // An empty first value, as in new IgnoreRequest("update.ashx", ""), leaves params
            // null.
            if (AsyParams == null || TextUtils.isEmpty(AsyParams[0])) {
                return;
            }
            // An odd count such as just ("type") throws, because each name needs a value.
            if (AsyParams.length % 2 != 0) {
                throw new IllegalArgumentException("请求参数需成对出现，1个参数名，1个参数值");
            }
            this.params = new HashMap<>();
            // i moves twice per pass: AsyParams[i++] reads the name, AsyParams[i] the value, and
            // the loop's i++ steps to the next name, so ("a","1","b","2") gives {a=1, b=2}.
            for (int i = 0; i < AsyParams.length; i++) {
                params.put(AsyParams[i++], AsyParams[i]);
            }
        }
    }
}
