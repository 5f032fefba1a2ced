/*
 * Backs a car-source management list. It loads pages of car sources into carSources and forwards
 * per-item actions to CarSourceImpl: set first, toggle often-run, republish, one-key repost,
 * delete and fetch share info. Every CarSourceImpl callback except the share-info failure is
 * posted through mHandler before it reaches the view. Network errors, timeouts and no-data reports
 * come in through the listener registered in initInternet. Those handlers redraw from carSources,
 * so they depend on the list that GetCarSourceFromServer has built. doBid reads the same list, so
 * its position must index the rows the view last received.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceManageView;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CarSourceManagePresenter extends WTBasePresenter<ICarSourceManageView> {
    private Context context;
    private ICarSourceManageView iCarSourceManageView;
    private CarSourceImpl carSourceImpl;
    /**
     * Rows accumulated across pages. Page 1 replaces the list, later pages append to it, and the
     * error handlers and doBid read from it.
     */
    private ArrayList<CarSource> carSources = new ArrayList<>();
    private Handler mHandler = new Handler();

    /**
     * Filters from the most recent GetCarSourceFromServer call.
     */
    private String fromArea;
    private String toArea;

    public CarSourceManagePresenter(Context context, ICarSourceManageView iCarSourceManageView) {
        this.context = context;
        this.iCarSourceManageView = iCarSourceManageView;
        this.carSourceImpl = new CarSourceImpl(context, WTUserManager.INSTANCE.getCurrentUser());
        // The error listener is registered in the constructor, before any request method can be
        // called, so errors from the first load already reach the view.
        initInternet();
    }

    private void initInternet() {
        carSourceImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.dismissProgressDialog();
                        // With nothing loaded, the view gets a fresh empty list; otherwise it is
                        // redrawn with the rows already held. The network dialog is then shown on
                        // top.
                        if (carSources.isEmpty()) {
                            iCarSourceManageView.getCarSourceSuccess(new ArrayList<CarSource>());
                        } else {
                            iCarSourceManageView.getCarSourceSuccess(carSources);
                        }
                        iCarSourceManageView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                // The dialog's only button just dismisses it.
                                iCarSourceManageView.dismissDialog();
                            }
                        });
                    }
                });
            }

            @Override
            public void noData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.dismissProgressDialog();
                        // If rows are already loaded, noData means paging reached the end and only
                        // a short notice is shown. With an empty list, the full no-data hint
                        // appears instead.
                        if (!carSources.isEmpty()) {
                            iCarSourceManageView.showShortString("已经加载全部");
                        } else {
                            iCarSourceManageView.showNoDataHint(null, "抱歉，没有找到符合条件的信息", "重新加载", new BaseFragment.OnInternetErrClickListener() {
                                @Override
                                public void reload() {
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
                        iCarSourceManageView.dismissProgressDialog();
                        // Same handling as netError: loaded rows stay on screen and the network
                        // dialog is shown.
                        if (carSources.isEmpty()) {
                            iCarSourceManageView.getCarSourceSuccess(new ArrayList<CarSource>());
                        } else {
                            iCarSourceManageView.getCarSourceSuccess(carSources);
                        }
                        iCarSourceManageView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                iCarSourceManageView.dismissDialog();
                            }
                        });
                    }
                });
            }

        });

    }

    /**
     * 从服务器获取车源信息
     *
     * @param pid page
     */
    public void GetCarSourceFromServer(final int pid, String fromArea, String toArea) {

        // The filters are stored before the request is sent, so they reflect this call even while
        // an earlier reply is still pending.
        this.fromArea = fromArea;
        this.toArea = toArea;

        // The page number is sent as a string. The final pid captured by the callbacks decides
        // whether the reply replaces the list or is appended to it.
        carSourceImpl.getCarSourceFromServer(String.valueOf(pid), fromArea, toArea, new CarSourceImpl.OnGetCarSourceListener() {
            @Override
            public void onGetCarSourceSuccess(final ArrayList<CarSource> carSource) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 first empties the old list, which also empties that list in the
                        // view if the view kept the same reference, then adopts the received list
                        // object itself. Later pages append, and an empty or null page returns
                        // with no view call. For example, pages 1 and 2 of 10 rows each give 20
                        // rows, and an empty page 3 leaves those 20 rows shown.
                        if (pid == 1) {
                            carSources.clear();
                            carSources = carSource;
                            iCarSourceManageView.getCarSourceSuccess(carSources);
                        } else {
                            if (carSource == null || carSource.size() == 0) {
                                return;
                            }
                            carSources.addAll(carSource);
                            iCarSourceManageView.getCarSourceSuccess(carSources);
                        }
                    }
                });
            }

            @Override
            public void onGetCarSourceFailed(final String failedInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text is not passed on; the view only learns that the load
                        // failed.
                        iCarSourceManageView.getCarSourceFailed();
                    }
                });
            }
        });
    }

    /**
     * 车源管理-设置首发
     */
    public void setFirst(String carSourceId, CarSource carSource) {


        // The service receives both the id and the CarSource object. The success callback passes
        // no data to the view, only the fact of success.
        carSourceImpl.SetFirstFromServer(carSourceId, carSource, new CarSourceImpl.OnCarSourceOperation() {
            @Override
            public void onCarSourceOperationSuccess(String successInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.setFirstSuccess();
                    }
                });
            }

            @Override
            public void onCarSourceOperationFailed(final String failedInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.setFirstFailed(failedInfo);
                    }
                });
            }
        });
    }

    /**
     * 车源管理-是否常跑
     */
    public void setIsOftenOrNot(String carSourceId, CarSource carSource) {

        // Same request and callback pattern as setFirst, mapped to the often-run callbacks.
        carSourceImpl.SetOftenCarFromServer(carSourceId, carSource, new CarSourceImpl.OnCarSourceOperation() {
            @Override
            public void onCarSourceOperationSuccess(String successInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.setOftenOrNotSuccess();
                    }
                });
            }

            @Override
            public void onCarSourceOperationFailed(final String failedInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text reaches the view with " ," in front, so "timeout"
                        // arrives as " ,timeout".
                        iCarSourceManageView.setOftenOrNotFailed(" ," + failedInfo);
                    }
                });

            }
        });
    }

    /**
     * 车源管理-重新发布
     */
    public void setCarSourceRetransmission(String carSourceId) {

        // This one-argument overload maps to the republish callbacks. The two-argument overload
        // below shares the name and maps to the one-key repost callbacks.
        carSourceImpl.CarSourceRetransmissionFromServer(carSourceId, new CarSourceImpl.OnCarSourceOperation() {
            @Override
            public void onCarSourceOperationSuccess(String successInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.RetransmissionCarSourceSuccess();
                    }
                });
            }

            @Override
            public void onCarSourceOperationFailed(final String failedInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.RetransmissionCarSourceFailed(failedInfo);
                    }
                });

            }
        });
    }

    /**
     * 车源管理-一键转载
     */
    public void setCarSourceRetransmission(String userId, String carSourceId) {


        // Calls the service overload that also takes a user id; the overload is chosen by argument
        // count.
        carSourceImpl.CarSourceRetransmissionFromServer(userId, carSourceId, new CarSourceImpl.OnCarSourceOperation() {
            @Override
            public void onCarSourceOperationSuccess(String successInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.OneKeyRetransmissionCarSourceSuccess();
                    }
                });
            }

            @Override
            public void onCarSourceOperationFailed(final String failedInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.OneKeyRetransmissionCarSourceFailed(failedInfo);
                    }
                });

            }
        });
    }

    /**
     * 车源管理-删除连续
     */
    public void setCarSourceDelete(String user_id) {

        // The single string is passed to CarSourceDeleteFromServer unchanged, and the outcome maps
        // to the delete callbacks.
        carSourceImpl.CarSourceDeleteFromServer(user_id, new CarSourceImpl.OnCarSourceOperation() {
            @Override
            public void onCarSourceOperationSuccess(String successInfo) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.DeleteCarSourceSuccess();
                    }
                });
            }

            @Override
            public void onCarSourceOperationFailed(final String failedInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.DeleteCarSourceFailed(failedInfo);
                    }
                });

            }
        });
    }

    /**
     * 处理竞标
     */
    public void doBid(int position) {
        // The bid screen's extras are built from the row at position, with bid_type fixed at 0
        // here. A position outside carSources makes get throw before any intent is sent.
        Intent intent = new Intent().setClass(context, BidDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bid_type", 0);
        // Concatenating with "" turns any value into a string, so a null area becomes the text
        // "null".
        bundle.putString("from_area", "" + carSources.get(position).getFrom_area());
        bundle.putString("to_area", "" + carSources.get(position).getTo_area());
        bundle.putString("line_id", "" + carSources.get(position).getChelineId());
        String state = carSources.get(position).getState();
        String bidPX = carSources.get(position).getBidpx();
        int stateN = 0;
        int bidPXN = 0;
        // Both numbers are parsed in one try block. If state fails, bidPX is never parsed and both
        // stay 0. If only bidPX fails, for example state "2" with bidPX "x", the bundle carries
        // bidState 2 and bidPX 0.
        try {
            stateN = Integer.valueOf(state);
            bidPXN = Integer.valueOf(bidPX);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putInt("bidState", stateN);
        bundle.putInt("bidPX", bidPXN);
        intent.putExtras(bundle);
        iCarSourceManageView.toBidDetail(intent);
    }

    /**
     * 获取分享的信息
     *
     * @param carSourceLineID
     */
    public void getShareInfo(final String custId, final String carSourceLineID) {
        // The request parameters go into a map under the keys carLineID and custID.
        HashMap<String, String> map = new HashMap<>();
        map.put("carLineID", carSourceLineID);
        map.put("custID", custId);
        carSourceImpl.getShareInfo(map, new CarSourceImpl.OnGetShareInfo() {
            @Override
            public void onGetShareInfoSuccess(final ShareInfo shareInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCarSourceManageView.GetShareInfoSuccess(shareInfo);
                    }
                });

            }

            @Override
            public void onGetShareInfoFail() {
                // This call is not posted through mHandler, so it runs on whichever thread invokes
                // the callback.
                iCarSourceManageView.GetShareInfoFailed();
            }
        });
    }

}
