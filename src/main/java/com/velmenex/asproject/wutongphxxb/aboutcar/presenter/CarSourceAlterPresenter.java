/*
 * Drives a screen that edits an existing car source. It sends the edited record through
 * CarSourceImpl and turns the reply into view calls. It also builds the intents for picking a car
 * number and the origin and destination areas. Each picker returns its choice as a JSON string in
 * the result intent; setAreaFrom, setAreaTo and setCarNumber decode it with Gson and push display
 * text plus an id to the view. mFrom and mTo hold the current area choices and are handed back to
 * the picker on the next selection.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceAlterView;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.CarNumber;
import com.velmenex.asproject.wutongphxxb.bean.CarPublishState;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.ui.SelectCarNumberActivity;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

public class CarSourceAlterPresenter {


    /**
     * Current origin and destination choices. They are null until first set, become empty Area
     * objects after clearAll, and are sent to the city picker under the "AREA" extra.
     */
    private Area mFrom;
    private Area mTo;

    private CarNumber carNumber;

    private Context context;
    private ICarSourceAlterView carSourceAlterView;
    private CarSourceImpl carSourceImpl;
    /**
     * Built with the no-argument constructor, so posted runnables run on the looper of the thread
     * that constructs the presenter.
     */
    private Handler mHandler = new Handler();


    public CarSourceAlterPresenter(Context context, ICarSourceAlterView carSourceAlterView) {
        this.context = context;
        this.carSourceAlterView = carSourceAlterView;
        // The service object receives the user that WTUserManager reports at the moment the
        // presenter is built.
        this.carSourceImpl = new CarSourceImpl(context, WTUserManager.INSTANCE.getCurrentUser());
    }


    public void CarSourceAlterNow(CarSource carSource) {

        carSourceImpl.CarsourceAlert(carSource, new CarSourceImpl.OnCarSourceOperation() {
            @Override
            public void onCarSourceOperationSuccess(String state) {
                // An empty reply means the edit went through. Any other text is read as
                // CarPublishState JSON: state "1" goes to the top-limit callback and "2" to the
                // repetition callback. Any other state, or a null parse result, ends with no view
                // call at all.
                if (state.equals("")) {
                    carSourceAlterView.AlterCarSourceSuccess();
                } else {
                    Gson gson = new Gson();
                    CarPublishState carPublishState = gson.fromJson(state, CarPublishState.class);
                    if (carPublishState != null) {
                        switch (carPublishState.getState()) {
                            case "1":
                                carSourceAlterView.PublishCarSourceTopLimit(carPublishState.getMessage());
                                break;
                            case "2":
                                carSourceAlterView.PublishCarSourceRepetition(carPublishState.getMessage());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onCarSourceOperationFailed(final String failedInfo) {
                // The failure is posted through mHandler, so the view call runs on the handler's
                // thread rather than the caller's.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        carSourceAlterView.AlterCarSourceFailed(failedInfo);
                    }
                });

            }
        });
    }

    public void selectCarNumber() {
        Intent intent = new Intent(context, SelectCarNumberActivity.class);
        carSourceAlterView.startResultForFromCarNumberInfo(intent);
    }


    public void selectAreaFrom() {
        // The picker is handed the current origin, so it can start from the previous choice.
        Intent intent = new Intent(context, SelectCityNewActivity.class).putExtra("AREA", mFrom);
        carSourceAlterView.startResultForFromAreaInfo(intent);
    }

    public void selectAreaTo() {
        Intent intent = new Intent(context, SelectCityNewActivity.class).putExtra("AREA", mTo);
        carSourceAlterView.startResultForToAreaInfo(intent);
    }

    /**
     * The areas are reset to empty Area objects rather than null, and all four view fields are
     * blanked. The carNumber field keeps its old value.
     */
    public void clearAll() {
        mFrom = new Area();
        mTo = new Area();
        carSourceAlterView.setAreaInfoTo("", "");
        carSourceAlterView.setAreaInfoFrom("", "");
        carSourceAlterView.setCarNumber("", "");
        carSourceAlterView.setMessage("");
    }

    public void setAreaFrom(Intent data) {
        // Reads the picker's JSON result. Gson returns null for a missing extra; that clears mFrom
        // but leaves the text shown in the view unchanged.
        mFrom = new Gson()
                .fromJson(data.getStringExtra("selectedArea"), Area.class);
        if (mFrom != null) {
            carSourceAlterView.setAreaInfoFrom(AreaUtils.formatAreaSpace(mFrom), String.valueOf(mFrom.getId()));
        }
    }

    public void setAreaTo(Intent data) {
        mTo = new Gson()
                .fromJson(data.getStringExtra("selectedArea"), Area.class);
        if (mTo != null) {
            carSourceAlterView.setAreaInfoTo(AreaUtils.formatAreaSpace(mTo), String.valueOf(mTo.getId()));
        }
    }

    public void setCarNumber(Intent data) {
        carNumber = new Gson()
                .fromJson(data.getStringExtra("selectedCarNumber"), CarNumber.class);
        if (carNumber != null) {
            // The view gets the plate text and the customer id as a string, so an id of 42 arrives
            // as "42".
            carSourceAlterView.setCarNumber(carNumber.getCarNo(), String.valueOf(carNumber.getCust_id()));
        }
    }

    public void setCarNumberFormDialog(CarNumber carNumber) {
        // Only the view is updated. The parameter shadows the field, so the stored carNumber stays
        // as setCarNumber last left it.
        if (carNumber != null) {
            carSourceAlterView.setCarNumber(carNumber.getCarNo(), String.valueOf(carNumber.getCust_id()));
        }
    }
}
