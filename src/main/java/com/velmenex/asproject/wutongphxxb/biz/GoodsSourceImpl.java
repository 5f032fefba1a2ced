package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

/**
 * @Description: 货源相关操作实现类
 */
public class GoodsSourceImpl implements IGoodsSourceModule {


    /**
     * Area and method values are only stored here. All three start at 0 until set, with toArea
     * relying on the int default.
     */
    private int fromArea = 0,toArea, method = 0;
    private Context context;
    private InternetErrorListener internetErrorListener ;

    public GoodsSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setFromArea(int fromArea) {
        this.fromArea = fromArea;
    }

    @Override
    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public void setToArea(int toArea) {
        this.toArea = toArea;
    }

    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }

}
