package com.velmenex.asproject.wutongphxxb;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's reverse geocoder under Robolectric (registered in robolectric.properties): it knows the
 * test position AppDriver gives (Zhengzhou, Jinshui district) and nothing else.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        if (Math.abs(latitude - 34.7466) < 0.1 && Math.abs(longitude - 113.6254) < 0.1 && maxResults > 0) {
            Address a = new Address(Locale.CHINA);
            a.setCountryName("中国");
            a.setCountryCode("CN");
            a.setAdminArea("河南省");
            a.setLocality("郑州市");
            a.setSubAdminArea("金水区");
            a.setAddressLine(0, "河南省郑州市金水区");
            out.add(a);
        }
        return out;
    }
}
