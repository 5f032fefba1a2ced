/*
 * Obtains one device location through Android's LocationManager and hands it to a callback as a
 * Baidu BDLocation, with address fields filled in by the platform Geocoder. start() sets the
 * isStarted and isLocating flags, builds a listener and registers it with both the GPS and network
 * providers. The first fix to arrive clears isLocating and is converted on a background thread. It
 * is then delivered to succeed() on the main thread, while stop() unregisters the listener from
 * both providers. Permission or request errors, and losing both providers mid-request, go to
 * failed() when a callback is set, and also broadcast an intent.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.baidu;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class BTLocation {
    private Context context;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Geocoder geocoder;
    /**
     * start() returns early while either this flag or isLocating is set; it is cleared by stop()
     * and by the two error paths in requestSingleLocationUpdate.
     */
    private boolean isStarted = false; // 防止多次启动
    /**
     * True from start() until the first fix, stop(), or a permission error. onLocationChanged
     * checks it so that only one fix is processed, even though two providers share the same
     * listener.
     */
    private boolean isLocating = false;
    /**
     * Callback for the outcome; when it is null, both successes and failures are dropped without
     * notice.
     */
    public BTLocation.setBTLocation setBTLocation;

    public void setSetBTLocation(BTLocation.setBTLocation setBTLocation) {
        this.setBTLocation = setBTLocation;
    }

    public BTLocation(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The default locale makes the Geocoder return address text in the device's language.
        this.geocoder = new Geocoder(context, Locale.getDefault());
    }

    public void start() {
        android.util.Log.d(BTLocation.class.getName(), "start: ****************");
        if (isStarted || isLocating) {
            // 如果已经启动或正在定位，不再重复启动
            return;
        }
        isStarted = true;
        isLocating = true;
        // The listener has to exist before requestSingleLocationUpdate registers it, so this order
        // is required.
        initLocationListener();
        requestSingleLocationUpdate();
    }

    public void stop() {
        isStarted = false;
        isLocating = false;
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException e) {
                android.util.Log.e("BTLocation", "停止定位时发生权限异常", e);
            }
        }
    }

    /**
     * succeed receives the converted fix on the main thread. failed is called on permission or
     * request errors, and when both providers are disabled during a request.
     */
    public interface setBTLocation{
        void succeed(BDLocation bdLocation);
        void failed();
    }

    private void setmLocationClient() {

    }

    private void initLocationListener() {
        android.util.Log.d(BTLocation.class.getName(), "initLocationListener: **********************");
        // A new listener object is created on each start(); stop() removes whichever one is
        // currently stored in the field.
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // 防止重复处理，只处理第一次返回的位置
                if (!isLocating) {
                    return;
                }
                // Cleared before any other work, so that a second fix returns at the check above.
                // For example, a network fix arriving just after a GPS fix is ignored this way.
                isLocating = false;

                android.util.Log.d(BTLocation.class.getName(), "onLocationChanged: "+ location.toString());
                if (location != null) {
                    LogUtils.LogEInfo("BTLocation-----", "定位回调 = " + location.toString());
                    if (setBTLocation != null) {
                        // Geocoder lookups block on I/O, so the conversion runs on a new thread
                        // rather than on the listener's thread.
                        new Thread(() -> {
                            // 将Location转换为BDLocation格式并获取地址信息（在后台线程执行geocoder）
                            BDLocation bdLocation = convertToBDLocationWithAddress(location);
                            android.util.Log.d(BTLocation.class.getName(),
                                    "onLocationChanged******: " + bdLocation.getAddress().city );
                            if (bdLocation != null) {
                                // 切换回主线程回调
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    setBTLocation.succeed(bdLocation);
                                });
                            }
                        }).start();
                    }
                    // Runs right after the worker thread is started, so both provider
                    // registrations are removed while geocoding may still be in progress.
                    stop();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                android.util.Log.d(BTLocation.class.getName(), "onStatusChanged: "+provider + ", status: " + status);
            }

            @Override
            public void onProviderEnabled(String provider) {
                // 定位提供者被启用
                Intent intent = new Intent("network error");
                context.sendBroadcast(intent);
            }

            // Called once for each disabled provider. failed() is reported only while a request is
            // running and no provider remains enabled.
            @Override
            public void onProviderDisabled(String provider) {
                android.util.Log.d(BTLocation.class.getName(), "onProviderDisabled: " +provider);
                // 定位提供者被禁用
                if (isLocating && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    if (setBTLocation != null) {
                        setBTLocation.failed();
                    }
                    stop();
                }
                Intent intent = new Intent("network error");
                context.sendBroadcast(intent);
            }
        };
    }

    private void requestSingleLocationUpdate() {
        try {
            android.util.Log.d(BTLocation.class.getName(), "requestSingleLocationUpdate:  1");
            // 请求GPS位置更新
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    60000, // 最小时间间隔：60秒
                    100, // 最小距离变化：100米
                    locationListener
            );

            // 同时请求网络定位（备选）
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    60000, // 最小时间间隔：60秒
                    100, // 最小距离变化：100米
                    locationListener
            );

        } catch (SecurityException e) {
            android.util.Log.e("BTLocation", "定位权限不足", e);
            // 权限不足，触发定位失败回调
            if (setBTLocation != null) {
                setBTLocation.failed();
            }
            Intent intent = new Intent("permission check error");
            context.sendBroadcast(intent);
            // Both flags are cleared here, so a later start() requests a location again.
            isStarted = false;
            isLocating = false;
        } catch (Exception e) {
            android.util.Log.e("BTLocation", "请求位置更新时发生异常", e);
            // 其他异常，也触发定位失败回调
            if (setBTLocation != null) {
                setBTLocation.failed();
            }
            Intent intent = new Intent("network error");
            context.sendBroadcast(intent);
            isStarted = false;
        }
    }

    // 将Android原生Location转换为BDLocation格式，并获取地址信息
    private BDLocation convertToBDLocationWithAddress(Location location) {
        // Only latitude, longitude, bearing and the address fields are copied; other Location
        // data, such as accuracy and time, is not carried over.
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        // Bearing is copied only when the Location reports one; otherwise the direction keeps the
        // BDLocation default.
        if (location.hasBearing()) {
            bdLocation.setDirection(location.getBearing());
        }

        // 使用Geocoder获取地址信息
        try {
            // At most one result is requested, so only the first match is used.
            List<Address> addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1 // 只获取一个地址
            );
            android.util.Log.d(BTLocation.class.getName(), "convertToBDLocationWithAddress: "+addresses);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // 构建地址信息
                bdLocation.setAddr(new com.baidu.location.Address.Builder()
                        .city(address.getLocality())
                        .country(address.getCountryName())
                        .countryCode(address.getCountryCode())
                        .district(address.getSubAdminArea())
                        .street(address.getThoroughfare()) // 街道信息
                        .province(address.getAdminArea())
                        .build());
                // 设置地址描述，取最后一个非空的地址行
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++){
                    String addr = address.getAddressLine(i);
                    if (addr != null)
                        bdLocation.setAddrStr(addr);
                    android.util.Log.d(BTLocation.class.getName(), "convertToBDLocationWithAddress: " + addr );
                }
            }else {
                bdLocation.setAddrStr("");
            }
        } catch (IOException e) {
            android.util.Log.e("BTLocation", "获取地址信息失败", e);
            // 设置空的地址信息，避免后续空指针异常
            bdLocation.setAddrStr("");
        }


        return bdLocation;


    }
}
