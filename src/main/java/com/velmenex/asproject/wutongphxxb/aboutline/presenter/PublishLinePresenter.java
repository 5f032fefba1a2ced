/*
 * Drives the publish-line screen by sending each request to a server and reporting the outcome to
 * the IPublishLineView. Publishing and editing a line go through the SpeLineModule, whose
 * callbacks post a code to mHandler; the handler hides the progress dialog and reports the outcome
 * to the view. Title edits skip both the module and the handler and update the view straight from
 * the HTTP callback. Line-mark templates fetched by loadLineMark are cached so that getLineMark
 * can build a place-specific text without another request. getLineMark returns null until a load
 * has succeeded.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.aboutline.view.IPublishLineView;
import com.velmenex.asproject.wutongphxxb.bean.LineMarkResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布线路
 */
public class PublishLinePresenter extends WTBasePresenter<IPublishLineView> {

    private IPublishLineView iPublishLineView;
    private SpeLineModule speLineModule;
    /**
     * Message codes read by mHandler: publish and edit each have a success code and a failure
     * code, and both share INTERNER_ERROR for network errors.
     */
    private final static int PUBLISH_SUCCEED = 1;//发布成功
    private final static int PUBLISH_FAILED = 2; //发布失败
    private final static int EDIT_SUCCEED = 3;//编辑成功
    private final static int EDIT_FAILED = 4; //编辑失败
    private final static int INTERNER_ERROR = 5;//网络错误
    /**
     * Templates from the last successful loadLineMark, null until then and replaced as a whole on
     * each success.
     */
    private List<LineMarkResult.DataDTO> lineMarkList;
    private Context context;

    /**
     * The view is kept for every later callback, and the module is built with the same context.
     */
    public PublishLinePresenter(Context context, IPublishLineView iPublishLineView) {
        this.context=context;
        this.iPublishLineView = iPublishLineView;
        speLineModule = new SpeLineImpl(context);
    }
    /**
     * 发布线路
     */
    public void publishLine(Map<String,String> params){
        // The dialog is shown before the request starts, and each message code this request can
        // post leads the handler to dismiss it.
        iPublishLineView.showProgressDialog();
        speLineModule.publishSpeLine(params, new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String url) {
                // Results are posted to mHandler so the view is touched only on that handler's
                // looper thread. The returned url is ignored.
                Message msg = mHandler.obtainMessage();
                msg.what = PUBLISH_SUCCEED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void Failed(String msgresult) {
                Message msg = mHandler.obtainMessage();
                msg.what = PUBLISH_FAILED;
                // The failure text travels in msg.obj so the handler can tell the no-permission
                // case apart from other errors.
                msg.obj = msgresult;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = mHandler.obtainMessage();
                // The exception is dropped, and the handler shows one generic network dialog for
                // every such error.
                msg.what = INTERNER_ERROR;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * 编辑线路标题
     */
    public void EditSpeLineTitle(HashMap<String,String> params){
        iPublishLineView.showProgressDialog();
        // Unlike publish and edit, this call bypasses the module and mHandler and updates the view
        // directly inside the HTTP callback.
        HttpUtilNew.Companion.getInstance().getService()
                .editLineTitleData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        iPublishLineView.dismissProgressDialog();
                        iPublishLineView.onEditSuccess();
                    }

                    @Override
                    protected void onFail(int errorNo, String error) {
                        // On failure only the dialog is dismissed, and the error text is not
                        // shown.
                        iPublishLineView.dismissProgressDialog();
                    }
                });
    }
    /**
     * 编辑线路
     */
    public void EditSpeLine(Map<String,String> params){
        iPublishLineView.showProgressDialog();
        speLineModule.editSpeLine(params, new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String url) {
                // Success carries no payload, so an empty message holding only the code is enough.
                mHandler.sendEmptyMessage(EDIT_SUCCEED);
            }

            @Override
            public void Failed(String msgresult) {
                Message msg = mHandler.obtainMessage();
                msg.what = EDIT_FAILED;
                msg.obj = msgresult;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = mHandler.obtainMessage();
                msg.what = INTERNER_ERROR;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the presenter, and handleMessage runs there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case PUBLISH_SUCCEED://发布成功
                    iPublishLineView.dismissProgressDialog();
                    iPublishLineView.onPublishSuccess();
                    break;
                case PUBLISH_FAILED://发布失败
                    iPublishLineView.dismissProgressDialog();
                    String msgResult = (String) msg.obj;
                    // Only an exact match with the fixed no-permission text switches to the
                    // dedicated no-permission view. Any other text is shown as a short message.
                    if ("您暂时没有权限发布线路".equals(msgResult)){
                        iPublishLineView.showNoPermission();
                    }else {
                        iPublishLineView.showShortString(msgResult);
                    }
                    break;
                case INTERNER_ERROR:
                    iPublishLineView.dismissProgressDialog();
                    // The dialog's single button only closes the dialog, and no retry is started.
                    iPublishLineView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            iPublishLineView.dismissDialog();
                        }
                    });
                    break;
                case EDIT_SUCCEED:
                    iPublishLineView.dismissProgressDialog();
                    iPublishLineView.onEditSuccess();
                    break;
                case EDIT_FAILED:
                    iPublishLineView.dismissProgressDialog();
                    iPublishLineView.showShortString((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Fetches the mark templates. On failure the cache keeps its previous value and the message is
     * shown as a toast.
     */
    public void loadLineMark() {
        speLineModule.getLineMark(new SpeLineModule.onGetLineMarkListener() {
            @Override
            public void onSuccess(List<LineMarkResult.DataDTO> list) {
                lineMarkList = list;
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showMainToast(message);
            }
        });
    }

    /**
     * Returns the first template whose fromPlace equals cityName and start joined by a hyphen,
     * with its departure and arrival placeholders filled in. For example, cityName A and start B
     * match an entry whose fromPlace is A-B. It returns null when the cache is empty or no entry
     * matches.
     */
    public String getLineMark(String cityName, String start, String arrive) {
        String result = null;
        if (lineMarkList != null && lineMarkList.size() > 0) {
            for (LineMarkResult.DataDTO data : lineMarkList) {
                // The match uses the raw start, while the placeholders receive start and arrive
                // after AreaUtils.resetShi. The break keeps the first match when several entries
                // share a fromPlace.
                if (TextUtils.equals(cityName + "-" + start, data.getFromPlace())) {
                    result = data.getInfo().replace("{出发地}", AreaUtils.resetShi(start)).replace("{到达地}", AreaUtils.resetShi(arrive));
                    break;
                }
            }
        }
        return result;
    }
}
