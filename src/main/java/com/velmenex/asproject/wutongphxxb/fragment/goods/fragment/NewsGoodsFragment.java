/*
 * Runs one goods-list tab. On creation it shows a notice and has a NewsGoodsOrderPresenter fetch
 * the first page at page position 0. Load-more and refresh are passed straight to that presenter.
 * Two dialog layouts are inflated once and reused. The quote dialog shows one GoodsSource, and its
 * confirm button sends the typed offer to quoteAnalyze. The success dialog opens the order detail
 * or places a call. Each dialog detaches its shared view on dismiss so the next dialog can attach
 * it. A call needs the CALL_PHONE permission; while it is being requested, the source waits in
 * dataCall.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.fragment.goods.EtDialog;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrdeDetailActivity;
import com.velmenex.asproject.wutongphxxb.fragment.goods.presenter.NewsGoodsOrderPresenter;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class NewsGoodsFragment extends BaseGoodsFragment {

    /**
     * Request code that marks the call-permission request so onRequestPermissionsResult can
     * recognise its answer.
     */
    private static final int REQUEST_CALL_PERMISSION = 0;
    private TextView txtFromArea;
    private TextView txtToArea;
    private TextView tvGoodsName;
    private TextView tvGoodsWeight;
    private TextView tvGoodsBulk;
    private TextView tvCharge;
    private TextView tvGoodsRemark;
    private Button btnDialogOfferSure;
    private Button btnDialogOfferCancel;
    private EditText etDialogOrderOffer;
    private Button btnFreeCall;
    private Button btnShowOrderDetail;
    /**
     * Built once in initDialogView and shared by every success dialog; it can sit in only one
     * window at a time.
     */
    private View robOrderSuccessView;
    /**
     * Built once and shared by every quote dialog, so the dismiss listener must detach it before
     * the next dialog can use it.
     */
    private View rowQuoteView;
    private NewsGoodsOrderPresenter goodsOrderPresenter;
    private Dialog robSuccessDialog;
    /**
     * The source whose call is waiting on the permission prompt. It is set by the free-call button
     * and read back in onRequestPermissionsResult.
     */
    private GoodsSource dataCall;
    private EtDialog quoteDialog;


    @Override
    protected void initView() {
        // The dialog fields that both show methods dereference are null until this runs.
        initDialogView();
    }

    @Override
    protected void initData() {
        showNotice();
        // The presenter gets this fragment as its view. Unlike the other tabs, this one fetches
        // right away in initData instead of waiting for onPageSelected.
        goodsOrderPresenter = new NewsGoodsOrderPresenter(context, this);
        goodsOrderPresenter.initialize();
        goodsOrderPresenter.setPagePosition(0);
        goodsOrderPresenter.getDataFromInter();
    }

    private void initDialogView() {
        // With a null root the views have no parent until a dialog's setContentView attaches them.
        rowQuoteView = View.inflate(context, R.layout.dialog_rob_order_offer, null);
        txtFromArea = rowQuoteView.findViewById(R.id.txt_from_area);
        txtToArea = rowQuoteView.findViewById(R.id.txt_to_area);
        tvGoodsName = rowQuoteView.findViewById(R.id.tv_goods_name);
        tvGoodsWeight = rowQuoteView.findViewById(R.id.tv_goods_weight);
        tvGoodsBulk = rowQuoteView.findViewById(R.id.tv_goods_bulk);
        tvCharge = rowQuoteView.findViewById(R.id.tv_charge);
        btnDialogOfferSure = rowQuoteView.findViewById(R.id.btn_dialog_offer_sure);
        btnDialogOfferCancel = rowQuoteView.findViewById(R.id.btn_dialog_offer_cancel);
        etDialogOrderOffer = rowQuoteView.findViewById(R.id.et_dialog_order_offer);
        tvGoodsRemark = rowQuoteView.findViewById(R.id.tv_goods_remark);

        robOrderSuccessView = View.inflate(context, R.layout.dialog_rob_order_success, null);
        btnShowOrderDetail = robOrderSuccessView.findViewById(R.id.btn_dialog_show_order_detail);
        btnFreeCall = robOrderSuccessView.findViewById(R.id.btn_dialog_free_call);
    }

    @Override
    public void showRobOrderQuoteDialog(GoodsSource data) {
        try {
            // A new dialog is made on every call, but rowQuoteView is shared; it can be attached
            // here only because the previous dialog's dismiss listener removed it.
            quoteDialog = new EtDialog(context);
            txtFromArea.setText(AreaUtils.formatAreaSpace(data, " ", true));
            txtToArea.setText(AreaUtils.formatAreaSpace(data, " ", false));
            tvGoodsName.setText(data.getGoods_name());
            tvGoodsWeight.setText(StringUtils.getWeightStr(data));
            // Volume is written only when it is non-empty and not "0". Otherwise the view is
            // cleared.
            if (!TextUtils.isEmpty(data.getTiji()) && !"0".equals(data.getTiji()))
                tvGoodsBulk.setText(data.getTiji() + "立方米");
            else
                tvGoodsBulk.setText("");
            // An empty rate, "0" or "面议" shows "面议". Any other value gets a unit suffix, so "350"
            // shows "350元".
            if (TextUtils.isEmpty(data.getHuo_freight_rates()) || data.getHuo_freight_rates().equals("0") || data.getHuo_freight_rates().equals("面议"))
                tvCharge.setText(new StringBuilder("面议"));
            else
                tvCharge.setText(new StringBuilder(data.getHuo_freight_rates()).append("元"));
            tvGoodsRemark.setText(data.getShuo_ming());
            // Listeners are set again on every call so that they capture the current data and the
            // current quoteDialog.
            btnDialogOfferCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quoteDialog.dismiss();
                }
            });
            // An empty offer shows a toast and leaves the dialog open. Otherwise the source and
            // the offer text go to quoteAnalyze and the dialog closes.
            btnDialogOfferSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String offer = etDialogOrderOffer.getText().toString();
                    if (offer == null || "".equals(offer)) {
                        ToastUtils.showToast("报价不能为空");
                    } else {
                        goodsOrderPresenter.quoteAnalyze(data, offer);
                        quoteDialog.dismiss();
                    }
                }
            });
            // The shared layout replaces the dialog's content only after show has created its
            // window.
            quoteDialog.show();
            quoteDialog.setContentView(rowQuoteView);
            quoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the offer makes the next quote start empty. Removing the view from
                    // its parent lets the next dialog add it; Android throws IllegalStateException
                    // when a view that still has a parent is added again.
                    etDialogOrderOffer.setText("");
                    ViewParent parent = rowQuoteView.getParent();
                    if (parent instanceof ViewGroup)
                        ((ViewGroup) parent).removeView(rowQuoteView);
                }
            });
        } catch (Exception e) {
            // Any failure while filling or showing is only printed, so the dialog may simply not
            // appear.
            e.printStackTrace();
        }
    }

    @Override
    public void showRobOrderSuccess(final GoodsSource data) {
        // These listeners are rebound on every call so that both buttons act on this call's data.
        btnShowOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsOrdeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The passed object's state is changed to "1" before it is serialized, so the
                // detail screen gets it as a taken order.
                data.setDdState("1");
                bundle.putString("data", new Gson().toJson(data));
                bundle.putString("origin", "MyGoosOrder");
                intent.putExtras(bundle);
                context.startActivity(intent);
                robSuccessDialog.dismiss();
            }
        });
        btnFreeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. If permission is missing, dataCall keeps the source so
                // the call can be made after the permission is granted.
                robSuccessDialog.dismiss();
                dataCall = data;
                if (PhoneUtils.checkPermissionCall(getContext()))
                    goodsOrderPresenter.callOut(data);
                else
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            }
        });
        // A fresh AlertDialog each time. robOrderSuccessView joins it only after the previous
        // dismiss listener has detached it.
        robSuccessDialog = new AlertDialog.Builder(context).create();
        robSuccessDialog.show();
        robSuccessDialog.setContentView(robOrderSuccessView);
        robSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewParent parent = robOrderSuccessView.getParent();
                if (parent instanceof ViewGroup)
                    ((ViewGroup) parent).removeView(robOrderSuccessView);
            }
        });
    }

    @Override
    protected void loadMore() {
        goodsOrderPresenter.loadMore();
    }

    @Override
    protected void refreshData(boolean isRefresh) {
        goodsOrderPresenter.refreshData(isRefresh);
    }

    @Override
    protected void onItemClick(int pos, GoodsSource data, RecyclerView.ViewHolder holder) {
        // Branches on the order state string. A state with no case does nothing, and a null state
        // throws NullPointerException because a switch on a String cannot take null.
        switch (data.getDdState()) {
            case "-2":
                ToastUtils.showToast("交易终止，暂不能查看");
                break;
            case "-1":
            case "0":
                // For "整车配货" the detail screen gets only the goods id, with origin "pushServive".
                // Other modes go to quoteAnalyze with an empty offer.
                if (data.getTrans_mode().equals("整车配货")) {
                    Intent intent = new Intent(getContext(), GoodsOrdeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("notification", String.valueOf(data.getGoodsId()));
                    bundle.putString("origin", "pushServive");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else
                    goodsOrderPresenter.quoteAnalyze(data, "");
                break;
            case "1":
                Intent intent1 = new Intent(context, GoodsOrdeDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("data", new Gson().toJson(data));
                bundle1.putString("origin", "MyGoosOrder");
                intent1.putExtras(bundle1);
                // Started on the hosting activity with request code 1, so the result goes to that
                // activity rather than to this fragment.
                getActivity().startActivityForResult(intent1, 1);
                break;
            case "3":
            case "2":
                // States "2" and "3" open the detail only when the carrier id equals the signed-in
                // user's id. Otherwise a toast says someone else is carrying it.
                if (data.getChengyunren_custid() == WTUserManager.INSTANCE.getCurrentUser().getUserId()) {
                    Intent intent2 = new Intent(getActivity(), GoodsOrdeDetailActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("data", new Gson().toJson(data));
                    bundle2.putString("origin", "MyGoosOrder");
                    intent2.putExtras(bundle2);
                    getActivity().startActivityForResult(intent2, 1);
                } else
                    ToastUtils.showToast("已被他人承运，无法查看");
                break;
        }
    }

    /**
     * Left empty because this tab already loads its data in initData.
     */
    public void onPageSelected() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call goes ahead only for this request code with every permission granted, using the
        // source saved when the free-call button was pressed. A denial does nothing.
        if (requestCode==REQUEST_CALL_PERMISSION && hasAllPermissionGranted(grantResults)) {
            goodsOrderPresenter.callOut(dataCall);
        }
    }
}
