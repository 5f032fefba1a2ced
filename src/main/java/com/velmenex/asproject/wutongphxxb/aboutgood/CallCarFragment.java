/*
 * Drives a form that publishes a call-car request, acting as the passive view for
 * CallCarPresenter: clicks become presenter actions, setters and getters let the presenter fill
 * and read the form, and sub-screens started here return through onActivityResult by request code.
 * onCreateView binds the widgets, creates the presenter, then either replays an existing goods
 * source or loads a fresh page, and attaches listeners last. A car list shown in a horizontal
 * recycler decides whether the car and payment sections are visible, and the pay-method radio
 * buttons are kept in step with the presenter's pay method. A cached dialog offers eight day slots
 * with hour and minute wheels that, for today, start at the current hour and the rounded-up
 * ten-minute slot.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.CallCarPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ICallCarView;
import com.velmenex.asproject.wutongphxxb.adapter.CallCarRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.SameCityPriceTrial;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.NumberPickerView;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.dialog.DialogPublishSuccess;

import java.util.Calendar;
import java.util.List;

public class CallCarFragment extends BaseFragment implements ICallCarView, View.OnClickListener {

    /**
     * Created in onCreateView after initView; it must exist before initData calls initPage and
     * before any listener attached in setListener can fire.
     */
    private CallCarPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the view field because initView, initCarList and setListener all look their
        // widgets up inside it; attachToRoot is false because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_publish_good_call_car, container, false);
        initView();
        mPresenter = new CallCarPresenter(mActivity, this);
        // Assumes the host is PublishGoodActivity, since any other host fails this cast. A goods
        // source whose trans_mode_str is "6" or "4" goes to initOnceAgain; a source with mode "2",
        // or no source at all, takes the fresh initData path.
        GoodsSource good = ((PublishGoodActivity) mActivity).getGoodsSource();
        if (good != null && (good.getTrans_mode_str().equals("6") || good.getTrans_mode_str().equals("4"))) {
            mPresenter.initOnceAgain(good);
        } else {
            initData();
        }
        // Listeners are attached last, after the presenter and all widget fields are set, so no
        // click can reach an unset field.
        setListener();
        return view;
    }

    /**
     * Created in initView; however it is closed, its dismiss listener opens
     * GoodSourceManagerActivity and finishes the host activity.
     */
    public DialogPublishSuccess dialogPublishSuccess;

    private View view;
    private LinearLayout llFromAreaDetail;
    private LinearLayout llToAreaDetail;
    private FrameLayout flFrom;
    private FrameLayout flTo;


    private TextView tvFromAreaHint;
    private TextView tvToAreaHint;
    private TextView tvFromAreaDetail;
    private TextView tvFromAreaPersonName;
    private TextView tvFromAreaPersonPhone;

    private TextView tvFrequentFrom;
    private TextView tvFrequentTo;

    private TextView tvToAreaDetail;
    private TextView tvToAreaPersonName;
    private TextView tvToAreaPersonPhone;
    private TextView tvCarType;
    private TextView tvGoodInfo;
    private TextView tvExtra;
    private TextView tvDateTime;
    /**
     * Looked up and configured only in initCarList, so it stays null until the first car list
     * arrives.
     */
    private PullToOperateRecyclerView rvCarList;
    /**
     * Null until initCarList runs; the car getters return an empty string in that state, and
     * showMoreCar depends on it already existing.
     */
    private CallCarRecyclerAdapter mAdapter;
    private TextView tvDistance;

    private LinearLayout llDataListParent;
    private LinearLayout llPayMethodParent;
    private LinearLayout llByCash;
    private LinearLayout llFaceToFace;

    private Button btnAccept;
    /**
     * The accept button publishes only while this agreement box is checked.
     */
    private CheckBox cbRegisterAgree;
    /**
     * These two radios are set by hand in onClick and in the adapter's check callback, so one is
     * checked and the other is not, or neither is.
     */
    private RadioButton rbByCash;
    private RadioButton rbFaceToFace;

    @Override
    protected void initView() {
        // Closing the success dialog ends the publish flow: it opens the goods-source manager and
        // closes the host.
        dialogPublishSuccess = new DialogPublishSuccess(mActivity);
        dialogPublishSuccess.setOnDismissListener(dialog -> {
            startActivity(new Intent().setClass(mActivity, GoodSourceManagerActivity.class));
            mActivity.finish();
        });

        cbRegisterAgree = getChildView(view, R.id.cb_register_agree);
        btnAccept = getChildView(view, R.id.btn_publish_good_call_car_accept);
        llFromAreaDetail = getChildView(view, R.id.ll_publish_good_from_area_detail);
        llToAreaDetail = getChildView(view, R.id.ll_publish_good_to_area_detail);

        flFrom = getChildView(view, R.id.fl_publish_good_area_info_from);
        flTo = getChildView(view, R.id.fl_publish_good_area_info_to);

        tvFrequentFrom = getChildView(view, R.id.tv_publish_good_frequent_from);
        tvFrequentTo = getChildView(view, R.id.tv_publish_good_frequent_to);

        tvFromAreaHint = getChildView(view, R.id.tv_publish_good_hint_from_area);
        tvToAreaHint = getChildView(view, R.id.tv_publish_good_hint_to_area);
        tvFromAreaDetail = getChildView(view, R.id.tv_publish_good_from_area);
        tvFromAreaPersonName = getChildView(view, R.id.tv_publish_good_from_person_name);
        tvFromAreaPersonPhone = getChildView(view, R.id.tv_publish_good_from_phone);

        tvToAreaDetail = getChildView(view, R.id.tv_publish_good_to_area);
        tvToAreaPersonName = getChildView(view, R.id.tv_publish_good_to_person_name);
        tvToAreaPersonPhone = getChildView(view, R.id.tv_publish_good_to_phone);

        tvCarType = getChildView(view, R.id.tv_publish_good_call_car_car_type);
        tvGoodInfo = getChildView(view, R.id.tv_good_info);
        tvExtra = getChildView(view, R.id.tv_extra_requirement);
        tvDateTime = getChildView(view, R.id.tv_data_time);

        llDataListParent = getChildView(view, R.id.ll_car_source_parent);
        llPayMethodParent = getChildView(view, R.id.ll_pay_method_parent);
        llByCash = getChildView(view, R.id.ll_cost_detail_from);
        llFaceToFace = getChildView(view, R.id.ll_cost_detail_to);

        rbByCash = getChildView(view, R.id.rb_cost_detail_from);
        rbFaceToFace = getChildView(view, R.id.rb_cost_detail_to);

        // Car and payment sections start hidden and appear only once a non-empty car list arrives
        // or showPayMethod is called.
        llDataListParent.setVisibility(View.GONE);
        llPayMethodParent.setVisibility(View.GONE);

        tvDistance = getChildView(view, R.id.tv_distance);
    }

    @Override
    protected void initData() {
        mPresenter.initPage();
    }

    @Override
    public void initCarList(List<SameCityPriceTrial> carList) {
        // Both sections follow whether the list is empty: no entries hides them, one or more shows
        // them.
        if (carList.isEmpty()) {
            llDataListParent.setVisibility(View.GONE);
            llPayMethodParent.setVisibility(View.GONE);
        } else {
            llDataListParent.setVisibility(View.VISIBLE);
            llPayMethodParent.setVisibility(View.VISIBLE);
        }
        // Each call builds a new layout manager and adapter, so the car getters afterwards read
        // their selection from the new adapter.
        rvCarList = getChildView(view, R.id.rv_car_list);
        LinearLayoutManager llmManager = new LinearLayoutManager(getActivity());
        llmManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCarList.setLayoutManager(llmManager);
        mAdapter = new CallCarRecyclerAdapter(getActivity(), carList);
        // Checking a car selects cash payment (pay method 1) in both the presenter and the radios;
        // unchecking clears both radios but leaves the presenter's pay method unchanged.
        mAdapter.setOnItemCheckListener((position, checked) -> {
            if (checked) {
                mPresenter.setPayMethod(1);
                rbByCash.setChecked(true);
                rbFaceToFace.setChecked(false);
            } else {
                rbByCash.setChecked(false);
                rbFaceToFace.setChecked(false);
            }
        });
        rvCarList.setAdapter(mAdapter);
        // Pull-to-refresh asks the presenter for a new list from the start, and load-more asks it
        // for further entries.
        rvCarList.setOnRefreshListener(() -> mPresenter.initNewList());
        rvCarList.setOnLoadMoreListener(() -> mPresenter.loadMoreList());
    }

    @Override
    public void showMoreCar(List<SameCityPriceTrial> carList) {
        if (carList.isEmpty()) {
            llDataListParent.setVisibility(View.GONE);
            llPayMethodParent.setVisibility(View.GONE);
        } else {
            llDataListParent.setVisibility(View.VISIBLE);
            llPayMethodParent.setVisibility(View.VISIBLE);
        }
        // Needs the adapter from an earlier initCarList call; the list is handed to it and
        // notifyDataSetChanged redraws every item.
        mAdapter.setList(carList);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The fragment is the single click handler for the form fields, the pay-method rows and the
     * accept button, so onClick dispatches by view id; the two agreement links instead open
     * AgentWebActivity with a url and a title extra.
     */
    private void setListener() {
        btnAccept.setOnClickListener(this);

        flFrom.setOnClickListener(this);
        flTo.setOnClickListener(this);

        tvFrequentFrom.setOnClickListener(this);
        tvFrequentTo.setOnClickListener(this);
        tvCarType.setOnClickListener(this);
        tvGoodInfo.setOnClickListener(this);
        tvExtra.setOnClickListener(this);
        tvDateTime.setOnClickListener(this);

        llByCash.setOnClickListener(this);
        llFaceToFace.setOnClickListener(this);

        getChildView(view, R.id.tv_register_protocol).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), AgentWebActivity.class)
                        .putExtra("url", "http://m.freight.example/Register/AgreeMentForIOS/")
                        .putExtra("title", "网站服务协议")));

        getChildView(view, R.id.tv_privacy_statement).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), AgentWebActivity.class)
                        .putExtra("url", "http://m.freight.example/Register/SecrecyAgreeMentForIOS?type=ph")
                        .putExtra("title", "网络用户信息保密协议")));
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_publish_good_frequent_from:
                mPresenter.selectFromArea();
                break;
            case R.id.tv_publish_good_frequent_to:
                mPresenter.selectToArea();
                break;
            case R.id.fl_publish_good_area_info_from:
                mPresenter.toOperateFrom();
                break;
            case R.id.fl_publish_good_area_info_to:
                mPresenter.toOperateTo();
                break;
            case R.id.tv_extra_requirement:
                mPresenter.toExtraRequirement();
                break;
            case R.id.tv_publish_good_call_car_car_type:
                mPresenter.toRequireType();
                break;
            case R.id.tv_good_info:
                mPresenter.toExtraGoodInfo();
                break;
            case R.id.tv_data_time:
                showDateTimePicker();
                break;
            // Pay method 1 pairs with the first radio and 0 with the second; the presenter value
            // and both radio states are set together so they cannot disagree.
            case R.id.ll_cost_detail_from:
                mPresenter.setPayMethod(1);
                rbByCash.setChecked(true);
                rbFaceToFace.setChecked(false);
                break;
            case R.id.ll_cost_detail_to:
                mPresenter.setPayMethod(0);
                rbByCash.setChecked(false);
                rbFaceToFace.setChecked(true);
                break;
            case R.id.btn_publish_good_call_car_accept:
                // When the box is unchecked only a toast is shown and the presenter is not called.
                if (cbRegisterAgree.isChecked())
                    mPresenter.publishCallCar();
                else
                    ToastUtils.showToast("请阅读协议并勾选接受");

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launchers below: 1 toLinkMan, 2 toOperate, 3 toGoodName, 4
        // toRequireCarType, 5 toExtraRequirement. Any result other than RESULT_OK, such as a
        // cancelled screen, is ignored.
        switch (requestCode) {
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.parserExtraRequirement(data);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.parserRequireType(data);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.parserGoodInfo(data);
                }
                break;
            // Codes 2 and 1 both go to parserAreaInfoResult, and the request code itself is not
            // passed on; only the returned Intent reaches the presenter.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.parserAreaInfoResult(data);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.parserAreaInfoResult(data);
                }
                break;
        }
    }

    @Override
    public void showPayMethod() {
        llPayMethodParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFromAreaDetail() {
        llFromAreaDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromAreaDetail() {
        llFromAreaDetail.setVisibility(View.GONE);
    }

    @Override
    public void showToAreaDetail() {
        llToAreaDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToAreaDetail() {
        llToAreaDetail.setVisibility(View.GONE);
    }

    @Override
    public void showFromAreaHint() {
        tvFromAreaHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFromAreaHint() {
        tvFromAreaHint.setVisibility(View.GONE);
    }

    @Override
    public void showToAreaHint() {
        tvToAreaHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToAreaHint() {
        tvToAreaHint.setVisibility(View.GONE);
    }

    @Override
    public void showShortString(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void setFromAreaDetailText(String str) {
        tvFromAreaDetail.setText(str);
    }

    @Override
    public void setFromAreaPersonName(String str) {
        tvFromAreaPersonName.setText(str);
    }

    @Override
    public void setFromAreaPersonPhone(String str) {
        tvFromAreaPersonPhone.setText(str);
    }

    @Override
    public void setToAreaDetailText(String str) {
        tvToAreaDetail.setText(str);
    }

    @Override
    public void setToAreaPersonName(String str) {
        tvToAreaPersonName.setText(str);
    }

    @Override
    public void setToAreaPersonPhone(String str) {
        tvToAreaPersonPhone.setText(str);
    }

    @Override
    public void setRequireType(String str) {
        tvCarType.setText(str);
    }

    @Override
    public void setExtraRequirement(String str) {
        tvExtra.setText(str);
    }

    @Override
    public void setGoodInfo(String str) {
        tvGoodInfo.setText(str);
    }

    @Override
    public void setDateTime(String str) {
        tvDateTime.setText(str);
    }

    /**
     * The tag holds the server-format value (yyyy-MM-dd, then hour:minute), while the text holds
     * the label the user sees.
     */
    @Override
    public void setDateTimeTag(String str) {
        tvDateTime.setTag(str);
    }

    @Override
    public void setDistance(String str) {
        tvDistance.setText(str);
    }

    @Override
    public String getDateTimeTag() {
        // Calls toString on the tag, so setDateTimeTag must have run first; a tag that was never
        // set is null.
        return tvDateTime.getTag().toString();
    }

    @Override
    public String getDateTime() {
        return tvDateTime.getText().toString();
    }

    @Override
    public FrequentLinkMan getDefault() {
        // Reads the default link man from the host, relying on the same PublishGoodActivity cast
        // as onCreateView.
        return ((PublishGoodActivity) mActivity).getFlmDefault();
    }

    @Override
    public void toLinkMan(Intent intent) {
        // Each launcher pairs with one request code in onActivityResult; changing a code here
        // means changing the matching case there.
        startActivityForResult(intent, 1);
    }

    @Override
    public void toOperate(Intent intent) {
        startActivityForResult(intent, 2);
    }

    @Override
    public void toGoodName(Intent intent) {
        startActivityForResult(intent, 3);
    }

    @Override
    public void toRequireCarType(Intent intent) {
        startActivityForResult(intent, 4);
    }

    @Override
    public void toExtraRequirement(Intent intent) {
        startActivityForResult(intent, 5);
    }

    @Override
    public void toManager() {
        // A finished publish shows the success dialog rather than navigating at once; navigation
        // happens when that dialog is dismissed.
        showSuccessTip();
    }

    public void showSuccessTip() {
        if (dialogPublishSuccess == null) {
            dialogPublishSuccess = new DialogPublishSuccess(getContext());
        }
        // Skipped while ActivityUtils.isDestroy reports the host as destroyed, so a callback
        // arriving after the host has closed shows nothing.
        if (!ActivityUtils.isDestroy(mActivity)) {
            dialogPublishSuccess.show();
        }
    }

    @Override
    public void finishThis() {
        mActivity.finish();
    }

    @Override
    public String getCheckCar() {
        // Each car getter returns an empty string until initCarList has created the adapter, then
        // returns the adapter's current value.
        return null == mAdapter ? "" : mAdapter.getCheckedId();
    }

    @Override
    public String getCarCustId() {
        return null == mAdapter ? "" : mAdapter.getCustId();
    }

    @Override
    public String getCarSourceId() {
        return null == mAdapter ? "" : mAdapter.getCarSourceId();
    }

    @Override
    public String getCheckPosition() {
        return null == mAdapter ? "" : mAdapter.getCheckPosition();
    }

    /**
     * Built on the first showDateTimePicker call and reused afterwards, so the day labels and
     * today's open hours and minutes stay fixed at the moment of that first opening.
     */
    private AlertDialog dialogDateTime;

    /**
     * Builds an eight-slot date wheel (a now option, today, tomorrow and five more days) and hour
     * and minute wheels, wired so today's slot offers only hours and minutes from the current time
     * onward.
     */
    public void showDateTimePicker() {
        if (dialogDateTime == null) {
            Calendar calendar8 = Calendar.getInstance(); //计算7天后的日期、时间
            calendar8.setTimeInMillis(calendar8.getTimeInMillis());
            // Steps back one day because every entry after index 0 adds a day first. Index 1 is
            // then today and index 2 is tomorrow. Index 0 ("现在") is not advanced, so its
            // yyyy-MM-dd entry is copied from index 1 (today) after the loop.
            calendar8.add(Calendar.DAY_OF_YEAR, -1);
            String[] dateStr = new String[8];
            String[] dateStrToServer = new String[8];

            final String[] hours = new String[24];
            final String[] hoursCurAfter;
            final String[] minutes = new String[6];
            String[] minutesCurAfter;
            int currentHour = calendar8.get(Calendar.HOUR_OF_DAY);
            // Rounds the minute up to a ten-minute slot index: 23 becomes 3, 20 stays 2, and 51 to
            // 59 give 6, one past the last slot.
            int currentMinute = calendar8.get(Calendar.MINUTE) % 10 == 0 ? calendar8.get(Calendar.MINUTE) / 10 : calendar8.get(Calendar.MINUTE) / 10 + 1;
            int tempCurrentMinute = currentMinute;
            // Holds the slots still open in the current hour: at 14:23 these are "30", "40" and
            // "50". At index 6 the array is empty, so the first open hour moves on by one.
            minutesCurAfter = new String[6 - currentMinute];
            if (minutesCurAfter.length == 0) {
                currentHour = currentHour + 1;
            }

            // Hours still open today: at 14:23 these are "14" to "23", ten entries; at 23:55
            // currentHour becomes 24 and the array is empty, meaning no time remains today.
            hoursCurAfter = new String[24 - currentHour];
            // One pass fills the full 0 to 23 hour list, the six minute labels "00" to "50", and
            // the two offset arrays, whose index 0 is the first open hour or slot.
            for (int i = 0; i < 24; i++) {
                hours[i] = i + "";
                if (i >= currentHour) {
                    hoursCurAfter[i - currentHour] = i + "";
                }
                if (i < 6) {
                    minutes[i] = i + "0";
                }
                if (i >= tempCurrentMinute && i < 6) {
                    minutesCurAfter[i - tempCurrentMinute] = i + "0";
                }
            }

            for (int position = 0; position < 8; position++) {
                if (position != 0) {
                    calendar8.add(Calendar.DAY_OF_YEAR, 1);
                }
                if (position == 0) {
                    dateStr[position] = "现在";
                } else if (position == 1) {
                    // When no hour remains today the labels shift: index 1 takes the suffix index
                    // 2 normally carries, and index 2 uses the weekday format, while their
                    // yyyy-MM-dd values still follow the calendar.
                    if (0 == hoursCurAfter.length) {
                        dateStr[position] = DateFormat.format("MM月dd日", calendar8) + "明天";
                    } else {
                        dateStr[position] = DateFormat.format("MM月dd日", calendar8) + "今天";
                    }
                } else if (position == 2) {
                    if (0 == hoursCurAfter.length) {
                        dateStr[position] = (String) DateFormat.format("MM月dd日EEE", calendar8);
                    } else {
                        dateStr[position] = DateFormat.format("MM月dd日", calendar8) + "明天";
                    }
                } else {
                    dateStr[position] = (String) DateFormat.format("MM月dd日EEE", calendar8);
                }
                // Index N here is the yyyy-MM-dd date of the same calendar day as label N, so the
                // confirm handler can pick both with the one wheel index.
                dateStrToServer[position] = (String) DateFormat.format("yyyy-MM-dd", calendar8);
            }
            dateStrToServer[0] = dateStrToServer[1];

            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            // This local view hides the fragment's root field, so the lookups below search the
            // dialog layout.
            View view = layoutInflater.inflate(R.layout.dialog_date_time, null);
            final NumberPickerView pickerDate = view.findViewById(R.id.picker_date);
            final NumberPickerView pickerHour = view.findViewById(R.id.picker_hour);
            final NumberPickerView pickerMinute = view.findViewById(R.id.picker_minute);

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDateTime.dismiss();
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDateTime.dismiss();
                    // Index 0 sends order car type 0 and shows only its label; any other day sends
                    // 1 and shows the day label followed directly by hour:minute.
                    if (pickerDate.getValue() == 0) {
                        mPresenter.setOrderCarType(0);
                        CallCarFragment.this.setDateTime(pickerDate.getContentByCurrValue());
                    } else {
                        mPresenter.setOrderCarType(1);
                        String result = pickerHour.getContentByCurrValue() + ":" + pickerMinute.getContentByCurrValue();
                        CallCarFragment.this.setDateTime(pickerDate.getContentByCurrValue() + result);
                    }
                    // The tag is written for every choice, index 0 included, using the hour and
                    // minute wheels' current values even while they are hidden; hours are not
                    // zero-padded, so nine o'clock gives "9:30" after the date.
                    CallCarFragment.this.setDateTimeTag(dateStrToServer[pickerDate.getValue()] + " " + pickerHour.getContentByCurrValue() + ":" + pickerMinute.getContentByCurrValue());
                }
            });

            pickerDate.refreshByNewDisplayedValues(dateStr);
            pickerDate.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Index 0 hides both time wheels. For index 1 the hour wheel shows only the
                    // open hours without wrapping, so it cannot scroll back before the current
                    // hour, and if no hours remain it keeps what it last showed. Other days get
                    // the full wrapping 0 to 23 list.
                    if (pickerDate.getValue() == 0) {
                        pickerHour.setVisibility(View.GONE);
                        pickerMinute.setVisibility(View.GONE);
                    } else {
                        if (picker.getValue() == 1) {
                            if (hoursCurAfter.length != 0) {
                                pickerHour.setWrapSelectorWheel(false);
                                pickerHour.setDisplayedValuesAndPickedIndex(hoursCurAfter, 0, true);
                            }
                            if (minutesCurAfter.length == 0) {
                                pickerMinute.setDisplayedValues(minutes, true);
                            } else {
                                pickerMinute.setDisplayedValuesAndPickedIndex(minutesCurAfter, 0, true); // 点击近一天时，用当前时间
                            }
                        } else {
                            pickerHour.setWrapSelectorWheel(true);
                            pickerHour.setDisplayedValues(hours, true);
                            pickerMinute.setDisplayedValues(minutes, true);  //其他天使用全时间
                        }
                        pickerHour.setVisibility(View.VISIBLE);
                        pickerMinute.setVisibility(View.VISIBLE);
                    }
                }
            });

            NumberPickerView.OnValueChangeListener hourListener = new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Minutes are limited only on today's slot at hour index 0, the first open
                    // hour; every other hour, and every hour once the minute has rounded past 50,
                    // offers all six slots.
                    if (minutesCurAfter.length == 0) {
                        pickerMinute.setDisplayedValues(minutes, true);  //当前分钟已进到下一小时时，用全时间
                    } else {
                        if (pickerDate.getValue() == 1 && pickerHour.getValue() == 0) //选择今天里第一个小时后，用当前时间；
                            pickerMinute.setDisplayedValuesAndPickedIndex(minutesCurAfter, 0, true);
                        else
                            pickerMinute.setDisplayedValues(minutes, true);  //选择其他小时后，用全时间
                    }
                }
            };

            pickerHour.setOnValueChangedListener(hourListener);
            // The initial hour index is currentHour after rounding, wrapped to 0 past 23. The
            // initial minute index truncates instead of rounding, so 14:23 starts on "20".
            pickerHour.setDisplayedValuesAndPickedIndex(hours, currentHour % 24, true);
            pickerMinute.setDisplayedValuesAndPickedIndex(minutes, calendar8.get(Calendar.MINUTE) / 10, true);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setView(view);
            dialogDateTime = builder.create();
        }
        // Reopening shows the same cached dialog, so its wheels keep the values left from the
        // previous opening.
        dialogDateTime.show();
    }
}
