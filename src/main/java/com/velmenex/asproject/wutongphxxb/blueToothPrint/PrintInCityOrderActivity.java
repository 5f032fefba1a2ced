/*
 * Screen for printing an in-city freight order. It takes the order passed in the intent and
 * fetches its latest data from the server, and the response fills the barcode, parties, goods,
 * fees and receipt fields of the printable layout. An edit dialog lets the user change volume and
 * weight. The edit is posted to the server, and only after success is the local order replaced and
 * those two fields redrawn. Each network callback posts its UI work with runOnUiThread and
 * dismisses the progress dialog on every outcome. Menu handling and Bluetooth printing come from
 * the base class, which prints the scrollView assigned here.
 */
package com.velmenex.asproject.wutongphxxb.blueToothPrint;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.blueToothPrint.bluetooth.QRCode;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.view.ModifyCityPrintOrderDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市内货物打印，使用蓝牙打印
 */
public class PrintInCityOrderActivity extends BasePrintActivity implements View.OnClickListener {
    private ImageView imgBarcode;
    private ImageView imgqrbarcode;
    private TextView tvDriverPhone;
    private ProgressDialog progressDialog;

    private ModifyCityPrintOrderDialog modifyDialog;
    private ImageView ivBarcode = null;//打底条形码
    private TextView tvOrderIdBar = null;//打底的条形码编号
    private TextView tvOrderId = null;//货单号
    private TextView tvPrintTime = null;
    private TextView tvCarNumber = null;//车牌号
    private TextView tvCarType = null;//车型
    private TextView tvDriver = null;//司机姓名
    private TextView tvGoodsSender = null;
    private TextView tvGoodsSenderPhone = null;
    private TextView tvGoodsSenderAddress = null;
    private TextView tvGoodsReceiver = null;
    private TextView tvGoodsReceiverPhone = null;
    private TextView tvGoodsReceiverAddress = null;
    private TextView tvGoodsName = null;
    private TextView tvGoodsPackage = null;  //包装
    private TextView tvGoodsWeight = null;
    private TextView tvGoodsVolume = null;//体积
    private CheckBox cbOriginal = null;//原件
    private CheckBox cbFax = null;//传真件
    private TextView tvOrderReturnCount = null;//回单份数
    private TextView tvSignedRequest = null;//签收要求
    private TextView tvOrderReturnFee = null;//回单费
    private TextView tvGoodsCount = null;//货物数量
    private TextView tvDistance = null;//运输里程；
    private TextView tvTotalFee = null;
    private TextView tvPayType = null;//付款方式
    private TextView tvRemark = null;//备注
    private ImageView ivQRBarcode = null;

    private GoodsSource goods;
    private boolean mVisible = true;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private boolean isEdited = false;//标记是否编辑过

    @Override
    protected int getContentView() {
        return R.layout.activity_print_in_city_order;
    }

    @Override
    protected void initView() {
        // scrollView must be assigned here, because the base class renders it into the printed
        // bitmap.
        scrollView = (ScrollView) getView(R.id.scrollView);
        ivBarcode = (ImageView) getView(R.id.imgBarcode);
        tvOrderIdBar = (TextView) getView(R.id.tvOrderIdBar);
        tvOrderId = (TextView) getView(R.id.tvOrderId);
        tvPrintTime = (TextView) getView(R.id.tvPrintTime);
        tvCarNumber = (TextView) getView(R.id.tvCarNumber);
        tvCarType = (TextView) getView(R.id.tvCarType);
        tvDriver = (TextView) getView(R.id.tvDriver);
        tvDriverPhone = (TextView) getView(R.id.tvDriverPhone);
        tvGoodsSender = (TextView) getView(R.id.tvGoodsSender);
        tvGoodsSenderPhone = (TextView) getView(R.id.tvGoodsSenderPhone);
        tvGoodsSenderAddress = (TextView) getView(R.id.tvGoodsSenderAddress);
        tvGoodsReceiver = (TextView) getView(R.id.tvGoodsReceiver);
        tvGoodsReceiverPhone = (TextView) getView(R.id.tvGoodsRecevicerPhone);
        tvGoodsReceiverAddress = (TextView) getView(R.id.tvGoodsRecevicerAddress);
        tvGoodsName = (TextView) getView(R.id.tvGoodsName);
        tvGoodsPackage = (TextView) getView(R.id.tvGoodsPackage);
        tvGoodsWeight = (TextView) getView(R.id.tvGoodsWeight);
        tvGoodsVolume = (TextView) getView(R.id.tvGoodsVolume);
        cbOriginal = (CheckBox) getView(R.id.cbOriginal);
        cbFax = (CheckBox) getView(R.id.cbFax);
        tvOrderReturnCount = (TextView) getView(R.id.tvOrderReturnNum);
        tvSignedRequest = (TextView) getView(R.id.tvSignedRequest);
        tvOrderReturnFee = (TextView) getView(R.id.tvOrderReturnFee);
        tvGoodsCount = (TextView) getView(R.id.tvGoodsCount);
        tvDistance = (TextView) getView(R.id.tvDistance);
        tvTotalFee = (TextView) getView(R.id.tvTotalFee);
        tvPayType = (TextView) getView(R.id.tvPayType);
        tvRemark = (TextView) getView(R.id.tvRemark);
        ivQRBarcode = (ImageView) getView(R.id.ivQRBarcode);
        // btnMenu is set here because the base class's onClick anchors the popup to it.
        btnMenu=(ImageButton) getView(R.id.btnMenu);
        btnMenu.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // goods is null when the intent has no "Goods" extra. Then the fetch is skipped and the
        // button state stays at its defaults.
        goods = (GoodsSource) getIntent().getSerializableExtra("Goods");
        // This request is asynchronous; its success callback calls modifyDialog, so initDialog
        // creates it first.
        initDialog();
        getGoodsFromServers();//从服务器刷新货单数据
        initPopMenu();//初始化快捷菜单
        // The state comes from the print count in the intent's order. It runs after initPopMenu
        // because it changes btnPrint and btnEdit, and the server response does not re-run it.
        setPrintAndEditState(goods);//初始化页面状态：[打印]、[编辑]状态
    }

    /**
     * 从服务器端获取数据
     */
    private void getGoodsFromServers() {
        // The request sends type PrintAgain, the current user's id as cust_id and the order's
        // goodsId.
        Map<String, String> params = new HashMap<>();
        params.put("type", "PrintAgain");
        params.put("cust_id", String.valueOf(user.getUserId()));
        // Returning here, before the progress dialog is shown, leaves no dialog to dismiss.
        if(goods==null){
            return;
        }
        showProgressDialog();
        params.put("goodsId", String.valueOf(goods.getGoodsId()));
        HttpRequest.instance().sendPost("https://android.logistics.example/ComServer.ashx?", params, this, new StringCallBack() {
            @Override
            public void onError(int errorNo, String strMsg) {
                // Every failure path goes through runOnUiThread, so the dialog and toast are
                // handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showShortString(strMsg);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // The server's version replaces goods and is also given to the edit dialog, so
                    // edits start from the fetched values.
                    goods = GoodsSource.parseGoodSource(json);
                    modifyDialog.setGoods(goods);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // initOrderContent is called only here, so if the fetch or parsing
                            // fails the order fields stay as the layout defines them.
                            initOrderContent(goods);
                        }
                    });
                } catch (JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showShortString("数据解析失败，请稍后重试");
                        }
                    });
                }
            }

            @Override
            public void onNetError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showShortString("网络异常，请稍后重试");
                    }
                });
            }
        });
    }


    /**
     * 初始化编辑框
     */
    private void initDialog() {
        // The confirm button hands over the edited order; the dialog closes first, then the edit
        // is submitted.
        modifyDialog = new ModifyCityPrintOrderDialog(this);
        modifyDialog.setOnButtonClickListener(new ModifyCityPrintOrderDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view, GoodsSource goodsDown) {
                modifyDialog.dismiss();
                commitEdit(goodsDown);
            }
        });
    }
    /**
     *提交编辑到服务器,并更新本地Views
     * @param goodsDown 包含有编辑到的货单数据
     */
    private void commitEdit(final GoodsSource goodsDown) {//确认保存修改到
        // The request sends type Print with printNum fixed at "1", plus volume (tiji) and weight.
        // unit is "0" only when the unit text equals 公斤; any other value, null included, gives
        // "1".
        Map<String, String> params = new HashMap<>();
        params.put("type", "Print");
        params.put("cust_id", String.valueOf(user.getUserId()));
        params.put("goodsId", String.valueOf(goodsDown.getGoodsId()));
        params.put("printNum", "1");//市内货物打印为要1；
        //【编辑体积、重量信息】：底量、底重
        params.put("tiji", goodsDown.getTiji());
        params.put("weight", goodsDown.getZaizhong());
        params.put("unit", "公斤".equals(goodsDown.getHuounit()) ? "0" : "1");
        showProgressDialog();
        HttpRequest.instance().sendPost("https://android.logistics.example/ComServer.ashx?", params, this, new StringCallBack() {
            @Override
            public void onNetError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showShortString("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showShortString(strMsg);
                    }
                });
            }
            @Override
            public void onResponse(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The local order is replaced only after the server accepts the edit. Only
                        // the weight and volume views are refreshed, because those are the fields
                        // the edit sends.
                        goods = goodsDown;
                        tvGoodsWeight.setText(StringUtils.getWeightStr(goodsDown));
                        tvGoodsVolume.setText(goodsDown.getTiji()+"立方米");
                    }
                });
            }
        });
    }
    /**
     * 填充到用页面上
     */
    private void initOrderContent(GoodsSource goods) {
        //设置条形码
        ivBarcode.setImageBitmap(QRCode.generateBarcode(getApplicationContext(), String.valueOf(goods.getDdNumber())));
        ivQRBarcode.setImageBitmap(QRCode.generateQRCode(this, "http://m.logistics.example/mobile/d.aspx"));
        tvOrderIdBar.setText(String.valueOf(goods.getDdNumber()));
        tvOrderId.setText(String.valueOf(goods.getDdNumber()));
        // The print time is the device clock when the content is filled, shown to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvPrintTime.setText(sdf.format(new Date()));
        tvCarNumber.setText(goods.getChengyunChehao());
        tvCarType.setText(goods.getCarType());
        tvDriver.setText(goods.getChengyuanSiJi());
        tvDriverPhone.setText(goods.getChengyunSiJiDianhua());

        tvGoodsSender.setText(goods.getHuo_contact());
        tvGoodsSenderPhone.setText(goods.getHuo_phone());
        tvGoodsSenderAddress.setText(goods.getFrom_detail_address());
        tvGoodsReceiver.setText(goods.getDaoHuo_contact());
        tvGoodsReceiverPhone.setText(goods.getDaoHuo_phone());
        tvGoodsReceiverAddress.setText(goods.getTo_detail_address());
        tvGoodsName.setText(goods.getGoods_name());
        tvGoodsPackage.setText(goods.getGoodsPacking());
        tvGoodsWeight.setText(StringUtils.getWeightStr(goods));
        tvGoodsVolume.setText(goods.getTiji()+"立方米");
        orderReturn(goods);
        // Quantity and unit are joined with no separator. Distance is shown in kilometres, the
        // total fee in yuan, and the volume above in cubic metres.
        tvGoodsCount.setText(goods.getShuliang() + goods.getDanwei());
        tvDistance.setText(goods.getLiCheng() + "千米");
        tvTotalFee.setText(goods.getSfJia() + "元");
        tvPayType.setText(goods.getZfType());
        tvRemark.setText(goods.getShuo_ming());
    }
    /**
     * 回单号码以及回单要求
     */
    private void orderReturn(GoodsSource goods) {
        // Type "1" checks the original box and type "2" the fax box, and any other value clears
        // both. In the first two cases only the matching box is set, and the other keeps its
        // current state.
        if ("1".equals(goods.getReceipt_Type())) {
            cbOriginal.setChecked(true);
        } else if ("2".equals(goods.getReceipt_Type())) {
            cbFax.setChecked(true);
        } else {
            cbOriginal.setChecked(false);
            cbFax.setChecked(false);
        }
        tvOrderReturnCount.setText(goods.getReceipt_Num());
        tvSignedRequest.setText(goods.getReceipt_Remark());
        tvOrderReturnFee.setText(goods.getCost_Receipt());
    }
    @Override
    protected void showEditDialog() {
        // modifyDialog already exists, because initData creates it before any menu click can reach
        // this.
        modifyDialog.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the edit dialog if it is showing and otherwise finishes the screen; in both
        // cases the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (modifyDialog.isShowing()) {
                modifyDialog.dismiss();
            } else {
                finish();
            }
            return true;
        }
        // Only Back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
