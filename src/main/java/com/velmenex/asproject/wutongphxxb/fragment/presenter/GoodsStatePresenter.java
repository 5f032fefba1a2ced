/*
 * Sends goods-source requests through a GoodsSourceImpl built from the given context, and turns
 * that module's network callbacks into Handler messages so the view is only touched inside
 * handleMessage. The constructor registers the error listener once, so every later getCall shares
 * it. A network error and a timeout both dismiss the progress dialog and show a single-button
 * notice. A no-data report only dismisses the progress dialog. A request failure shows its error
 * text as a toast.
 */
package com.velmenex.asproject.wutongphxxb.fragment.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.fragment.view.IGoodStateView;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.HashMap;

public class GoodsStatePresenter extends WTBasePresenter {
    private IGoodsSourceModule goodsSourceModule;
    private IGoodStateView goodsView;
    private Context context;
    /**
     * Built with no Looper argument, so the Handler uses the looper of the thread that constructs
     * the presenter, and the callbacks below are handled there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Both netError and timeOut send this code, so the user sees the same notice for
                // either cause; the dialog's only button just closes it.
                case Const.NET_ERROR:
                    goodsView.dismissProgressDialog();
                    //网络不给力
                    goodsView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            goodsView.dismissDialog();
                        }
                    });
                    break;
                // No dialog here: an empty result only ends the progress indicator, and the screen
                // stays as it was.
                case Const.NO_DATA:
                    goodsView.dismissProgressDialog();
                    break;

                default:break;
            }
        }
    };

    public GoodsStatePresenter(Context context, IGoodStateView goodsView) {
        this.context = context;
        this.goodsView = goodsView;
        goodsSourceModule = new GoodsSourceImpl(context);
        // The callbacks only post a message code and never call the view directly, so the view is
        // updated on the Handler's thread whatever thread the module reports from.
        goodsSourceModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                Message message = mHandler.obtainMessage();
                message.what = Const.NET_ERROR;
                mHandler.sendMessage(message);
            }

            @Override
            public void noData() {
                Message message = mHandler.obtainMessage();
                message.what = Const.NO_DATA;
                mHandler.sendMessage(message);
            }

            @Override
            public void timeOut() {
                Message message = mHandler.obtainMessage();
                message.what = Const.NET_ERROR;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Passes the caller's map to the module as it stands; on failure the module's error message is
     * shown as a toast.
     */
    public void getCall(HashMap<String, String> map){
        goodsSourceModule.getCall(map, new IGoodsSourceModule.OnGetResponseDataListener() {
            @Override
            public void Success(String response) {

            }

            @Override
            public void Failed(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

}
