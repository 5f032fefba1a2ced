/*
 * Loads the user's car list page by page and deletes cars through CarImpl, turning each
 * asynchronous result into a call on ICarManageView. Every callback is posted to mHandler, so view
 * calls run on the thread that built the presenter. The list lives in cars: page 1 replaces it and
 * later pages append to it. requestPid records the page last asked for, so the shared noData
 * handler can tell an empty first page from the end of the list. The error listener is installed
 * once in the constructor and serves every later request.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.content.Context;
import android.os.Handler;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarManageView;
import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.biz.CarImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICarModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;

public class CarManagePresenter extends WTBasePresenter<ICarManageView> {

    private Context context;
    private ArrayList<Car> cars = new ArrayList<>();
    private ICarManageView iCarManageView;
    private CarImpl carImpl;
    /**
     * Bound to the looper of the constructing thread; every network callback is posted here before
     * it touches the view.
     */
    private Handler mHandler  = new Handler();
    /**
     * Page of the most recent getCarFromServer call. Only noData reads it, to decide whether to
     * clear the list, and Failed resets it to 0.
     */
    private int requestPid;

    public CarManagePresenter(Context context, ICarManageView iCarManageView) {
        this.context = context;
        this.iCarManageView = iCarManageView;
        carImpl = new CarImpl(context, WTUserManager.INSTANCE.getCurrentUser());
        // Must run after carImpl is created, since it registers the shared error listener on that
        // instance.
        initInternet();
    }
    private void initInternet() {
        carImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the progress indicator and restores the view before showing a
                        // one-button network alert whose button only closes the dialog.
                        iCarManageView.dismissProgressDialog();
                        iCarManageView.setViewBack();
                        iCarManageView.showSingleButtonDialog("提示","网络不给力，请检查网络","好的",
                                new SampleSingleButtonDialog.OnClickListener() {
                                    @Override
                                    public void click() {
                                        iCarManageView.dismissDialog();
                                    }
                                });

                    }
                });
            }

            // noData and timeOut are handled the same way, except that noData for an empty page 1
            // first empties the list. A non-empty list means the last page was reached. An empty list
            // shows the no-data hint with a reload action.
            @Override
            public void noData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarManageView.dismissProgressDialog();
                        // Example: getCarFromServer(1, ...) followed by noData empties cars, sends
                        // the empty list to the view and then shows the no-data hint; page 3
                        // followed by noData keeps the list and shows the all-loaded toast.
                        if(requestPid==1){
                            cars.clear();
                            iCarManageView.GetCarsFromServerSuccess(cars);
                        }
                        if(!cars.isEmpty()){
                            iCarManageView.showShortString("已经加载全部");

                        }else{
                            iCarManageView.showNoDataHint(null, "没有车辆数据", "重新加载", new BaseFragment.OnInternetErrClickListener() {
                                @Override
                                public void reload() {
                                    iCarManageView.reLoadData();

                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void timeOut() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarManageView.dismissProgressDialog();
                        if(!cars.isEmpty()){
                            iCarManageView.showShortString("已经加载全部");

                        }else{
                            iCarManageView.showNoDataHint(null, "没有车辆数据", "重新加载", new BaseFragment.OnInternetErrClickListener() {
                                @Override
                                public void reload() {
                                    iCarManageView.reLoadData();

                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests page pid; first and second are passed to getMyCarList unchanged. requestPid is
     * written before sending, so the shared error listener sees this request's page.
     */
    public void getCarFromServer(final int pid, String first, String second){
        requestPid = pid;
        carImpl.getMyCarList(String.valueOf(pid), first, second, new ICarModule.OnGetMyCarListListener() {
            @Override
            public void Success(final ArrayList<Car> carArrayList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the list: the old entries are cleared and cars then
                        // points at the received list, so later pages are appended to that list
                        // object.
                        if(pid==1){
                            //获取第一页的车辆数据
                            //首先清除已经有的车辆数据
                            cars.clear();
                            //赋值请求来的车辆数据
                            cars = carArrayList;
                            //通知界面刷新
                            iCarManageView.GetCarsFromServerSuccess(cars);
                        }else{
                            // Later pages append, and the view always receives the whole
                            // accumulated list, not just the new page.
                            cars.addAll(carArrayList);
                            iCarManageView.GetCarsFromServerSuccess(cars);
                        }
                    }
                });
            }

            @Override
            public void Failed(String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request runs Failed before noData: noData then keeps the list.
                        requestPid = 0;
                        iCarManageView.GetCarsFromServerFailed();
                    }
                });

            }
        });
    }

    /**
     * Deletes by id. The server's error message is not passed on; the view only learns whether the
     * delete succeeded or failed.
     */
    public void DeleteCar(String carId){
        carImpl.deleteCar(carId, new ICarModule.OnOperateCarListener() {
            @Override
            public void Success() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarManageView.DeleteCarSuccess();
                    }
                });
            }

            @Override
            public void Failed(String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarManageView.DeleteCarFailed();
                    }
                });
            }
        });
    }
}
