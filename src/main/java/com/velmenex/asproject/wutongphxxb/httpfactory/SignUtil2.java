/*
 * Signs request parameter maps and decides which requests skip signing. filter checks a URL and
 * its parameters against the static ignore list built once in the class initializer. When filter
 * returns true, addSign stamps the map with a timestamp and a random string, hashes the sorted
 * entries through sign, and stores the result under signature. map2String joins a map into a query
 * string.
 */
package com.velmenex.asproject.wutongphxxb.httpfactory;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public class SignUtil2 {
    private static List<IgnoreRequest> iRequests = new ArrayList<>();
    private static String app_code = "YOUR_SIGN_KEY";//android原始秘钥

    static {
        // An empty second argument leaves IgnoreRequest.params null, so any URL containing that
        // name skips signing whatever its parameters are. A name with a key/value pair skips only
        // on that exact value, so Reg_do.ashx with type=1 is still signed.
        iRequests.add(new IgnoreRequest("LoginRegHandler.ashx", ""));
        iRequests.add(new IgnoreRequest("postGps.ashx", ""));
        iRequests.add(new IgnoreRequest("GetKey.ashx", ""));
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
     * Mutates and returns the same map. timestamp and rNumber go in before sign runs, so the hash
     * covers them; signature and sign_version are added afterwards and are not hashed.
     */
    public static Map<String, Object> addSign(Map<String, Object> params) {
        String timestamp = String.valueOf(System.currentTimeMillis());//时间戳
        String randomStr = UUID.randomUUID().toString().toUpperCase();//随机字符串【大写】

        params.put("timestamp", timestamp);
        params.put("rNumber", randomStr);

        String signature = sign(params);
        params.put("signature", signature);
        params.put("sign_version", "1");
        return params;
    }

    /**
     * Returns false when the request goes out unsigned and true when it needs a signature. The URL
     * test is a substring match, so it also hits inside a longer path or the query. For an entry
     * with parameters, each listed key must be present and its String must equal the request's
     * value. A null or empty map never matches such an entry.
     */
    public static boolean filter(String url, Map<String, Object> params) {
        for (IgnoreRequest ir : iRequests) {
            if (url.contains(ir.url)) {
                if (ir.params == null) {//不含任何请求参数直接过滤
                    return false;
                } else if (!(params == null || params.isEmpty())) {//参数非空的情况
                    boolean contains = true;
                    for (String key : ir.params.keySet()) {
                        if (!params.containsKey(key) || !ir.params.get(key).equals(params.get(key))) {
                            contains = false;
                            break;
                        }
                    }
                    if (contains) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A TreeMap puts keys in ascending order, and each entry is written as name=URL-encoded value
     * followed by &, then key= and app_code, and the result is MD5 hashed. Null, empty, the text
     * null, and empty lists or maps are left out. Example: {b=2, a=x y, c=} gives a=x+y&b=2&key=
     * followed by app_code.
     */
    private static String sign(Map<String, Object> params) {
        SortedMap<String, String> signTemap = new TreeMap<>();
        signTemap.putAll((Map) params);
        StringBuilder sign = new StringBuilder();
        Iterator iter = signTemap.entrySet().iterator();
        String value = "";
        String name = "";
        Map.Entry entry;
        Object v;
        while (iter.hasNext()) {
            entry = (Map.Entry) iter.next();
            v = entry.getValue();
            if (v instanceof List) {
                List l = (List) v;
                if (l.size() == 0) {
                    continue;
                } else {
                    value = JSON.toJSONString(v);
                }
            } else if (v instanceof Map) {
                Map m = (Map) v;
                if (m.size() == 0) {
                    continue;
                } else {
                    value = JSON.toJSONString(v);
                }
            } else {
                // String.valueOf turns a null value into the text null, which the next check drops
                // along with empty values.
                value = String.valueOf(v);
                if (TextUtils.isEmpty(value) || value.equals("null")) {
                    continue;
                }
            }
            name = (String) entry.getKey();
            sign.append(name).append("=");
            try {
                sign.append(URLEncoder.encode(value, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sign.append("&");
        }
        return MD5Utils.MD5(sign.append("key="+ app_code).toString());
    }

    /**
     * Joins entries as key=value& in the map's iteration order and drops the trailing &, without
     * URL-encoding. Any null value makes the whole result null, which DataEncryptInterceptor
     * treats as no query. The map needs at least one entry for deleteCharAt.
     */
    public static String map2String(Map<String, Object> params) {
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append("=");
            if (entry.getValue() != null) {
                buffer.append(entry.getValue());
                buffer.append("&");
            } else {
                return null;
            }
        }
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * 被过滤的接口，无需添加签名
     */
    private static class IgnoreRequest {
        String url;
        Map<String, String> params;

        IgnoreRequest(String url, String... param) {
            this.url = url;
            if (param == null || TextUtils.isEmpty(param[0])) {
                return;
            }
            if (param.length % 2 != 0) {
                throw new IllegalArgumentException("请求参数需成对出现，1个参数名，1个参数值");
            }
            params = new HashMap<>();
            for (int i = 0; i < param.length; i++) {
                // Arguments after url are name, value pairs: ++i takes the value from the next
                // slot and the loop's i++ moves to the next name. For example, (Reg_do.ashx, type,
                // 0) gives {type=0}.
                params.put(param[i], param[++i]);
            }
        }
    }
}
