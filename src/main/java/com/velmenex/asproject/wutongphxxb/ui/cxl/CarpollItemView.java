package com.velmenex.asproject.wutongphxxb.ui.cxl;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 提送价格输入的控件
 */

public class CarpollItemView extends LinearLayout implements View.OnClickListener,
        VehicleQuoteItemView.OnDeleteClickLisntener {
    private Context mContext;
    /**
     * Holds the price rows. It starts with view_vechile_item as child 0.
     */
    private LinearLayout ll_item_container;
    /**
     * Base row created in initView. Focus, setPriceText and the final part of checkData act on
     * this row only.
     */
    private VehicleQuoteItemView view_vechile_item;
    private TextView tv_add;
    private TextView tv_tag;
    private TextView tv_help;
    private String itemTitle = "";
    /**
     * Tag color used when the itemTagColor attribute is absent.
     */
    private int tagColor = 0xFF0D79FF;
    private View view_tag;
    /**
     * 类型不同 显示的样式不同  设置类型再添加基本模板
     * 默认是 默认0  重货的类型是1 轻货的类型是  2
     */
    private int itemType = 0;                   //0 默认 1 重货 2 轻货
    /**
     * Stays true while only one row exists without a delete button. It picks which row onClick
     * validates before adding another.
     */
    private boolean checkOri = true;
    private View ll_transport_unit;
    private Spinner spinner;
    /**
     * Weight unit kept as the spinner position written as text, "0" or "1".
     */
    private String unit = "0";

    public CarpollItemView(Context context) {
        super(context);
        init(context, null);
    }

    public CarpollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CarpollItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes must be read before initView, because the tag color, title and type
            // decide how the views are set up.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CarpollItemView);
            itemTitle = typedArray.getString(R.styleable.CarpollItemView_itemTitle);
            tagColor = typedArray.getColor(R.styleable.CarpollItemView_itemTagColor, 0xFF0D79FF);
            itemType = typedArray.getInt(R.styleable.CarpollItemView_itemType, 0);
            typedArray.recycle();
        }

        mContext = context;
        // Inflated without a root, so the content is added with explicit full-width, wrap-height
        // params.
        View content = LayoutInflater.from(context).inflate(R.layout.carpool_item_view, null);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        ll_item_container = (LinearLayout) findViewById(R.id.ll_item_container);
        view_tag = findViewById(R.id.view_tag);
        view_tag.setBackgroundColor(tagColor);
        ll_transport_unit = findViewById(R.id.ll_transport_unit);
        spinner = findViewById(R.id.sp_transport_coast);
        // The adapter must be set before setSelection(1) can pick the second unit entry.
        initSpinner();
        spinner.setSelection(1);

        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        // Type 1 shows the unit row and type 2 hides it. Type 0 keeps the layout's own text and
        // visibility.
        if (itemType == 1) {
            tv_help.setText("什么是重货价？");
            ll_transport_unit.setVisibility(VISIBLE);
        } else if (itemType == 2) {
            tv_help.setText("什么是轻货价？");
            ll_transport_unit.setVisibility(GONE);
        }
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_tag.setText(itemTitle);
        view_vechile_item = new VehicleQuoteItemView(mContext);
        // The base row gets type 3 unless the view has a type of 1 or 2.
        view_vechile_item.setType(3);
        if (itemType != 0) {
            view_vechile_item.setType(itemType);
        }
        ll_item_container.addView(view_vechile_item, new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT));
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
    }

    public void requstFocus() {
        if (view_vechile_item != null) {
            view_vechile_item.showSoftInputFromWindow();
        }
    }

    public void setFocas(boolean focas) {
        view_vechile_item.setFoucas(focas);
    }

    public String getUnit() {           //重货单位
        return unit;
    }

    public void setUnit(String unit) {
        // Normalizes the input, so null becomes "1", "2" becomes "1" and "0" stays "0". The parse
        // below then always gets "0" or "1".
        if (TextUtils.isEmpty(unit)) {
            unit = "1";
        }
        // only "0" and "1" are accepted, anything else falls back to "1"
        if (!unit.equals("1") && !unit.equals("0")) {
            unit = "1";
        }
        this.unit = unit;

        int tempunit = 1;
        try {
            tempunit = Integer.parseInt(unit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tempunit = 1;
        }

        // Every existing row gets the same unit, then the spinner moves to that position.
        for (int i = 0; i < ll_item_container.getChildCount(); i++) {
            View childAt = ll_item_container.getChildAt(i);
            if (childAt instanceof VehicleQuoteItemView) {
                VehicleQuoteItemView temp = (VehicleQuoteItemView) childAt;
                temp.setUnit(tempunit);
            }
        }
        spinner.setSelection(tempunit);

    }

    /**
     * The spinner entries come from the weight_unit array. Picking one stores its position as the
     * unit and passes it to every row.
     */
    private void initSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                R.layout.layout_spinner_blue_font,
                getResources().getStringArray(R.array.weight_unit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                unit = String.valueOf(position);

                for (int i = 0; i < ll_item_container.getChildCount(); i++) {
                    View childAt = ll_item_container.getChildAt(i);
                    if (childAt instanceof VehicleQuoteItemView) {
                        ((VehicleQuoteItemView) childAt).setUnit(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.equals(tv_add)) {
            if (checkOri) {         //检测原始基本模板是否有数据
                // On the first add, the row at child 0 must have both fields filled.
                VehicleQuoteItemView v1 = (VehicleQuoteItemView) ll_item_container.getChildAt(0);
                if (v1 == null) {
                    return;
                }
                //原始视图未编辑 提示
                if (TextUtils.isEmpty(v1.getVechile())
                        || TextUtils.isEmpty(v1.getPrice())) {
                    // A message is shown for each empty field. The weight or volume message is
                    // shown only for types 1 and 2.
                    if (TextUtils.isEmpty(v1.getPrice())) {
                        ToastUtils.showToast("请输入报价");
                    }
                    if (TextUtils.isEmpty(v1.getVechile())) {
                        if (itemType == 1) {
                            ToastUtils.showToast("请输入重量");
                        } else if (itemType == 2) {
                            ToastUtils.showToast("请输入体积");
                        }
                    }

                    return;
                }
                // The existing row gets a delete button only once a second row appears.
                v1.hideOrShowDelete(1);
                v1.setOnDeleteClickLisntener(this);
                //可添加
                VehicleQuoteItemView v2 = new VehicleQuoteItemView(mContext);
                v2.setType(itemType);
                // Only heavy rows take the unit; unit is "0" or "1" when parsed here.
                if (itemType == 1) {
                    int pos = 0;
                    try {
                        pos = Integer.valueOf(unit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    v2.setUnit(pos);
                }
                v2.hideOrShowDelete(1);
                v2.setOnDeleteClickLisntener(this);
                ll_item_container.addView(v2, new LayoutParams(LayoutParams.MATCH_PARENT
                        , LayoutParams.WRAP_CONTENT));

                // From now on, the else branch validates the last row instead of child 0.
                checkOri = false;
            } else {
                // Assumes the last child is a VehicleQuoteItemView.
                VehicleQuoteItemView vLast = (VehicleQuoteItemView) ll_item_container.getChildAt(ll_item_container.getChildCount() - 1);
                if (TextUtils.isEmpty(vLast.getVechile())
                        || TextUtils.isEmpty(vLast.getPrice())) {
                    if (TextUtils.isEmpty(vLast.getPrice())) {
                        ToastUtils.showToast("请输入报价");
                    }
                    if (TextUtils.isEmpty(vLast.getVechile())) {
                        if (itemType == 1) {
                            ToastUtils.showToast("请输入重量");
                        } else if (itemType == 2) {
                            ToastUtils.showToast("请输入体积");
                        }
                    }

                    return;
                }
                vLast.hideOrShowDelete(1);
                VehicleQuoteItemView view = new VehicleQuoteItemView(mContext);
                view.setType(itemType);
                if (itemType == 1) {
                    // setUnit keeps unit "0" or "1".
                    view.setUnit(Integer.valueOf(unit));
                }
                view.hideOrShowDelete(1);
                view.setOnDeleteClickLisntener(this);
                ll_item_container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT
                        , LayoutParams.WRAP_CONTENT));

                checkOri = false;
            }
        } else if (v.equals(tv_help)) {
            // Opens the help page in WebActivity, passing it through the "linkUrl" extra.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("linkUrl", "http://m.freight-help.example/mobile/app_help/zqh.html");
            mContext.startActivity(intent);
        }
    }


    /**
     * The list last passed to initData. getDatas clears and refills this same object, so the
     * caller's list is rewritten on each call.
     */
    ArrayList<TransportPrice> mLight;

    public void initData(ArrayList<TransportPrice> list){
        // A null list changes no rows. Item 0 fills the base row and each further item adds a row
        // with a delete button. For example, three items give the base row plus two new rows, and
        // the base row also shows delete.
        this.mLight = list;

        if (list == null) {
            list = new ArrayList<TransportPrice>();
        } else {
            for (int i = 0; i < list.size(); i++) {          //显示分条显示数据
                if(i < list.size()){
                TransportPrice vehicleQuoteInfo = list.get(i);
                if (i == 0) {
                    view_vechile_item.setType(itemType);          //选择类型  重货或者轻货
                    view_vechile_item.setEt_vechile(vehicleQuoteInfo.getWeight());
                    view_vechile_item.setEt_price(vehicleQuoteInfo.getPrice());
                    if (list.size() > 1) {
                        view_vechile_item.hideOrShowDelete(1);
                        checkOri = false;
                        view_vechile_item.setOnDeleteClickLisntener(this);
                        view_vechile_item.setOnDeleteClickLisntener(this);
                    } else {
                        // A single item leaves the base row without a delete button or listener,
                        // as on a fresh view.
                        view_vechile_item.hideOrShowDelete(3);
                        view_vechile_item.setOnDeleteClickLisntener(null);
                    }
                } else {
                    VehicleQuoteItemView temp = new VehicleQuoteItemView(mContext);
                    temp.setType(itemType);           //选择类型  重货或者轻货
                    ll_item_container.addView(temp, new LayoutParams(LayoutParams.MATCH_PARENT
                            , LayoutParams.WRAP_CONTENT));
                    temp.setEt_vechile(vehicleQuoteInfo.getWeight());
                    temp.setEt_price(vehicleQuoteInfo.getPrice());
                    temp.hideOrShowDelete(1);
                    temp.setOnDeleteClickLisntener(this);
                }

                }
            }
        }
    }

    public void setPriceText(String price) {
        // Writes to the row's weight/volume field, not its price.
        view_vechile_item.setEt_vechile(price);
    }

    /**
     * Keeps only rows whose two fields are both filled and whose price is not "0". For example,
     * rows (10,"5"), (20,"") and (30,"0") give one entry.
     */
    public ArrayList<TransportPrice> getDatas() {    //获取集合
        if (mLight != null){
            mLight.clear();
        } else {
            mLight = new ArrayList<TransportPrice>();
        }

        for (int i = 0; i < ll_item_container.getChildCount(); i++) {
            View childAt = ll_item_container.getChildAt(i);
            if (childAt instanceof VehicleQuoteItemView) {
                VehicleQuoteItemView item = (VehicleQuoteItemView) childAt;
                if (!TextUtils.isEmpty(item.getVechile()) && !TextUtils.isEmpty(item.getPrice())
                        && !"0".equals(item.getPrice())) {
                    TransportPrice info = new TransportPrice();
                    info.setPrice(item.getPrice());
                    info.setWeight(item.getVechile());
                     mLight.add(info);
                }
            }
        }

        return mLight;
    }


    public boolean checkData() {
        for (int i = 0; i < ll_item_container.getChildCount(); i++) {
            View childAt = ll_item_container.getChildAt(i);
            if (childAt instanceof VehicleQuoteItemView) {
                VehicleQuoteItemView item = (VehicleQuoteItemView) childAt;
                // A row with exactly one field filled fails. Rows that are fully empty or fully
                // filled pass.
                if ((!TextUtils.isEmpty(item.getVechile()) ||
                        !TextUtils.isEmpty(item.getPrice())) &&
                        (TextUtils.isEmpty(item.getVechile()) ||
                                TextUtils.isEmpty(item.getPrice()))) {
                    return false;
                }
            }
        }
        if (view_vechile_item.getParent() != ll_item_container ||
                (TextUtils.isEmpty(view_vechile_item.getVechile()) &&
                TextUtils.isEmpty(view_vechile_item.getPrice())) ||
                (!TextUtils.isEmpty(view_vechile_item.getVechile()) &&
                        !TextUtils.isEmpty(view_vechile_item.getPrice()))) {
            return true;
        }
        return false;
    }

    @Override
    public void onDelete(VehicleQuoteItemView view) {

        if (ll_item_container != null) {
            // Going from two rows to one resets checkOri, so the next add validates child 0 again.
            if (ll_item_container.getChildCount() == 2) {
                checkOri = true;
            }
            ll_item_container.removeView(view);
            // The remaining row loses its delete button and listener, so at least one row always
            // stays. It becomes child 0 even if it is not the base row.
            if (ll_item_container.getChildCount() == 1) {
                VehicleQuoteItemView vQieView = ((VehicleQuoteItemView)
                        ll_item_container.getChildAt(0));
                vQieView.hideOrShowDelete(3);
                vQieView.setOnDeleteClickLisntener(null);
            }

        }
    }




}
