/*
 * Shows a centered popup where the user enters a freight price for one goods source and sends it
 * as an order request. Callers take the shared instance, call create(activity) to build the window
 * and bind the views, then setGoodsSource to fill the route and cargo text, then show(). Calling
 * setGoodsSource before create would write into views that are not yet assigned. On confirm the
 * price is checked and sent with the goods id, and the response status picks what follows: a
 * dialog, event-bus posts, the call-phone flow or the order-success popup.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.TakeOrdersBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PopupJieDan extends BasePopup {

    /**
     * One shared instance, so a flag or phone value that a caller does not set again keeps the
     * value from the previous use.
     */
    private static PopupJieDan instance;

    public static PopupJieDan getInstance() {
        if (null == instance) {
            instance = new PopupJieDan();
        }
        return instance;
    }

    private BaseActivity mContext;
    private GoodsNewSource.ListDTO goodsSource;

    /**
     * Passed on in the 1404 and 1000 outcomes. In the 1403 outcome it decides, together with
     * Tools.isXuNiCall, whether the host activity finishes.
     */
    private boolean isFinishSelf;
    /**
     * Only forwarded to ActivityUtils.showCallTel.
     */
    private boolean isShowTop;
    /**
     * When true at dismiss time, the dismiss listener opens PopupQuLianXi. The 1401, 1403, 1404
     * and 1000 outcomes clear it first, so that popup does not follow them.
     */
    private boolean isQuLianXi;
    /**
     * Only forwarded to ActivityUtils.showCallTel.
     */
    private String zsDianHua;

    private TextView tv_address;
    private TextView tv_msg;
    private EditText et_money;

    public PopupJieDan setFinishSelf(boolean finishSelf) {
        isFinishSelf = finishSelf;
        return this;
    }

    public PopupJieDan setShowTop(boolean showTop) {
        isShowTop = showTop;
        return this;
    }

    public PopupJieDan setQuLianXi(boolean quLianXi) {
        isQuLianXi = quLianXi;
        return this;
    }

    public PopupJieDan setZsDianHua(String zsDianHua) {
        this.zsDianHua = zsDianHua;
        return this;
    }

    /**
     * Writes into tv_address and tv_msg, so create must already have run. Volume and piece count
     * are left out when empty or "0"; otherwise each gets its unit suffix.
     */
    public PopupJieDan setGoodsSource(GoodsNewSource.ListDTO goodsSource) {
        this.goodsSource = goodsSource;
        String start = AreaUtils.formatAreaSpaceMaybeNoPro(goodsSource, " ", true);
        String finish = AreaUtils.formatAreaSpaceMaybeNoPro(goodsSource, " ", false);
        tv_address.setText(start + " → " + finish);

        String weight = StringUtils.getWeightStrs(goodsSource.getZaizhong(), goodsSource.getHuounit());
        String volume = TextUtils.isEmpty(goodsSource.getTiji()) || "0".equals(goodsSource.getTiji()) ? "" : goodsSource.getTiji() + "方";
        String piece = TextUtils.isEmpty(goodsSource.getShuliang()) || "0".equals(goodsSource.getShuliang()) ? "" : goodsSource.getShuliang() + "件";
        String content = Tools.joinString(" ", goodsSource.getGoods_name(), weight, volume, goodsSource.getPacking(), piece);

        // A length of "0" counts as absent. Length "9.6" with type "A,B" gives "9.6米  A/B"; length
        // alone gives "9.6米"; type alone gives "A/B"; neither gives an empty string.
        String carMsg;
        if ((TextUtils.isEmpty(goodsSource.getCarLength()) || "0".equals(goodsSource.getCarLength()))
                && TextUtils.isEmpty(goodsSource.getCarType())) {
            carMsg = "";
        } else if (!(TextUtils.isEmpty(goodsSource.getCarLength()) || "0".equals(goodsSource.getCarLength()))) {
            if (TextUtils.isEmpty(goodsSource.getCarType())) {
                carMsg = goodsSource.getCarLength() + "米";
            } else {
                carMsg = goodsSource.getCarLength() + "米" + "  " + goodsSource.getCarType().replace(",", "/");
            }
        } else {
            carMsg = goodsSource.getCarType().replace(",", "/");
        }
        // The full-width comma separator is added only when there is car information.
        tv_msg.setText(content + (TextUtils.isEmpty(carMsg) ? "" : ("，" + carMsg)));
        return this;
    }

    /**
     * Builds a new window on each call. dismiss() runs before popupWindow and mContext are
     * replaced, so it acts on the window from the previous create.
     */
    public PopupJieDan create(BaseActivity activity) {
        dismiss();
        mContext = activity;
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_jie_dan, null);

        tv_address = view.findViewById(R.id.tv_address);
        tv_msg = view.findViewById(R.id.tv_msg);
        et_money = view.findViewById(R.id.et_money);

        view.findViewById(R.id.tv_cancel_x).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);

        // Width is four fifths of the display width in integer math, so 1080 px gives 864. Height
        // follows the content.
        popupWindow = new PopupWindow(view, DensityUtil.getDisplayWidth() * 4 / 5
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the price field can take keyboard input. The adjust-resize soft-input mode
        // set below lets the window resize when the keyboard appears.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_center_map);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal, including the cancel button and a tap outside. It undoes the
        // 0.5f that show passes to backgroundAlpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);

                if (isQuLianXi) {
                    PopupQuLianXi.getInstance().create(activity)
                            .show();
                }
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // drop a leading zero from the freight amount
                if (!TextUtils.isEmpty(s) && s.toString().startsWith("0")) {
                    // setText re-enters this watcher, so each pass removes one zero: "007" becomes
                    // "07" and then "7", and a lone "0" becomes empty.
                    et_money.setText(s.toString().substring(1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this;
    }

    /**
     * Posting to the decor view defers showAtLocation to a later turn of the UI thread. The
     * keyboard is requested 500 ms after the window is shown.
     */
    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        et_money.postDelayed(() -> {
                            KeyboardUtils.show(et_money);
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_x:
                dismiss();
                break;
            case R.id.tv_ok:
                // Empty text and values not above zero are rejected with a toast, and the popup
                // stays open. Because of the leading-zero watcher, a typed "0" on its own arrives
                // here as empty.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ToastUtils.showToast("请填写运费");
                    return;
                }
                if (Integer.parseInt(et_money.getText().toString()) <= 0) {
                    ToastUtils.showToast("运费需大于零");
                    return;
                }
                // The progress dialog is hidden again in both onSuccess and onFail.
                mContext.showProgressDialog();

                // Sends the goods id, the price text as typed, and fixed kind and source values.
                HttpUtilNew.Companion.getInstance().getService().requestTakeOrdersData(
                        new HashMap<String, String>() {{
                            put("huoid", String.valueOf(goodsSource.getGoodsId()));
                            put("price", et_money.getText().toString());
                            put("kind", "2");
                            put("source", "android");
                        }}
                ).enqueue(new BaseCallback<BaseResult<TakeOrdersBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<TakeOrdersBean> data) {
                        mContext.dismissProgressDialogInMainThead();

                        // Each handled status clears isQuLianXi before dismissing, so the dismiss
                        // listener skips PopupQuLianXi. Any other status only shows a toast and
                        // leaves the popup open for another try.
                        int status = data.getStatus();
                        String message = data.getDetail();
                        if (status == 1401) {
                            isQuLianXi = false;
                            dismiss();
                            DialogUtils.showDialog(mContext, "",
                                    TextUtils.isEmpty(message) ? "升级物信通可联系货主，更多好货任你选" : message,
                                    "", "了解物信通", 1, new DialogUtils.CallBack() {
                                        @Override
                                        public void onClickListener(boolean isOk) {
                                            if (isOk) {
                                                // The OK button opens WebActivity with a link that
                                                // carries the current user's id.
                                                mContext.startActivity(new Intent(mContext, WebActivity.class)
                                                        .putExtra("linkUrl", "http://m.logistics.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                            }
                                        }
                                    });
                        } else if (status == 1403) {
                            isQuLianXi = false;
                            dismiss();

                            // As in ActivityUtils.showJieDan: the toast shows for a virtual-number
                            // user (also when the host then finishes) or when the host is not set
                            // to finish. The refresh event is posted in both cases. FAIL is posted
                            // whenever the host stays open.
                            if (Tools.isXuNiCall() || !isFinishSelf) {
                                ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                            }
                            EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER");
                            if (isFinishSelf && Tools.isXuNiCall()) {
                                mContext.finish();
                            } else {
                                EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER_FAIL");
                            }
                        } else if (status == 1404) {
                            isQuLianXi = false;
                            dismiss();
                            // Hands the goods source, isFinishSelf, isShowTop and zsDianHua to the
                            // call-phone flow, along with two fixed true arguments.
                            ActivityUtils.showCallTel(mContext, goodsSource, true,
                                    true, isFinishSelf, isShowTop, zsDianHua);
                        } else if (status == 1000) {
                            isQuLianXi = false;
                            dismiss();

                            // Both the refresh and the success events are posted before the
                            // success popup opens. isFinishSelf is handed on so that popup can
                            // finish the host.
                            EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER");
                            EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER_SUCCESS");
                            PopupOrderSuccess.getInstance()
                                    .create(mContext)
                                    .setFinishSelf(isFinishSelf)
                                    .show();
                        } else {
                            ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                        }
                    }

                    // Only the progress dialog is hidden. No message is shown, and the popup stays
                    // open with the entered price.
                    @Override
                    protected void onFail(int code, @NotNull String e) {
                        mContext.dismissProgressDialogInMainThead();
                    }
                });
                break;
        }
    }
}
