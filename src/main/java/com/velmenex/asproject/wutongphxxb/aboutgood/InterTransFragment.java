/*
 * Shows a form for publishing an international transport goods source and collects transport type,
 * origin, destination, container, truck or train needs, goods name, weight, volume, end date and
 * message. Picker taps go to InterTransPresenter, which calls back with an Intent that the
 * fragment launches under a fixed request code from 0 to 6. onActivityResult sends each RESULT_OK
 * reply back to the presenter, which then calls the matching setter here. setTransType swaps the
 * sea, air, road and rail panels and clears the old mode's values through hideAll. Publishing
 * needs the agreement box to be checked. Dismissing the success dialog opens
 * GoodSourceManagerActivity and finishes the host activity.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.InterTransPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IInterTransView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.dialog.DialogPublishSuccess;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InterTransFragment extends BaseFragment implements IInterTransView, View.OnClickListener {
    /**
     * Created in initView with a dismiss listener, so closing it in any way leaves the publish
     * screen; showSuccessTip builds one here only if this field is still null.
     */
    public DialogPublishSuccess dialogPublishSuccess;
    private View view;
    private InterTransPresenter presenter;
    private TextView tvTransType, tvFromArea, tvToArea, tvContainerType, tvCarType, tvTrainType, tvGoodsName;
    private EditText etGoodWeight, etGoodVolume, etMessage;
    /**
     * Positions match the weight spinner: index 0 (吨) maps to presenter.setUnit(1) and index 1
     * (公斤) maps to setUnit(0).
     */
    private String[] units = {"吨", "公斤"};
    private TextView tvAirDoor, tvAirAirPort, tvAirOther;
    /**
     * Empty until an air option is chosen or the 空运 transport type is set; hideAll resets it to
     * empty, and getAirTransType returns it as is.
     */
    private String airTransType = "";
    private LinearLayout llChoseTime, llFromArea, llToArea;
    private TextView tvEndTime;
    private LinearLayout llSea, llAir, llRoad, llRail;
    private CheckBox cbRegisterAgree;
    private Button btCommit;
    private TextView goodName;
    private View goodNameBottomLine;
    private Spinner spWeightUnit;
    /**
     * Holds the last name passed to setGoodsName so toSelectGoodName can send it back to the
     * selector as the current choice.
     */
    private String selectGoodsName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container and kept in the view field, because initView
        // and setListener find every child through it.
        view = inflater.inflate(R.layout.fragment_publish_good_inter_transport, container, false);
        // The presenter must exist before initView and initData, since initView calls
        // getCurrentLocation and the spinner listener calls setUnit.
        presenter = new InterTransPresenter(mActivity, this);
        initView();
        initData();
        setListener();
        // Runs last, once every child view is bound and every listener is set.
        presenter.initLinkMan();
        return view;
    }

    @Override
    protected void initView() {
        dialogPublishSuccess = new DialogPublishSuccess(mActivity);
        // Any dismissal opens the manager screen with type 1 and then finishes the host activity,
        // so the form is never shown again after a successful publish.
        dialogPublishSuccess.setOnDismissListener(dialog -> {
            Intent intent = new Intent(mActivity, GoodSourceManagerActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            mActivity.finish();
        });
        tvTransType = getChildView(view, R.id.tv_publish_good_inter_trans_good_type);
        tvFromArea = getChildView(view, R.id.tv_publish_good_hint_from_area);
        tvToArea = getChildView(view, R.id.tv_publish_good_hint_to_area);
        tvContainerType = getChildView(view, R.id.tv_publish_good_container);
        tvCarType = getChildView(view, R.id.tv_publish_good_inter_trans_car_type);
        tvTrainType = getChildView(view, R.id.tv_publish_good_inter_trans_trains_type);
        tvGoodsName = getChildView(view, R.id.tv_publish_good_good_info_name);
        etGoodWeight = getChildView(view, R.id.et_publish_good_good_info_weight);
        etGoodVolume = getChildView(view, R.id.et_publish_good_good_info_volume);
        etMessage = getChildView(view, R.id.et_inter_message);
        spWeightUnit = getChildView(view, R.id.sp_publish_good_good_info_weight_unit);

        tvAirDoor = getChildView(view, R.id.tv_publish_good_inter_air_door);
        tvAirAirPort = getChildView(view, R.id.tv_publish_good_inter_air_airport);
        tvAirOther = getChildView(view, R.id.tv_publish_good_inter_air_other);
        llChoseTime = getChildView(view, R.id.ll_inter_end_time);
        tvEndTime = getChildView(view, R.id.tv_inter_end_time);
        llFromArea = getChildView(view, R.id.ll_publish_good_from_area);
        llToArea = getChildView(view, R.id.ll_publish_good_to_area);
        llSea = getChildView(view, R.id.ll_publish_good_inter_trans_sea_way);
        llAir = getChildView(view, R.id.ll_publish_good_inter_trans_air_way);
        llRoad = getChildView(view, R.id.ll_publish_good_inter_trans_road_way);
        llRail = getChildView(view, R.id.ll_publish_good_inter_trans_rail_way);
        cbRegisterAgree = getChildView(view, R.id.cb_register_agree);
        btCommit = getChildView(view, R.id.btn_publish_good_publish_now);
        goodNameBottomLine = getChildView(view, R.id.good_name_bottom_line);
        // The sea panel starts out visible, before any transport type has been picked.
        llSea.setVisibility(View.VISIBLE);
        goodName = getChildView(view, R.id.goods_name);
        presenter.getCurrentLocation();
    }

    /**
     * Most taps go to this fragment's onClick; llAir gets no listener of its own, but its three
     * option views do.
     */
    private void setListener() {
        tvTransType.setOnClickListener(this);
        tvGoodsName.setOnClickListener(this);
        tvAirDoor.setOnClickListener(this);
        tvAirAirPort.setOnClickListener(this);
        tvAirOther.setOnClickListener(this);
        llFromArea.setOnClickListener(this);
        llToArea.setOnClickListener(this);
        llSea.setOnClickListener(this);
        llRoad.setOnClickListener(this);
        llRail.setOnClickListener(this);
        llChoseTime.setOnClickListener(this);
        btCommit.setOnClickListener(this);
        // Both protocol links open AgentWebActivity with a url extra and a title extra.
        getChildView(view, R.id.tv_register_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AgentWebActivity.class)
                        .putExtra("url", "http://m.logistics.example/Register/AgreeMentForIOS/")
                        .putExtra("title", "网站服务协议"));
            }
        });
        getChildView(view, R.id.tv_privacy_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AgentWebActivity.class)
                        .putExtra("url", "http://m.logistics.example/Register/SecrecyAgreeMentForIOS?type=ph")
                        .putExtra("title", "网络用户信息保密协议"));
            }
        });
    }


    @Override
    protected void initData() {
        tvFromArea.setHint("请选择起运地");
        tvToArea.setHint("请选择目的地");
        goodName.setText("货物品名");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        //默认20天后
        calendar.add(Calendar.DAY_OF_MONTH, 20);
        String endTime = format.format(calendar.getTime());
        tvEndTime.setText(endTime);
        // The closed spinner uses the app's own layout, while the open list uses the standard
        // platform dropdown item.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.layout_spinner_close, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWeightUnit.setAdapter(adapter);
        spWeightUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is 吨 and becomes unit 1; any other position is 公斤 and becomes unit 0.
                if (position == 0)
                    presenter.setUnit(1);
                else
                    presenter.setUnit(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection the unit falls back to 1, the same value as 吨.
                presenter.setUnit(1);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each picker case passes the text currently shown to the presenter, so the picker it
        // launches can start from the current value.
        switch (v.getId()) {
            //1  选择运输方式
            case R.id.tv_publish_good_inter_trans_good_type:
                presenter.choseTransType(tvTransType.getText().toString().trim());
                break;
            case R.id.ll_publish_good_to_area:
                presenter.selectToAreaP(tvToArea.getText().toString().trim());
                break;
            case R.id.ll_publish_good_from_area:
                presenter.selectFromAreaP(tvFromArea.getText().toString().trim());
                break;
            // A tap anywhere on the sea panel opens the container-type picker, whose result comes
            // back under request code 2.
            case R.id.ll_publish_good_inter_trans_sea_way:
                presenter.choseContainerTypes(tvContainerType.getText().toString().trim());
                break;
            // 5 铁路
            case R.id.ll_publish_good_inter_trans_rail_way:
                presenter.choseTrainTypeP(tvTrainType.getText().toString().trim());
                break;
            // The road panel starts the truck-requirement screen directly instead of going through
            // the presenter; its result comes back under code 3.
            case R.id.ll_publish_good_inter_trans_road_way:
                toCarRequirement();
                break;
            case R.id.tv_publish_good_inter_air_door:
                // defaultAirTrans first sets all three air options to the unselected look, and
                // only then is one highlighted, so exactly one shows as chosen.
                defaultAirTrans();
                airTransType = "门到门";
                tvAirDoor.setTextColor(getResources().getColor(R.color.primary));
                tvAirDoor.setBackgroundResource(R.drawable.bg_inter_trans_chooses);
                break;
            case R.id.tv_publish_good_inter_air_airport:
                defaultAirTrans();
                airTransType = "机场到机场";
                tvAirAirPort.setTextColor(getResources().getColor(R.color.primary));
                tvAirAirPort.setBackgroundResource(R.drawable.bg_inter_trans_chooses);
                break;
            case R.id.tv_publish_good_inter_air_other:
                defaultAirTrans();
                airTransType = "其他";
                tvAirOther.setTextColor(getResources().getColor(R.color.primary));
                tvAirOther.setBackgroundResource(R.drawable.bg_inter_trans_chooses);
                break;
            case R.id.tv_publish_good_good_info_name:
                toSelectGoodName();
                break;
            case R.id.btn_publish_good_publish_now:
                // Publishing goes ahead only when the agreement box is checked; the presenter then
                // reads the form through the getters below.
                if (cbRegisterAgree.isChecked())//勾选
                {
                    presenter.publishGoodSource();
                } else {
                    ToastUtils.showToast("请阅读协议并勾选接受");
                }
                break;
            default:
                break;
        }
    }


    public void toSelectGoodName() {
        Intent in = new Intent().setClass(mActivity, SelectGoodNameActivity.class);
        in.putExtra("show_what", SelectGoodNameActivity.SELECT_GOOD_NAME);//0代表显示货物名选择界面
        in.putExtra("selectGoodsName", selectGoodsName);//选中货物名
        in.putExtra("type", "inter");//货物名状态
        //请求码0
        startActivityForResult(in, 0);
    }

    @Override
    public void setGoodsName(String selectGoodsName) {
        // Storing the name as well as showing it means the next selector launch can preselect it.
        tvGoodsName.setText(selectGoodsName);
        this.selectGoodsName = selectGoodsName;
    }

    @Override
    public void SelectFromArea(Intent intent) {
        // The reply comes back under code 5 and goes to getFromAreaP, which in turn calls
        // setFromArea.
        startActivityForResult(intent, 5);
    }

    @Override
    public void setFromArea(String fromArea) {
        tvFromArea.setText(fromArea);
    }

    @Override
    public void SelectToArea(Intent intent) {
        // The reply comes back under code 6 and goes to getToAreaP.
        startActivityForResult(intent, 6);
    }

    @Override
    public void setToArea(String toArea) {
        tvToArea.setText(toArea);
    }

    @Override
    public void choseTranType(Intent intent) {
        // The reply comes back under code 1 and goes to presenter.getTransType.
        startActivityForResult(intent, 1);
    }

    @Override
    public void setTransType(String transType) {
        // hideAll runs first and clears every mode-specific value and panel, so only the new
        // type's panel is shown. 海运整箱 and 海运拼箱 show the sea panel, 海运散杂 shows no panel and hides
        // the goods-name line, and 空运 shows the air panel with 其他 already chosen. Any label not
        // listed leaves all four panels hidden.
        tvTransType.setText(transType);
        goodNameBottomLine.setVisibility(View.VISIBLE);
        hideAll();
        if (transType.equals("海运整箱")) {
            llSea.setVisibility(View.VISIBLE);
        }
        if (transType.equals("海运拼箱")) {
            llSea.setVisibility(View.VISIBLE);
        }
        if (transType.equals("海运散杂")) {
            goodNameBottomLine.setVisibility(View.GONE);
        }
        if (transType.equals("空运")) {
            llAir.setVisibility(View.VISIBLE);
            //默认为其他
            tvAirOther.setBackgroundResource(R.drawable.bg_inter_trans_chooses);
            tvAirOther.setTextColor(getResources().getColor(R.color.primary));
            airTransType = "其他";
        }
        if (transType.equals("公路")) {
            llRoad.setVisibility(View.VISIBLE);
        }
        if (transType.equals("铁路")) {
            llRail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void choseContainerType(Intent intent) {
        // The reply comes back under code 2 and goes to presenter.getContainerType.
        startActivityForResult(intent, 2);
    }

    @Override
    public void setContainerType(String containerType) {
        tvContainerType.setText(containerType);
    }

    private void toCarRequirement() {
        Intent intent1 = new Intent().setClass(mActivity, newCarRequirementActivity.class);
        startActivityForResult(intent1, 3);
    }

    @Override
    public void setCarTypes(String carType, String carLength) {
        // The length comes first, then 米 and a full-width comma, then the type; for example,
        // length "7" and type "A" give "7米，A".
        tvCarType.setText(carLength + "米，" + carType);
    }

    @Override
    public void choseTrainsTypes(Intent intent) {
        // The reply comes back under code 4 and goes to presenter.getTrainTypeP.
        startActivityForResult(intent, 4);
    }

    @Override
    public void setTrainsTypes(String trainType) {
        tvTrainType.setText(trainType);
    }

    /**
     * 处理返回逻辑
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies go to the presenter, so a cancelled picker leaves its field as it
        // was; each case number must match the code used when its picker was started.
        switch (requestCode) {
            //选择货物名
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.saveGoodName(data);
                }
                break;
            //选择运输方式
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getTransType(data);
                }
                break;
            //选择集装箱类型
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getContainerType(data);
                }
                break;
            //选择车辆需求
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getCarTypeP(data);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getTrainTypeP(data);
                }
                break;
            //选择起运地
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getFromAreaP(data);
                }
                break;
            //选择目的地
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getToAreaP(data);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public FrequentLinkMan getDefault() {
        // Casts the host activity, so this fragment only works inside PublishGoodActivity; any
        // other host throws ClassCastException.
        return ((PublishGoodActivity) mActivity).getFlmDefault();
    }

    @Override
    public void showShowShortToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String getGoodTransType() {
        // Returns the label shown on screen, trimmed; setTransType compares these same labels.
        return tvTransType.getText().toString().trim();
    }

    @Override
    public String getAirTransType() {
        return airTransType;
    }

    @Override
    public String getEndTime() {
        // Returns the displayed date in yyyy-MM-dd form, which by default is the date set in
        // initData.
        return tvEndTime.getText().toString().trim();
    }

    @Override
    public String getLeaveMessage() {
        return etMessage.getText().toString().trim();
    }

    @Override
    public String getGoodWeight() {
        return etGoodWeight.getText().toString().trim();
    }

    @Override
    public String getGoodVolume() {
        return etGoodVolume.getText().toString().trim();
    }


    /**
     * 调到信息管理
     */
    @Override
    public void toManager() {
        // This only shows the success dialog; moving to the manager screen happens when the dialog
        // is dismissed.
        showSuccessTip();
    }

    @Override
    public void finishThis() {
        mActivity.finish();
    }

    public void showSuccessTip() {
        if (dialogPublishSuccess == null) {
            dialogPublishSuccess = new DialogPublishSuccess(getContext());
        }
        // The dialog is shown only when ActivityUtils.isDestroy reports the host as not destroyed.
        if (!ActivityUtils.isDestroy(mActivity)) {
            dialogPublishSuccess.show();
        }

    }


    //辅助方法
    private void hideAll() {
        // Resets the presenter's stored transport details too, not just the UI, so values from the
        // previous mode cannot be sent with the new one.
        presenter.defaultAllTransType();
        tvContainerType.setText("");
        tvCarType.setText("");
        tvTrainType.setText("");
        airTransType = "";
        defaultAirTrans();
        llSea.setVisibility(View.GONE);
        llAir.setVisibility(View.GONE);
        llRoad.setVisibility(View.GONE);
        llRail.setVisibility(View.GONE);
    }

    private void defaultAirTrans() {
        // Puts all three air options back to the unselected text color and background.
        tvAirDoor.setTextColor(getResources().getColor(R.color.text_primary));
        tvAirAirPort.setTextColor(getResources().getColor(R.color.text_primary));
        tvAirOther.setTextColor(getResources().getColor(R.color.text_primary));
        tvAirDoor.setBackgroundResource(R.drawable.bg_inter_trans_unchooses);
        tvAirAirPort.setBackgroundResource(R.drawable.bg_inter_trans_unchooses);
        tvAirOther.setBackgroundResource(R.drawable.bg_inter_trans_unchooses);
    }

}
