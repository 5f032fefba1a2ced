package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;

import java.util.List;

/**
 * The car-owner variant of the car-line cards: the plate number is shown with the car and there
 * is no "deliver goods" button.
 */
public class SearceCarSourceAdapter extends CarSourceInfoNewRecyclerAdapter {

    private CallPhoneListener callPhoneListener;

    public SearceCarSourceAdapter(Context context, List<CarNewSource.ItemsBean> list) {
        super(context, list);
    }

    public void setCallPhoneListener(CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    @Override
    protected boolean showDelivery() {
        return false;
    }

    @Override
    protected void onCall(CarNewSource.ItemsBean bean) {
        if (callPhoneListener != null) {
            callPhoneListener.callPhone(getPhone(bean), bean);
        }
    }

    public interface CallPhoneListener {
        void callPhone(String phone, CarNewSource.ItemsBean bean);
    }
}
