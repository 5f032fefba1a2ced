/*
 * Connects a car-source search screen, reached through IFindCarSourceView, to CarSourceImpl. The
 * constructor builds CarSourceImpl for the current user, sends its net-error, no-data and timeout
 * callbacks to the view, and may refresh the login time. Both search methods convert the returned
 * items with toSearchList and post the view call through one Handler, so the view is reached on
 * the thread that built the presenter. The area methods open SelectAreaNewActivity and later read
 * its "selectedArea" JSON result. The two searches differ only in the server call and the mode
 * number given to the view: 1 for the high-quality search, 0 for the other.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.IFindCarSourceView;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.CarSourceSearch;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FindCarSourcePresenter {

    /**
     * Holds the most recent successful result. A new success replaces it, and a failure leaves it
     * unchanged.
     */
    private ArrayList<CarSourceSearch> carSourceSearches;
    private IFindCarSourceView findCarSourceView;
    private Context context;
    /**
     * Shared by setAreaFrom and setAreaTo, so it holds whichever area was parsed last.
     */
    private Area area;
    private CarSourceImpl carSourceImpl;
    /**
     * Created on the constructing thread and bound to that thread's Looper, so the presenter must
     * be built on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();


    public FindCarSourcePresenter(Context context, IFindCarSourceView findCarSourceView){
        this.context = context;
        this.findCarSourceView = findCarSourceView;
        this.carSourceImpl = new CarSourceImpl(context, WTUserManager.INSTANCE.getCurrentUser());

        carSourceImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                // Each error callback is posted to the Handler's thread, and the view is called
                // only if it is still set.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( findCarSourceView!=null ) {
                            findCarSourceView.onNetError();
                        }
                    }
                });

            }

            @Override
            public void noData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( findCarSourceView!=null ) {
                            findCarSourceView.onNoData();
                        }
                    }
                });
            }

            @Override
            public void timeOut() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( findCarSourceView!=null ) {
                            findCarSourceView.onTimeOut();
                        }
                    }
                });

            }
        });

        // Runs once per presenter, after the error listener is set.
        updateLoginTime();
    }

    private void updateLoginTime(){
        TimeUtils timeUtils = new TimeUtils(context);
        // Only when TimeUtils reports that an update is due. The location sent is the one cached
        // on the application object, which must be a MyApplication for the cast to work.
        if ( timeUtils.ifShouldUpdateLoginTime()){
            BDLocation location = ((MyApplication) (context.getApplicationContext())).bdLocation;
            WtUserImpl impl = new WtUserImpl(context);
            impl.updateLoginTime(location);
        }
    }

    public void setAreaFrom(Intent data) {
        // Gson returns null for a null string, so a result without "selectedArea" leaves area null
        // and the view is not called.
        area = new Gson().fromJson(data.getStringExtra("selectedArea"), Area.class);
        if (null != area)
            findCarSourceView.setAreaInfoFrom(area.getSheng() + area.getShi() + area.getXian(), String.valueOf(area.getId()));
    }

    public void setAreaTo(Intent data) {
        area = new Gson().fromJson(data.getStringExtra("selectedArea"), Area.class);
        if (null != area)
            findCarSourceView.setAreaInfoTo(area.getSheng() + area.getShi() + area.getXian(), String.valueOf(area.getId()));
    }

    public void selectAreaFrom() {
        Intent intent = new Intent(context, SelectAreaNewActivity.class);
        // The view starts the picker for a result. Two methods, one for "from" and one for "to",
        // let the result be told apart when it comes back.
        findCarSourceView.startResultForFromAreaInfo(intent);
    }

    public void selectAreaTo() {
        Intent intent = new Intent(context, SelectAreaNewActivity.class);
        findCarSourceView.startResultForToAreaInfo(intent);
    }

    public void CarSourceSearchHighQuality(String from, String to,String depFrom,String depTo, String longitude, String latitude, String searchCarModel) {
        carSourceImpl.FindHighQualityCarSourceFromServer(from, to,depFrom,depTo, longitude, latitude, searchCarModel, new CarSourceImpl.OnFindCarSourceListener() {
            @Override
            public void onFindCarSourceListenerSuccess(List<CarNewSource.ItemsBean> items) {
                // The conversion runs on the callback thread. Only the assignment and the view
                // call are posted.
                final ArrayList<CarSourceSearch> result = toSearchList(items);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        carSourceSearches = result;
                        findCarSourceView.FindCarSourceSuccess(carSourceSearches,1);
                    }
                });

            }

            @Override
            public void onFindCarSourceListenerFailed(final String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error message is not used. The view gets a new empty list and mode
                        // 1.
                        ArrayList<CarSourceSearch> carSourceSearch = new ArrayList<>();
                        findCarSourceView.FindCarSourceFailed(carSourceSearch,1);
                    }
                });

            }
        });

    }

    public void CarSourceSearchNow(String from, String to, String depFrom, String depTo,String longitude, String latitude, String searchCarModel, String latitude1, String longitude1) {
        // This search also passes a second latitude/longitude pair, given in the order latitude1,
        // longitude1.
        carSourceImpl.FindCarSourceFromServer(from, to, depFrom,depTo,longitude, latitude, searchCarModel, latitude1, longitude1, new CarSourceImpl.OnFindCarSourceListener() {
            @Override
            public void onFindCarSourceListenerSuccess(List<CarNewSource.ItemsBean> items) {
                final ArrayList<CarSourceSearch> result = toSearchList(items);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        carSourceSearches = result;
                        findCarSourceView.FindCarSourceSuccess(carSourceSearches,0);
                    }
                });
            }

            @Override
            public void onFindCarSourceListenerFailed(String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<CarSourceSearch> carSourceSearch = new ArrayList<>();
                        // As in the high-quality search, a failure hands the view a new empty
                        // list, here with mode 0.
                        findCarSourceView.FindCarSourceFailed(carSourceSearch,0);
                    }
                });


            }
        });
    }

    /**
     * CarSourceImpl delivers the new search rows; the view takes CarSourceSearch rows.
     */
    private static ArrayList<CarSourceSearch> toSearchList(List<CarNewSource.ItemsBean> items) {
        // Builds one row per item in the same order, so an empty list gives an empty result.
        ArrayList<CarSourceSearch> list = new ArrayList<>();
        for (CarNewSource.ItemsBean item : items) {
            CarSourceSearch c = new CarSourceSearch();
            c.setChelineId(item.getChelineId());
            c.setCust_id(item.getCustId());
            c.setCustKind(item.getCustKind());
            c.setContact(item.getContact());
            c.setChehao(item.getChehao());
            // The two beans use different field names, for example getChexing feeds setCar_type
            // and getHuicheng feeds setCheline_type.
            c.setCar_type(item.getChexing());
            c.setCar_length(item.getChechang());
            c.setZaizhong(item.getZaizhong());
            c.setCheline_type(item.getHuicheng());
            c.setShuoming(item.getShuoming());
            c.setShimingState(item.getShimingState());
            c.setVyear(item.getVipYear());
            c.setDatatime(item.getUpdateTime());
            // The price is turned into text with String.valueOf before it is set.
            c.setMarketPrice(String.valueOf(item.getPrize()));
            c.setFrom_area(item.getFromareaId());
            c.setTo_area(item.getToareaId());
            // The start and end points are copied into two separate AreaBean objects, each from
            // its own province, city and county getters.
            CarSourceSearch.AreaBean from = new CarSourceSearch.AreaBean();
            from.setProvince(item.getFrompro());
            from.setCity(item.getFromcity());
            from.setArea(item.getFromcounty());
            c.setFrom(from);
            CarSourceSearch.AreaBean to = new CarSourceSearch.AreaBean();
            to.setProvince(item.getTopro());
            to.setCity(item.getTocity());
            to.setArea(item.getTocounty());
            c.setTo(to);
            list.add(c);
        }
        return list;
    }
}
