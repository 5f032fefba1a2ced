/*
 * Shows a two-page editor of transport price quotes for one route and, on exit, checks the quotes
 * with the server before sending them back as the activity result. The quote lists arrive in the
 * Intent extras and are handed to the fragments as arguments; finish() later reads the edited
 * lists back from those fragments. Page 0 holds the whole-vehicle quotes and page 1 the carpool
 * heavy and light quotes, and currentIndex, flushTab and the ViewPager are always switched
 * together. Leaving by the back view or the back key sets isCanFinish and skips all checks, while
 * any other finish() call validates first and only closes from checkLineData's success callback.
 */
package com.velmenex.asproject.wutongphxxb.ui.cxl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.bean.CheChangNormalResult;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportPriceActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private View view_back;
    /**
     * Index of the shown page: 0 is the whole-vehicle page and 1 is the carpool page, matching the
     * order of fragmentList.
     */
    private int currentIndex;
    private TextView tv_1, tv_2;
    private View v1, v2;
    /**
     * Held so finish(), nextAction and checkData can read the edited data back from the fragments
     * after the user has left a page.
     */
    private CarPoolFragment carPoolFragment;
    private VehicleQuoteFragment vehicleQuoteFragment;
    private SpeLineImpl speLineModule;
    private WtUser user;

    /**
     * After initData none of these lists is null; an empty or missing extra leaves an empty list.
     */
    private ArrayList<TransportPrice> mLight, mWeight, vehicleList;
    private String priceMore, unit;
    private List<Fragment> fragmentList;
    /**
     * When true, finish() closes at once with no validation and no result; only the back view and
     * the back key set it.
     */
    private boolean isCanFinish = false;
    /**
     * Area ids of the route, read with Bundle.getInt, so a missing extra gives 0; either one being
     * 0 skips the server vehicle-length price check.
     */
    private int fromArea = 0, toArea = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_price);
        initView();
        initData();

        initFragments();

    }

    private void initView() {
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        view_back = findViewById(R.id.view_back);
        view_back.setOnClickListener(this);
        speLineModule = new SpeLineImpl(this);
        user = WTUserManager.INSTANCE.getCurrentUser();
    }

    /**
     * A list extra that is present but empty is treated like a missing one, so every list ends up
     * as a fresh empty list rather than null.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromArea = bundle.getInt("from_area");
            toArea = bundle.getInt("to_area");
            ArrayList<TransportPrice> lightList = bundle.getParcelableArrayList("lightList");
            if (lightList != null && lightList.size() != 0) {
                mLight = lightList;
            }
            ArrayList<TransportPrice> weightList = bundle.getParcelableArrayList("weightList");
            if (weightList != null && weightList.size() != 0) {
                mWeight = weightList;
            }
            ArrayList<TransportPrice> vehicleList = bundle.getParcelableArrayList("vehicleList");
            if (vehicleList != null && vehicleList.size() != 0) {
                this.vehicleList = vehicleList;
            }
            priceMore = bundle.getString("priceMore");
            unit = bundle.getString("unit");
        }
        if (mLight == null) {
            mLight = new ArrayList<>();
        }
        if (mWeight == null) {
            mWeight = new ArrayList<>();
        }
        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        }
    }

    /**
     * Runs after initData, so the null checks at its start only matter if that order changes.
     */
    private void initFragments() {
        if (mLight == null) {
            mLight = new ArrayList<>();
        }
        if (mWeight == null) {
            mWeight = new ArrayList<>();
        }
        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        }
        fragmentList = new ArrayList<>();
        // After the activity is recreated the fragment manager already holds the old fragments;
        // reusing them here keeps a second copy from being made, and only newly created fragments
        // receive arguments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof VehicleQuoteFragment) {
                    vehicleQuoteFragment = (VehicleQuoteFragment) fragment;
                }
                if (fragment instanceof CarPoolFragment) {
                    carPoolFragment = (CarPoolFragment) fragment;
                }
            }
        }
        if (vehicleQuoteFragment == null) {
            vehicleQuoteFragment = new VehicleQuoteFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("vehicleList", vehicleList);
            vehicleQuoteFragment.setArguments(bundle);
        }

        if (carPoolFragment == null) {
            carPoolFragment = new CarPoolFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("lightList", mLight);
            bundle.putParcelableArrayList("weightList", mWeight);
            bundle.putString("priceMore", priceMore);
            bundle.putString("unit", unit);
            carPoolFragment.setArguments(bundle);
        }
        // The add order fixes the page positions: vehicle quotes at 0, carpool at 1, which
        // currentIndex, flushTab and the error handling in checkLineData rely on.
        fragmentList.add(vehicleQuoteFragment);
        fragmentList.add(carPoolFragment);
        TransFragmentAdapter adapter = new TransFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager = findViewById(R.id.fragment_container);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        currentIndex = 0;
    }

    /**
     * Serves pages straight from the list it is given, so the position of each fragment in that
     * list is its page index.
     */
    class TransFragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public TransFragmentAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.list = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }



    /**
     * Tab ids switch the page and its tab highlight together; the back view sets isCanFinish first
     * so the following finish() leaves without checks or a result.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_1) {
            currentIndex = 0;
            flushTab();
            viewPager.setCurrentItem(currentIndex);
        }else if (v.getId() == R.id.fl_2) {
            currentIndex = 1;
            flushTab();
            viewPager.setCurrentItem(currentIndex);
        }else if (v.equals(view_back)) {
            isCanFinish = true;
            finish();
        }
    }

    /**
     * Colours the selected tab's title and shows only its underline view, so it must run whenever
     * currentIndex changes.
     */
    private void flushTab() {
        if (currentIndex == 0) {
            tv_1.setTextColor(getResources().getColor(R.color.blue0d79ff));
        }else {
            tv_1.setTextColor(getResources().getColor(R.color.black333848));
        }
        if (currentIndex == 1) {
            tv_2.setTextColor(getResources().getColor(R.color.blue0d79ff));
        }else {
            tv_2.setTextColor(getResources().getColor(R.color.black333848));
        }
        v1.setVisibility(currentIndex == 0?View.VISIBLE:View.GONE);
        v2.setVisibility(currentIndex == 1?View.VISIBLE:View.GONE);
    }

    /**
     * Activity.onBackPressed ends in finish(), so the flag is set first to make that call close
     * without validation.
     */
    @Override
    public void onBackPressed() {
        isCanFinish = true;
        super.onBackPressed();
    }

    /**
     * With isCanFinish false this becomes a save step: build the result Intent from both
     * fragments, validate it, optionally check vehicle prices against the server, then submit
     * through nextAction, with checkLineData's success callback doing the real close.
     */
    @Override
    public void finish() {
        if (isCanFinish) {
            super.finish();
        }else {
            Intent intent = null;
            ArrayList<TransportPrice> heavyData = null;
            ArrayList<TransportPrice> lightData = null;
            if (carPoolFragment != null) {
                intent = new Intent();
                heavyData = carPoolFragment.getHeavyData();
                // Lists are only put into the Intent when non-empty, so the caller sees a missing
                // extra rather than an empty list.
                if (heavyData != null && heavyData.size() > 0) {
                    intent.putParcelableArrayListExtra("weightList", heavyData);
                }
                lightData = carPoolFragment.getLightData();
                if (lightData != null && lightData.size() > 0) {
                    intent.putParcelableArrayListExtra("lightList", lightData);
                }
                intent.putExtra("priceMore", carPoolFragment.getPriceMore());
                intent.putExtra("unit", carPoolFragment.getUnit());
            }
            if (intent == null) {
                intent = new Intent();
            }
            ArrayList<TransportPrice> list = null;
            if (vehicleQuoteFragment != null) {
                list = vehicleQuoteFragment.getData();
                intent.putParcelableArrayListExtra("vehicleList", list);
            }
            // Only the first entry of each non-empty list must have both weight and price; later
            // entries are filtered out in the string builders instead.
            if ((heavyData != null && heavyData.size() > 0) || (lightData != null && lightData.size() > 0) || (list != null && list.size() > 0)) {
                if (heavyData != null && heavyData.size() > 0) {
                    TransportPrice transP = heavyData.get(0);
                    if (TextUtils.isEmpty(transP.getWeight()) || TextUtils.isEmpty(transP.getPrice())) {
                        ToastUtils.showToast("请填写完整的运价信息");
                        return;
                    }
                }
                if (lightData != null && lightData.size() > 0) {
                    TransportPrice transP = lightData.get(0);
                    if (TextUtils.isEmpty(transP.getWeight()) || TextUtils.isEmpty(transP.getPrice())) {
                        ToastUtils.showToast("请填写完整的运价信息");
                        return;
                    }
                }
                if (list != null && list.size() > 0) {
                    TransportPrice transP = list.get(0);
                    if (TextUtils.isEmpty(transP.getWeight()) || TextUtils.isEmpty(transP.getPrice())) {
                        ToastUtils.showToast("请填写完整的运价信息");
                        return;
                    }
                }
            }
            // The result is set before the heavy/light pairing check, so a return below still
            // leaves this result set on the activity.
            setResult(Activity.RESULT_OK, intent);
            // Heavy and light carpool prices must come as a pair only when there are no vehicle
            // quotes; for example one heavy entry, no light entries and no vehicle entries shows
            // the light-price prompt and stays open.
            if (list == null || list.size() <= 0) {
                if (heavyData != null && heavyData.size() > 0 && (lightData == null || lightData.size() <= 0)) {
                    ToastUtils.showToast("请输入轻货价格");
                    return;
                }
                if (lightData != null && lightData.size() > 0 && (heavyData == null || heavyData.size() <= 0)) {
                    ToastUtils.showToast("请输入重货价格");
                    return;
                }
            }

            // Area ids are looked up locally and sent as province, city and district names; the
            // server answers with a minimum price per vehicle length.
            if (fromArea != 0 && toArea != 0) {
                showProgressDialog();
                Area fArea = AreaDbUtils.newInstance().queryAreaById(fromArea);
                Area tArea = AreaDbUtils.newInstance().queryAreaById(toArea);
                HashMap<String, String> map = new HashMap<>();
                map.put("fromProvince", fArea.getSheng());
                map.put("fromCity", fArea.getShi());
                map.put("fromArea", fArea.getXian());
                map.put("fromTown", "");
                map.put("toProvince", tArea.getSheng());
                map.put("toCity", tArea.getShi());
                map.put("toArea", tArea.getXian());
                map.put("toTown", "");
                map.put("source", "wtgetdistance");
                map.put("jsonDataType", "jsonArray");
                HttpUtilNew.Companion.getInstance().getService().requestCheChangNormalData(map)
                        .enqueue(new BaseCallback<BaseResult<ArrayList<CheChangNormalResult>>>() {
                            @Override
                            protected void onSuccess(BaseResult<ArrayList<CheChangNormalResult>> result) {
                                dismissProgressDialog();
                                List<CheChangNormalResult> checkData = result.getData();
                                // Submission continues only if no vehicle quote is below the
                                // server minimum; on failure checkData has already shown the
                                // offending row.
                                if (checkData(vehicleQuoteFragment.getDataNull(), checkData)) {
                                    nextAction();
                                }
                            }

                            @Override
                            protected void onFail(int code, String msg) {
                                dismissProgressDialog();
                                ToastUtils.showToast(msg);
                            }
                        });
            }else {
                nextAction();
            }
        }
    }

    /**
     * Builds the submit parameters from the fragments' current data; empty encodings are sent as
     * empty strings and a missing unit as "0", and the user fields are only added when a user is
     * logged in.
     */
    private void nextAction() {
        Map<String, String> map = new HashMap<>();
        map.put("from_area", fromArea + "");
        map.put("to_area", toArea + "");
        // translateList2String removes invalid entries from the lists it is passed, not from
        // copies.
        String priceNew2 = translateList2String(carPoolFragment.getHeavyData(), carPoolFragment.getLightData());
        String priceZhengChe2 = translateVehicle2String(vehicleQuoteFragment.getData());
        if (!TextUtils.isEmpty(priceNew2)) {
            map.put("price_new", priceNew2);
        }else {
            map.put("price_new", "");
        }
        if (!TextUtils.isEmpty(priceZhengChe2)) {
            map.put("priceZhengche", priceZhengChe2);
        }else {
            map.put("priceZhengche", "");
        }

        if (!TextUtils.isEmpty(carPoolFragment.getUnit())) {
            map.put("selec_danwei", carPoolFragment.getUnit());
        }else {
            map.put("selec_danwei", "0");
        }
        if (user != null) {
            map.put("UserType", "4");
            map.put("huiyuan_id", user.getUserId() + "");
            map.put("is_ZhanLv", "0");
            map.put("type", "CheckPrice");
        }
        checkLineData(map);
    }

    /**
     * Returns false at the first quote priced below the server minimum for the same length;
     * entries priced "0" are skipped. Example: weight "4.2", price "3000" against a row with
     * chechang 4.2 and lowprice "3500" fails because 3000 is less than 3500. Weight, price and
     * lowprice must parse as numbers, or Double.parseDouble throws NumberFormatException.
     */
    public boolean checkData(ArrayList<TransportPrice> dataNull, List<CheChangNormalResult> checkData) {
        for (int i = 0; i < dataNull.size(); i++) {
            TransportPrice transportPrice = dataNull.get(i);
            if ("0".equals(transportPrice.getPrice())) {
                continue;
            }
            for (CheChangNormalResult m : checkData) {
                if (m.getChechang() == Double.parseDouble(transportPrice.getWeight()) && Double.parseDouble(transportPrice.getPrice()) < Double.parseDouble(m.getLowprice())) {
                    ToastUtils.showToast("您的" + Tools.replaceLing(m.getChechang()) + "米整车报价不太合理哦，请重新报价");
                    // Moves to the vehicle page and marks the failing row index so the user sees
                    // which quote to change.
                    currentIndex = 0;
                    flushTab();
                    viewPager.setCurrentItem(currentIndex);
                    vehicleQuoteFragment.setCheckIndex(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Encodes vehicle quotes as "weight|price" joined by "o", keeping only entries with a weight
     * and a non-empty price other than "0". Example: (4.2, 3000), (6.8, "0"), (9.6, 5000) gives
     * "4.2|3000o9.6|5000"; null or no valid entries gives "".
     */
    private String translateVehicle2String(List<TransportPrice> data) {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            StringBuilder t = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getPrice()) && !"0".equals(data.get(i).getPrice()) && !TextUtils.isEmpty(data.get(i).getPrice()) && !TextUtils.isEmpty(data.get(i).getWeight())) {
                    // No separator is added while nothing has been written yet, and skipped
                    // entries add no "o".
                    if (t.length() > 0) {
                        t.append("o");
                    }
                    t.append(data.get(i).getWeight());
                    t.append("|");
                    t.append(data.get(i).getPrice());
                }
            }

            builder.append(t);
        }
        return builder.toString();
    }

    /**
     * Submits the prepared map and runs each callback's UI work through runOnUiThread.
     */
    public void checkLineData(Map<String, String> map){
        showProgressDialog();
        speLineModule.checkLineData(map, new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the base finish directly, so the overridden finish() and its
                        // checks do not run again.
                        TransportPriceActivity.super.finish();
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void Failed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.showToast(error);
                        // An error naming the carpool quote as unreasonable switches to the
                        // carpool page; any other error message switches to the vehicle page.
                        if (!TextUtils.isEmpty(error) && error.contains("拼车报价不合理")) {
                            currentIndex = 1;
                            flushTab();
                            viewPager.setCurrentItem(currentIndex);
                        }else {
                            currentIndex = 0;
                            flushTab();
                            viewPager.setCurrentItem(currentIndex);
                        }
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.showToast(e.toString());
                    }
                });
            }
        });
    }

    /**
     * Encodes heavy then light carpool quotes as "heavy s light", each part made of "weight|price"
     * items joined by "o". Example: heavy (1, 2) and light (0.5, 3) give "1|2s0.5|3"; no heavy
     * entries with that light entry give "s0.5|3"; that heavy entry with an empty light list gives
     * "1|2s". Both lists null or both empty after filtering give "".
     */
    private String translateList2String(List<TransportPrice> data2, List<TransportPrice> data3) {
        if (data2 == null && data3 == null) {
            return "";
        }
        if (data2 != null && data2.size() > 0) {
            // The loop walks a copy so removing entries from the original list does not shift the
            // indexes being visited.
            ArrayList<TransportPrice> copy = new ArrayList<>(data2);
            for (int i = 0; i < copy.size(); i++) {
                TransportPrice trans = copy.get(i);
                if (TextUtils.isEmpty(trans.getPrice()) || "0".equals(trans.getPrice()) || TextUtils.isEmpty(trans.getWeight())) {
                    data2.remove(trans);
                }
            }
        }
        if (data3 != null && data3.size() > 0) {
            ArrayList<TransportPrice> copy = new ArrayList<>(data3);
            for (int i = 0; i < copy.size(); i++) {
                TransportPrice trans = copy.get(i);
                if (TextUtils.isEmpty(trans.getPrice()) || "0".equals(trans.getPrice()) || TextUtils.isEmpty(trans.getWeight())) {
                    data3.remove(trans);
                }
            }
        }
        // Both lists present but emptied by the filter means there is nothing to send.
        if (data2 != null && data2.size() == 0 && data3 != null && data3.size() == 0) {
            return "";
        }
        StringBuilder wholeBuilder = new StringBuilder();
        StringBuilder t = new StringBuilder();
        if (data2 != null) {
            for (int i = 0; i < data2.size(); i++) {
                // Entries left after filtering all have a price and weight, so every "o" here sits
                // between two written items.
                if (i > 0) {
                    t.append("o");
                }
                if (!TextUtils.isEmpty(data2.get(i).getPrice()) && !TextUtils.isEmpty(data2.get(i).getWeight())) {
                    t.append(data2.get(i).getWeight());
                    t.append("|");
                    t.append(data2.get(i).getPrice());
                }
            }
            if (!TextUtils.isEmpty(t.toString())) {
                wholeBuilder.append(t);
            }else {
                // A lone "s" stands for an empty heavy part and also serves as the separator
                // before the light part.
                wholeBuilder.append("s");
            }
        }else {
            wholeBuilder.append("s");
        }
        StringBuilder t2 = new StringBuilder();
        if (data3 != null) {
            // The light part begins with the separator unless the heavy placeholder already
            // supplied it.
            if (!wholeBuilder.toString().endsWith("s")) {
                t2.append("s");
            }
            for (int i = 0; i < data3.size(); i++) {
                if (i > 0) {
                    t2.append("o");
                }
                if (!TextUtils.isEmpty(data3.get(i).getWeight()) && !TextUtils.isEmpty(data3.get(i).getPrice())) {
                    t2.append(data3.get(i).getWeight());
                    t2.append("|");
                    t2.append(data3.get(i).getPrice());
                }
            }
            if (!TextUtils.isEmpty(t2.toString())) {
                wholeBuilder.append(t2);
            }else {
                if (!wholeBuilder.toString().endsWith("s")) {
                    wholeBuilder.append("s");
                }
            }
        }else {
            if (!wholeBuilder.toString().endsWith("s")) {
                wholeBuilder.append("s");
            }
        }
        String result = "";
        // A result that is only "s" means neither part held data, for example a null heavy list
        // with an empty light list, so "" is returned instead.
        if (!"s".equals(wholeBuilder.toString())) {
            result = wholeBuilder.toString();
        }
        return result;
    }

}
