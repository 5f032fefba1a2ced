/*
 * Holds a weight and a price as strings and carries them through an Android Parcel.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportPrice implements Parcelable {

    private String weight;

    private String price;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        // A null or blank price becomes "", so "  " gives "", while " 12 " comes back untrimmed;
        // weight gets no such handling.
        if (price == null)  return "";
        if ("".equals(price.trim())) return "";
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Weight first, then price: createFromParcel reads in this same order, so swapping either
        // side swaps the two values.
        dest.writeString(this.weight);
        dest.writeString(this.price);
    }

    public static final Creator<TransportPrice> CREATOR = new Creator<TransportPrice>() {
        @Override
        public TransportPrice createFromParcel(Parcel source) {
            TransportPrice tp = new TransportPrice();
            tp.weight = source.readString();
            tp.price = source.readString();
            return tp;
        }

        @Override
        public TransportPrice[] newArray(int size) {
            return new TransportPrice[size];
        }
    };
}
