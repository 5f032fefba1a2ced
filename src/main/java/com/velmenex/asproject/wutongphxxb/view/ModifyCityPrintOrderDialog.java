/*
 * Lets the user edit the Zaizhong and Tiji values of a GoodsSource, through editWeight and
 * editVolume, and hands the edited object back through a listener. Callers set the goods before
 * the first show, because onCreate fills the fields from them only once. onCreate then sizes the
 * window and hides the rows linearChargeStandar and linearGoodsCount. OK writes the trimmed texts
 * into the same GoodsSource and passes it to the listener without dismissing, and Cancel only
 * dismisses.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

public class ModifyCityPrintOrderDialog extends Dialog implements View.OnClickListener {
    private Context context = null;

    private LinearLayout linearDialog = null;
    private LinearLayout linearChargeStandar = null;
    private LinearLayout linearGoodsCount = null;
    private TextView textWeightUnit = null;
    private EditText editWeight = null;
    private EditText editVolume = null;
    private Button btnOK = null;
    private Button btnCancel = null;

    private GoodsSource goods = null;
    private OnButtonClickListener onClickListener = null;

    public interface OnButtonClickListener {
        void onClick(View v, GoodsSource goods);
    }

    public void setGoods(GoodsSource goods) {
        this.goods = goods;
    }

    public GoodsSource getGoods() {
        return goods;
    }

    public void setOnButtonClickListener(OnButtonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Casts to whatever type the caller assigns the result to; a mismatch throws
     * ClassCastException where the result is used.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }


    public ModifyCityPrintOrderDialog(Context context) {
        // The context is kept because dialogStyle casts it to an Activity to reach its
        // WindowManager.
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_order_dialog);
        findViews();
        setListeners();
        // Must run after findViews, since initContent and dialogStyle write into the views it
        // found.
        initData();
    }

    private void findViews() {
        linearDialog = (LinearLayout) getView(R.id.linearDialog);
        linearChargeStandar = (LinearLayout) getView(R.id.linearChargeStandar);
        linearGoodsCount = (LinearLayout) getView(R.id.linearGoodsCount);
        textWeightUnit = (TextView) getView(R.id.textWeightUnit);
        editWeight = (EditText) getView(R.id.editWeight);
        editVolume = (EditText) getView(R.id.editVolume);
        btnOK = (Button) getView(R.id.btnOK);
        btnCancel = (Button) getView(R.id.btnCancel);
    }

    private void setListeners() {
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initData() {
        GoodsSource o = getGoods();
        initContent(o);
        dialogStyle(linearDialog);


        linearChargeStandar.setVisibility(View.GONE);
        linearGoodsCount.setVisibility(View.GONE);
    }

    //初始化内容数据
    private void initContent(GoodsSource o) {
        // With no goods set, the fields keep what the layout defines.
        if (o != null) {
            editWeight.setText(o.getZaizhong());
            textWeightUnit.setText("（" + o.getHuounit() + "）");

            editVolume.setText(o.getTiji());
        }
    }

    //设置对话框的样式
    protected void dialogStyle(LinearLayout linearLayout) {
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) linearLayout.getLayoutParams();

        Window dialogWindow = getWindow();
        // The context given to the constructor has to be an Activity; any other Context fails this
        // cast.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用d.getHeight()
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window takes the height declared on the root layout's params, which may be a pixel
        // size or a constant such as WRAP_CONTENT, read the same way by the window.
        p.height = lp.height; // 高度设置
        // For example, a 1080-pixel-wide display gives a 972-pixel dialog.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的90%
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // OK does nothing unless both a listener and goods are set, and it never
                // dismisses, so dismissing is left to the listener.
                if (onClickListener != null && goods != null) {
                    onClickListener.onClick(btnOK, editGoods(goods));
                }
                break;
            case R.id.btnCancel:
                this.dismiss();
                break;
        }
    }

    //修改内容
    private GoodsSource editGoods(GoodsSource o) {
        // Changes and returns the same object, so every holder of this GoodsSource reference sees
        // the new values even before the listener runs.
        o.setZaizhong(editWeight.getText().toString().trim());
        o.setTiji(editVolume.getText().toString().trim());
        return o;
    }
}
