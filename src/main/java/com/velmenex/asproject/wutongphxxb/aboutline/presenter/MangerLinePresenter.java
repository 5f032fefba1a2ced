/*
 * Drives the screen that lists, prioritises, republishes, refreshes and deletes the user's own
 * special lines, sitting between MangerLineView and a SpeLineImpl data module. Each module
 * callback is turned into a Message and posted to mHandler, so view updates run in handleMessage
 * on the looper of the thread that built the presenter. The page number and the last-used filters
 * are kept in fields, so delete, republish and one-key refresh can refetch the first page with the
 * same filters. Boolean mode flags set before a fetch decide how the returned list is handed to
 * the view.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.aboutline.view.MangerLineView;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MangerLinePresenter extends WTBasePresenter<MangerLineView> {
    private List<SpeLine> speLineList;
    /**
     * These are message codes for mHandler. Each module callback picks one, and every request type
     * shares the network-error code.
     */
    private final static int GET_MY_LINE_SUCCESS = 1;
    private final static int GET_MY_LINE_FAILED = 2;
    private final static int PRIOR_MY_LINE_SUCCESS = 3;
    private final static int PRIOR_MY_LINE_FAILED = 4;
    private final static int DELETE_MY_LINE_SUCCESS = 5;
    private final static int DELETE_MY_LINE_FAILDE = 6;
    private final static int REPUBLISH_MY_LINE_SUCCEED = 7;
    private final static int REPUBLISH_MY_LINE_FAILDE = 16;
    private final static int ONKEY_REFRESH_SUCCEED = 17;
    private final static int ONKEY_REFRESH_FAILED = 18;
    private final static int GET_MY_LINE_NET_ERROR = 20;
    public final static int HAS_MULTIPLE_UNREAD = 24;
    private Context context;
    private MangerLineView mangerLineView;
    private SpeLineModule speLineModule;
    /**
     * These are the filters from the latest fetch. They are reused when a delete, republish or
     * one-key refresh triggers a refetch.
     */
    private String fromArea;
    private String toArea;
    /**
     * pid is the page number sent with each list request. It starts at 1, goes up by one per
     * load-more, and is stepped back when a load-more fails.
     */
    private int pid;
    private SelectAreaBean fb;
    private SelectAreaBean tb;
    /**
     * This flag is set when a republish succeeds, so the next list result replaces the list.
     * Unlike isRefresh, isLoadMore and isOneKeyRefresh, it is cleared only when that fetch
     * succeeds.
     */
    private boolean isNotify;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * presenter. Module callbacks only post messages, and all view work happens here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, first hides the progress dialog.
            mangerLineView.dismissProgressDialog();
            switch (msg.what) {
                case HAS_MULTIPLE_UNREAD:
                    boolean hasMultipleUnread = (boolean) msg.obj;
                    mangerLineView.showBidTip(hasMultipleUnread);
                    break;
                case GET_MY_LINE_SUCCESS:
                    mangerLineView.dismissNoDataHint();
                    mangerLineView.dismissProgressDialog();
                    List<SpeLine> lineSpeLineList = (List<SpeLine>) msg.obj;
                    // With no mode flag set this is a plain first load, so the list goes to
                    // notifyRecyclerView with false.
                    if (!isRefresh && !isNotify && !isLoadMore && !isOneKeyRefresh) {
                        mangerLineView.notifyRecyclerView(false, lineSpeLineList);
                    }
                    // Pull-to-refresh and one-key refresh both replace the whole list and clear
                    // their flags here.
                    if (isRefresh || isOneKeyRefresh) {
                        isRefresh = false;
                        isOneKeyRefresh = false;
                        mangerLineView.notifyReFreshList(true, lineSpeLineList);
                    }
                    if (isNotify) {
                        mangerLineView.notifyReFreshList(true, lineSpeLineList);
                        isNotify = false;
                    }
                    // Load-more results go to notifyRecyclerView with true, the same call a first
                    // load makes with false.
                    if (isLoadMore) {
                        isLoadMore = false;
                        mangerLineView.notifyRecyclerView(true, lineSpeLineList);
                    }
                    break;
                case GET_MY_LINE_NET_ERROR:
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    mangerLineView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", () -> {
                        mangerLineView.dismissDialog();
                    });
                    // A failed load-more rolls the page back, e.g. pid 4 becomes 3, so the next
                    // attempt asks for the same page again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        --pid;
                    }
                    isOneKeyRefresh = false;
                    mangerLineView.dismissProgressDialog();
                    break;
                case GET_MY_LINE_FAILED:
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    //请求无数据时显示为添加专线的提示
                    if (pid == 1) mangerLineView.showNoDataHint();

                    // A failure during load-more is read as the end of the list: the page is
                    // rolled back and an all-loaded message is shown. Because pid was already
                    // advanced, only a failure on page 1 shows the no-data hint above.
                    if (isLoadMore) {
                        isLoadMore = false;
                        --pid;
                        mangerLineView.showShortString("已加载全部");
                    }
                    isOneKeyRefresh = false;
                    break;

                // After a republish the first page is fetched again with the stored filters, and
                // isNotify makes that result replace the list.
                case REPUBLISH_MY_LINE_SUCCEED:
                    isNotify = true;
                    pid = 1;
                    fetchLineData(fb, tb, fromArea, toArea);
                    ToastUtils.showToast("重新发布成功");
                    break;

                case REPUBLISH_MY_LINE_FAILDE:
                    mangerLineView.showShortString((String) msg.obj);
                    break;

                case PRIOR_MY_LINE_SUCCESS:
                    // msg.obj is the new precedence value, which setPrior has already stored in
                    // the list item.
                    mangerLineView.notifyPriorView((Integer) msg.obj);
                    break;

                case PRIOR_MY_LINE_FAILED:
                    String msgStr = (String) msg.obj;
                    // If the failure text ends with the marker priority_popup, the marker is
                    // stripped and the rest is shown in a dialog. That dialog's positive button
                    // opens WebActivity with a page address carrying the current user's id. Any
                    // other text is shown as a short message.
                    if (!TextUtils.isEmpty(msgStr) && msgStr.endsWith("priority_popup")) {
                        DialogUtils.showDialogClose(context, "", msgStr.replace("priority_popup", ""), "",
                                "立即了解物信通", 1, new DialogUtils.CallBack() {
                                    @Override
                                    public void onClickListener(boolean flag) {
                                        if (flag) {
                                            context.startActivity(new Intent(context, WebActivity.class).putExtra("linkUrl",
                                                    "http://m.logistics-portal.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                        }
                                    }
                                });
                    } else {
                        mangerLineView.showShortString(msgStr);
                    }
                    break;
                case DELETE_MY_LINE_SUCCESS:
                    mangerLineView.notifyDeleteRecyclerview();
                    // After a delete the list is fetched again with the last stored filters, from
                    // page 1.
                    pid = 1;
                    fetchLineData(fb, tb, fromArea, toArea);
                    break;
                case DELETE_MY_LINE_FAILDE:
                    String message = (String) msg.obj;
                    mangerLineView.showShortString(message);
                    break;
                // A failed one-key refresh clears its flag here because no list fetch follows it.
                case ONKEY_REFRESH_FAILED:
                    String oneKeyRefreshMsg = (String) msg.obj;
                    isOneKeyRefresh = false;
                    mangerLineView.showShortString(oneKeyRefreshMsg);
                    break;

                // isOneKeyRefresh is still set from setOneKeyRefresh, so the refetched first page
                // is delivered as a full refresh.
                case ONKEY_REFRESH_SUCCEED:
                    pid = 1;
                    fetchLineData(fb, tb, fromArea, toArea);
                    mangerLineView.showShortString("刷新专线成功");
                    break;

            }
            // The priority guard is released after any message, not only priority results. A list
            // result that arrives during a priority request therefore unlocks it too.
            if (isPrioring) setPrior(false);
        }
    };
    private boolean isPrioring = false;//判断现在是否正在设置专线优先

    public MangerLinePresenter(Context context, MangerLineView mangerLineView) {
        this.context = context;
        this.mangerLineView = mangerLineView;
        speLineModule = new SpeLineImpl(context);
        // pid starts at 1 so the first fetch asks for the first page.
        pid = 1;
    }

    /**
     * Only when TimeUtils says an update is due is the application's last BDLocation sent with the
     * login-time update.
     */
    public void updateLoginTime() {
        if (new TimeUtils(context).ifShouldUpdateLoginTime()) {
            BDLocation bdLocation = ((MyApplication) context.getApplicationContext()).bdLocation;
            WtUserImpl wtUserImpl = new WtUserImpl(context);
            wtUserImpl.updateLoginTime(bdLocation);
        }
    }

    /**
     * This is the entry point for a visible load. It stores the filters, shows the progress dialog
     * and requests page pid, which keeps its current value.
     */
    public void fetchLineData(SelectAreaBean f, SelectAreaBean t, String fNearby, String tNearby) {
        this.fb = f;
        this.tb = t;
        this.fromArea = fNearby;
        this.toArea = tNearby;
        mangerLineView.showProgressDialog();
        getData4Servers(f, t, fNearby, tNearby);
    }


    /**
     * Requests page pid with the given filters. The list result, failure or network error becomes
     * a message, and the unread flag arrives through the second listener as its own message.
     */
    public void getData4Servers(SelectAreaBean f, SelectAreaBean t, String fNearby, String tNearby) {
        this.fb = f;
        this.tb = t;
        this.fromArea = fNearby;
        this.toArea = tNearby;
        speLineModule.getMySpeLineListFromServer(f, t, pid, fromArea, toArea, new SpeLineModule.OnGetSpeLineListListener() {

            @Override
            public void onSuccess(List<SpeLine> mSpeLineList, List<Picking> mPickingList) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_MY_LINE_SUCCESS;
                msg.obj = mSpeLineList;
                mHandler.sendMessage(msg);

            }

            @Override
            public void onFailed(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_MY_LINE_FAILED;
                msg.obj = tip;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_MY_LINE_NET_ERROR;
                msg.obj = tip;
                mHandler.sendMessage(msg);
            }
        }, new SpeLineModule.hasMultipleUnreadListener() {
            @Override
            public void hasMultipleUnread(boolean hasMultipleUnread) {
                Message msg = new Message();
                msg.what = HAS_MULTIPLE_UNREAD;
                msg.obj = hasMultipleUnread;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 设置专线的优先排序
     *
     * @param mSpelineList 从服务器获取的专线列表
     * @param mSpeLine     当前专线（根据当前专线状态）
     * @param position     当前专线在专线列表中的位置
     */
    public void setPrior(List<SpeLine> mSpelineList, SpeLine mSpeLine, int position) {
        // isPrioring lets only one priority change run at a time; a second tap just shows a toast.
        if (isPrioring) {
            ToastUtils.showToast("后台正在进行优先设置操作");
            return;
        } else {
            setPrior(true);
            mangerLineView.showProgressDialog();
        }
        // The line's current precedence is sent, and the local value is flipped only after
        // Success.
        speLineModule.changeSpeLinePriority(mSpeLine.getLineId() + "", mSpeLine.getIs_precedence(), new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.what = PRIOR_MY_LINE_SUCCESS;
                // Flip rule: 0 becomes 1 and any other value becomes 0, e.g. 1 becomes 0. The
                // updated item is written back at position in the caller's list.
                int precedence = (mSpeLine.getIs_precedence() == 0) ? 1 : 0;
                mSpeLine.setIs_precedence(precedence);
                mSpelineList.set(position, mSpeLine);
                msg.obj = precedence;
                mHandler.sendMessage(msg);

            }

            @Override
            public void Failed(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.what = PRIOR_MY_LINE_FAILED;
                msg.obj = tip;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(Exception exception) {
                Message msg = mHandler.obtainMessage();
                // Network errors from priority, delete, republish and one-key refresh all reuse
                // GET_MY_LINE_NET_ERROR, so the same network dialog appears. That case also resets
                // isRefresh and isOneKeyRefresh and rolls back a pending load-more.
                msg.what = GET_MY_LINE_NET_ERROR;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void deleteSpline(List<SpeLine> mSpeLineList, List<Integer> checkedList) {
        mangerLineView.showProgressDialog();
        // The checked positions are turned into semicolon-joined line ids. For positions [0, 2]
        // holding ids 11 and 15, the loop builds ;11;15 and the leading separator is cut, giving
        // 11;15. With nothing checked the string stays empty.
        String idList = "";
        String tmp = "";
        int listSize = checkedList.size();

        for (int i = 0; i < listSize; i++) {
            tmp = ";" + mSpeLineList.get(checkedList.get(i)).getLineId();
            idList += tmp;
        }
        if (!"".equals(idList)) {
            idList = idList.substring(1, idList.length());
        }

        speLineModule.deleteSpeLine(idList, new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String tip) {
                Message msg = mHandler.obtainMessage();
                speLineList = new ArrayList<>();
                for (int i = 0; i < checkedList.size(); i++) {
                    speLineList.add(mSpeLineList.get(checkedList.get(i)));
                }
                msg.what = DELETE_MY_LINE_SUCCESS;
                mHandler.sendMessage(msg);
            }

            @Override
            public void Failed(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.obj = tip;
                msg.what = DELETE_MY_LINE_FAILDE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(Exception exception) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_MY_LINE_NET_ERROR;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void setBid(int type) {
        mangerLineView.jumpBidActivity(type);
    }

    /**
     * This guards against republishing more than one line at once. setRefresh sets it before the
     * request, and setIsItemRefresh clears it.
     */
    private boolean isItemRefresh = false;

    public void setIsItemRefresh(boolean isItemRefresh) {
        this.isItemRefresh = isItemRefresh;
    }

    /**
     * Republishes the line at mPositionOri in sl. On success, a first-page refetch follows and its
     * result replaces the list through isNotify.
     */
    public void setRefresh(List<SpeLine> sl, int mPositionOri) {
        if (isItemRefresh) {
            ToastUtils.showToast("后台正在进行刷新操作");
            return;
        } else {
            setIsItemRefresh(true);
            mangerLineView.showProgressDialog();
        }
        speLineModule.rePublishSpeLine(sl.get(mPositionOri).getLineId() + "", new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String tip) {
                mHandler.sendEmptyMessage(REPUBLISH_MY_LINE_SUCCEED);
            }

            @Override
            public void Failed(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.what = REPUBLISH_MY_LINE_FAILDE;
                msg.obj = tip;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onNetError(Exception exception) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_MY_LINE_NET_ERROR;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Marks a one-key refresh in progress so the following list result is delivered as a full
     * refresh.
     */
    private boolean isOneKeyRefresh = false;

    public void setOneKeyRefresh() {
        isOneKeyRefresh = true;
        mangerLineView.showProgressDialog();
        speLineModule.oneKeyReFreshSpeLine(new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String tip) {
                mHandler.sendEmptyMessage(ONKEY_REFRESH_SUCCEED);
            }

            @Override
            public void Failed(String tip) {
                Message msg = mHandler.obtainMessage();
                msg.obj = tip;
                msg.what = ONKEY_REFRESH_FAILED;
                mHandler.sendMessage(msg);

            }

            @Override
            public void onNetError(Exception exception) {
                Message msg = mHandler.obtainMessage();
                msg.what = GET_MY_LINE_NET_ERROR;
                mHandler.sendMessage(msg);
            }
        });
    }


    private boolean isLoadMore = false;

    /**
     * Filters are stored before the guard, so a call made while a load-more is pending updates
     * them but does not request another page.
     */
    public void getMoredata(SelectAreaBean fb, SelectAreaBean tb, String fNearby, String tNeabry) {
        this.fb = fb;
        this.tb = tb;
        this.fromArea = fNearby;
        this.toArea = tNeabry;
        if (isLoadMore)
            return;
        isLoadMore = true;

        // The page is advanced before the request; a failure or network error steps it back.
        ++pid;

        getData4Servers(fb, tb, fNearby, tNeabry);

    }

    private boolean isRefresh = false;

    public void refreshList(SelectAreaBean fb, SelectAreaBean tb, String fNearby, String tNeabry) {
        refreshList(fb, tb, fNearby, tNeabry, true);
    }

    /**
     * Always restarts from page 1. Passing isShowDialog as false lets the refresh run without the
     * progress dialog.
     */
    public void refreshList(SelectAreaBean fb, SelectAreaBean tb, String fNearby, String tNeabry, boolean isShowDialog) {
        this.fb = fb;
        this.tb = tb;
        this.fromArea = fNearby;
        this.toArea = tNeabry;
        pid = 1;
        isRefresh = true;
        if (isShowDialog)
            mangerLineView.showProgressDialog();
        getData4Servers(fb, tb, fNearby, tNeabry);

    }


    /**
     * Sets the priority guard; handleMessage clears it after every message.
     */
    public void setPrior(boolean isPrior) {
        this.isPrioring = isPrior;
    }
}
