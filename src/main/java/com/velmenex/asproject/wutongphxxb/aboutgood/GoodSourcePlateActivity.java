/*
 * Shows a board of goods-source listings that scrolls itself a few pixels every tenth of a second.
 * onCreate builds the views and pop-ups, then initData asks the goods-source module for data. Its
 * callbacks only post messages to mHandler, which on success builds the adapter and starts
 * autoScroll. Worker threads never touch views; the handler does that work on the main thread. The
 * filter bar and area pop-ups set the module's query and reload, while the setup pop-up writes
 * speed and text size into fields that the handler and adapter read. A two-step guide overlay runs
 * when the saved navigation config asks for it.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutmine.JoinVelmeNexActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity;
import com.velmenex.asproject.wutongphxxb.adapter.PlateRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.ui.NavigationView;
import com.velmenex.asproject.wutongphxxb.utils.DateUtils;
import com.velmenex.asproject.wutongphxxb.view.AreaPopUpWindow;
import com.velmenex.asproject.wutongphxxb.view.SFPopupWindow;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;

public class GoodSourcePlateActivity extends BaseActivity {

    //货源车板滚动速度
    private int speed = 4;
    //货源车板字号
    private int textSize = 4;

    /**
     * Kept as fields because the guide steps read their window positions to place each tip.
     */
    private ImageView imgSearch, imgSetup;

    //按地区、按线路的View集合
    private AreaPopUpWindow onlyWindow, fromWindow, toWindow;
    //筛选view
    private ConditionPopWindow conditionPopWindow;

    /**
     * tvMethod shows the chosen query type; tvOnlyArea is visible only in area mode (method 0),
     * tvFrom and tvTo only in route mode.
     */
    private TextView tvMethod, tvOnlyArea, tvFrom, tvTo;

    //筛选条件框
    private LinearLayout llCondition;

    //查询类型  0、按地区查询 1、按线路查询
    private int method = 0;
    //要素选择器
    private MethodSelector methodSelector;

    //只看地区选择的地区
    private Area onlyArea;

    private RecyclerView rvList;

    private PlateRecyclerAdapter mAdapter;

    /**
     * The stop signal for the scroll thread started by autoScroll. Setting it to false ends the
     * loop after its current 100 ms sleep.
     */
    private boolean runIng = true;

    // 当前的滚动线程，旧线程发现自己不是当前线程时退出
    private volatile Thread scrollThread;

    /**
     * Set in onDestroy so that any later autoScroll call returns at once instead of starting a
     * thread.
     */
    private boolean destroyed = false;

    /**
     * Message codes for mHandler: 0 and 1 come from initData's callback, 2 from each scroll tick,
     * 3 from the one-second restart after a touch.
     */
    private final int CHANGE_POSITION = 2,
            GET_DATA_SUCCESS = 0,
            GET_DATA_FAILED = 1,
            RE_START_SCROLL = 3;


    // 出发地
    private Area fromArea;
    //目的地
    private Area toArea;

    /**
     * Written by the success callback before its message is posted, then read by initAdapter on
     * the main thread.
     */
    private ArrayList<GoodsSource> goodsSourceArrayList;

    /**
     * Read once in onCreate; initData reads its userId, so the screen relies on a signed-in user
     * at creation.
     */
    private WtUser user;

    /**
     * Holds the query settings between loads; reloadData sets method and area ids on it before
     * calling initData again.
     */
    private IGoodsSourceModule goodsSourceModule;

    /**
     * Created with no looper argument, so it binds to the activity's main thread; every view
     * change caused by a worker thread passes through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_POSITION: {
                    // Each tick moves the list down by speed pixels; with speed 4 and one tick per
                    // 100 ms that is about 40 px per second.
                    rvList.smoothScrollBy(0, speed);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Below API level 14 a positive getScrollY also counts as the end and
                        // sends the list back to the top.
                        if (!ViewCompat.canScrollVertically(rvList, 1) || rvList.getScrollY() > 0) {
                            rvList.scrollToPosition(0);
                        }
                    } else {
                        // When the list can scroll no further down, it jumps to the first item so
                        // the board loops.
                        if (!ViewCompat.canScrollVertically(rvList, 1)) {
                            rvList.scrollToPosition(0);
                        }
                    }
                }
                break;
                case GET_DATA_SUCCESS:
                    dismissProgressDialog();
                    // Every successful load builds a new adapter and starts another scroll thread;
                    // the older loop exits because scrollThread no longer refers to it.
                    initAdapter();
                    autoScroll();
                    break;
                case GET_DATA_FAILED:
                    // A failed load keeps whatever adapter the list had and starts no scroll
                    // thread.
                    dismissProgressDialog();
                    break;
                case RE_START_SCROLL:
                    // autoScroll sets runIng back to true, undoing the stop made by the touch
                    // listener.
                    autoScroll();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_source_plate);
        goodsSourceModule = new GoodsSourceImpl(this);
        user = WTUserManager.INSTANCE.getCurrentUser();
        // initView must run before initData, since the success path uses rvList and the pop-ups
        // that initView creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The flags and the cleared queue together stop pending ticks, restarts and data results
        // from being handled; the scroll loop ends once it rechecks runIng.
        destroyed = true;
        runIng = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //注册点击监听
    private void initView() {

        getView(R.id.img_good_source_plate_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgSearch = getView(R.id.img_good_source_plate_search);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button toggles the filter bar between shown and gone; the close text
                // only hides it.
                if (llCondition.getVisibility() == View.GONE) {
                    llCondition.setVisibility(View.VISIBLE);
                } else {
                    llCondition.setVisibility(View.GONE);
                }
            }
        });

        imgSetup = getView(R.id.img_good_source_plate_setup);
        imgSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conditionPopWindow.showPop(view);
            }
        });

        // 引导页
        final NavigationConfig navigationConfig = NavigationConfig.getNavigationConfig(this);
        // Posting to imgSetup delays the guide until after layout, so step one reads a placed
        // button's location.
        imgSetup.post(new Runnable() {
            @Override
            public void run() {
                if (navigationConfig != null && navigationConfig.isGoodPlate()) {
                    // 显示步骤一
                    showNavigationStepOne();
                }
            }
        });

        rvList = (RecyclerView) getView(R.id.rv_good_source_plate);


        rvList.setLayoutManager(new LinearLayoutManager(this));

        tvMethod = (TextView) getView(R.id.tv_good_source_plate_method);
        tvMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSelector();
            }
        });

        tvOnlyArea = (TextView) getView(R.id.tv_good_source_plate_only_area);
        tvOnlyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onlyWindow, fromWindow and toWindow are created by initPopWindows at the end of
                // initView, before any click can arrive.
                onlyWindow.showPopWindow(tvOnlyArea);
            }
        });

        tvFrom = (TextView) getView(R.id.tv_good_source_plate_from);
        tvFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromWindow.showPopWindow(tvFrom);
            }
        });

        tvTo = (TextView) getView(R.id.tv_good_source_plate_to);
        tvTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toWindow.showPopWindow(tvTo);
            }
        });

        llCondition = (LinearLayout) getView(R.id.ll_good_source_plate_condition);

        TextView tvClose = (TextView) getView(R.id.tv_good_source_plate_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCondition.setVisibility(View.GONE);
            }
        });

        // Must follow the lookups above, because each area pop-up is given tvOnlyArea, tvFrom or
        // tvTo as its anchor.
        initPopWindows();
    }

    private void initData() {
        showProgressDialog();
        // The user id goes as a string; the filters are whatever reloadData last set on the
        // module. Both callbacks only post messages, so they may run on any thread.
        goodsSourceModule.getGoodDiscData("", user.userId + "", new IGoodsSourceModule.OnGetGoodSourceDataListener() {

            @Override
            public void onSuccess(ArrayList<GoodsSource> list) {
                goodsSourceArrayList = list;
                Message message = mHandler.obtainMessage();
                message.what = GET_DATA_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String msg) {
                Message message = mHandler.obtainMessage();
                message.what = GET_DATA_FAILED;
                mHandler.sendMessage(message);
            }
        });
    }

    private void initAdapter() {
        // A null list leaves the previous adapter, if any, in place.
        if (goodsSourceArrayList != null) {
            mAdapter = new PlateRecyclerAdapter(this);
            mAdapter.setGoodsSourceArrayList(goodsSourceArrayList);
            mAdapter.setOnPlateItemClickListener(new PlateRecyclerAdapter.OnPlateItemClickListener() {
                @Override
                public void onItemClick(GoodsSource goodsSource) {
                    WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
                    if (currentUser == null) {
                        return;
                    }
                    int userVip = currentUser.getUserVipDisplay();
                    int isvip = goodsSource.getIsvip();
                    // The upgrade prompt appears only when both the user's vip display value and
                    // the listing's isvip are 0; userVip 0 with isvip 1, or any nonzero userVip,
                    // opens the detail screen.
                    if (userVip == 0 && isvip == 0) {
                        // 免费用户(非vip)
                        showDialog("温馨提示", "物信通会员可以查看，是否开通？",
                                1, "否", "是", new SampleDialog.OnClickListener() {
                                    @Override
                                    public void onPositive() {
                                        // 开通物信通会员
                                        startActivity(new Intent().setClass(getBaseContext(), OpenVipActivity.class));
                                        dismissDialog();
                                    }

                                    @Override
                                    public void onNegative() {
                                        dismissDialog();
                                    }
                                });
                        return;
                    } else {
                        toDetil(goodsSource);
                    }
                }
            });
            // textSize starts at 4, matching the size slider's starting progress 40 × 0.1 and its "1x4" label.
            mAdapter.setTextSize(textSize);
            mAdapter.notifyDataSetChanged();
            rvList.setAdapter(mAdapter);
            // Every touch event stops scrolling and starts a thread that posts a restart one
            // second later; returning false lets the list handle the gesture itself. A drag sends
            // many events and so many restarts, but each autoScroll replaces scrollThread, so only
            // the newest loop keeps running.
            rvList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    runIng = false;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                Message message = mHandler.obtainMessage();
                                message.what = RE_START_SCROLL;
                                mHandler.sendMessage(message);
                            }
                        }
                    }).start();

                    return false;
                }
            });
        }
    }

    // 跳转详情
    private void toDetil(GoodsSource goodsSource) {
        // 货源有效期
        String daoqi_time = goodsSource.getDaoqi_time();
        // Both date fields are rewritten on the passed object itself before it is serialized.
        String h = DateUtils.getyMdDateString(daoqi_time);
        goodsSource.setDaoqi_time(h);

        // 抓取时间
        String data_time = goodsSource.getData_time();
        goodsSource.setData_time(DateUtils.getyMdDateString(data_time));

        // 货源
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        // The detail screen receives the whole item as one JSON string under the key good_source.
        String jsonStr = gson.toJson(goodsSource);
        bundle.putString("good_source", jsonStr);
        intent.putExtras(bundle);
        intent.setClass(getBaseContext(), GoodSourceDetailNewActivity.class);
        startActivity(intent);
    }

    /**
     * Starts a new thread that sends one scroll tick every 100 ms until runIng becomes false or a
     * newer scroll thread replaces it.
     */
    public void autoScroll() {
        if (destroyed) {
            return;
        }
        // runIng is reset first to undo a stop from a touch. scrollThread is assigned before
        // start, so the new loop passes its identity check and any older loop fails its check on
        // the next pass.
        runIng = true;
        scrollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // scrollThread is volatile, so an old loop sees the replacement and ends; runIng
                // is the other way to stop it.
                while (runIng && scrollThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // The tick is sent in finally, so an interrupted sleep still moves the
                        // list once.
                        Message message = mHandler.obtainMessage();
                        message.what = CHANGE_POSITION;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
        scrollThread.start();
    }

    private void initSelector() {
        // A new selector is built on each click and seeded with the current method, so the
        // matching option starts checked.
        methodSelector = new MethodSelector(this, method);
        methodSelector.setOnSelectedListener(new JoinVelmeNexActivity.SexSelector.OnSelectedListener() {
            @Override
            public void OnSelected(int type) {
                // Switching the method only changes which fields show; nothing reloads until an
                // area is picked.
                method = type;
                methodSelector.dismiss();
                if (method == 0) {
                    tvMethod.setText("按地区查询");
                    tvMethod.setTextColor(getResources().getColor(R.color.home_33848));
                    tvOnlyArea.setVisibility(View.VISIBLE);
                    tvFrom.setVisibility(View.GONE);
                    tvTo.setVisibility(View.GONE);
                } else {
                    tvMethod.setText("按线路查询");
                    tvMethod.setTextColor(getResources().getColor(R.color.home_33848));
                    tvOnlyArea.setVisibility(View.GONE);
                    tvFrom.setVisibility(View.VISIBLE);
                    tvTo.setVisibility(View.VISIBLE);
                }
            }
        });
        methodSelector.show();
    }

    private void initPopWindows() {
        // Each text field has its own pop-up, with its own anchor and its own listener that stores
        // into a separate field.
        onlyWindow = new AreaPopUpWindow(this, tvOnlyArea);
        onlyWindow.setSelectAreaListener(new AreaPopUpWindow.SelectAreaListener() {

            @Override
            public void selectAreaOk(Area area, View view) {
                onlyArea = area;
                onlyWindow.disMissPopWindow();
                // The field shows the picked area's getShi value, then the data reloads with the
                // new filter.
                tvOnlyArea.setText(area.getShi());
                tvOnlyArea.setTextColor(getResources().getColor(R.color.home_33848));
                reloadData();
            }
        });
        fromWindow = new AreaPopUpWindow(this, tvFrom);
        fromWindow.setSelectAreaListener(new AreaPopUpWindow.SelectAreaListener() {

            @Override
            public void selectAreaOk(Area area, View view) {
                fromArea = area;
                fromWindow.disMissPopWindow();
                tvFrom.setText(area.getShi());
                // Route pop-ups also call reloadData, which returns until both ends are chosen.
                reloadData();
            }
        });
        toWindow = new AreaPopUpWindow(this, tvTo);
        toWindow.setSelectAreaListener(new AreaPopUpWindow.SelectAreaListener() {

            @Override
            public void selectAreaOk(Area area, View view) {
                toArea = area;
                toWindow.disMissPopWindow();
                tvTo.setText(area.getShi());
                reloadData();
            }
        });

        conditionPopWindow = new ConditionPopWindow(this);
        conditionPopWindow.setOnSeekBarChangedListener(new OnSeekBarChangedListener() {
            @Override
            public void onSpeedChanged(int speed) {
                // Setting the field is enough, because the handler reads speed on every tick.
                GoodSourcePlateActivity.this.speed = speed;
            }

            @Override
            public void onSizeChanged(int textSize) {
                GoodSourcePlateActivity.this.textSize = textSize;
                // 数据未加载成功时还没有列表适配器
                if (mAdapter == null) {
                    return;
                }
                // Rebinds the rows so the new size shows without reloading data.
                mAdapter.setTextSize(GoodSourcePlateActivity.this.textSize);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //根据新的筛选条件重新加载数据
    private void reloadData() {
        // 按地区查
        if (method == 0) {
            // Area mode sends the chosen area's id as the from-area; the module's to-area keeps
            // whatever was set before.
            goodsSourceModule.setMethod(method);
            goodsSourceModule.setFromArea(onlyArea.getId());
        } else {
            // 按线路查
            if (fromArea == null) {
                // Route mode waits until both ends are picked; choosing only one leaves the shown
                // list unchanged.
                return;
            }
            if (toArea == null) {
                return;
            }
            goodsSourceModule.setMethod(method);
            goodsSourceModule.setFromArea(fromArea.getId());
            goodsSourceModule.setToArea(toArea.getId());
        }
        initData();
    }

    private void showNavigationStepOne() {
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int[] loc = new int[2];
        imgSetup.getLocationInWindow(loc);
        // The four values are the screen width, the screen height, the width again, and the top y
        // of imgSetup in the window.
        float[] right_button_area = {d.widthPixels, d.heightPixels, d.widthPixels, loc[1]};
        // Created here and reused by step two, so step two can only follow step one.
        navigationView = new NavigationView(this);
        navigationView.show(this, R.style.Navigation, R.drawable.tip_good_plate_1, "下一步", right_button_area);
        navigationView.setListener(new NavigationView.NavigationClickListener() {
            @Override
            public void navigationClick() {
                // Tapping the first tip's button moves to step two on the same overlay.
                showNavigationStepTwo();
            }
        });
    }

    private NavigationView navigationView;

    private void showNavigationStepTwo() {
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int[] loc = new int[2];
        imgSearch.getLocationInWindow(loc);
        float[] right_button_area = {d.widthPixels, d.heightPixels, d.widthPixels, loc[1]};
        // Same layout as step one, but measured from the search button.
        navigationView.show(this, R.style.Navigation, R.drawable.tip_good_plate_2, "知道了", right_button_area);
        navigationView.setListener(new NavigationView.NavigationClickListener() {
            @Override
            public void navigationClick() {
                // Removes the overlay, then saves the config so the guide is not shown again.
                navigationView.removeSelf();
                // 保存引导页隐藏
                saveNavigation();
            }
        });
    }

    private void saveNavigation() {
        NavigationConfig navigationConfig = NavigationConfig.getNavigationConfig(this);
        if (navigationConfig != null) {
            // Clearing the flag makes the isGoodPlate check in initView false on later visits.
            navigationConfig.setGoodPlate(false);
        }
        NavigationConfig.updateNavigationConfig(this, navigationConfig);
    }

    //改变文字滚动速度和文字大小的监听
    public interface OnSeekBarChangedListener {
        /**
         * Called by the slider listeners with values that are already scaled: pixels per tick and
         * the size multiplier.
         */
        void onSpeedChanged(int speed);

        void onSizeChanged(int textSize);
    }

    /**
     * Builds the speed and size sliders' pop-up once, in its constructor; showPop only shows it
     * below the given view. The listener must be set before a slider moves, since both slider
     * callbacks call it directly.
     */
    public class ConditionPopWindow {
        Context context;
        SFPopupWindow popupWindow;
        View rootView;

        TextView tvSpeed, tvSize;
        SeekBar sbSpeed, sbSize;

        OnSeekBarChangedListener onSeekBarChangedListener;

        public ConditionPopWindow(Context context) {
            this.context = context;
            initPopWindow();
        }

        public void setOnSeekBarChangedListener(OnSeekBarChangedListener onSeekBarChangedListener) {
            this.onSeekBarChangedListener = onSeekBarChangedListener;
        }

        private void initPopWindow() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_plate_setup, null);
            tvSpeed = (TextView) contentView.findViewById(R.id.tv_plate_setup_speed);
            tvSize = (TextView) contentView.findViewById(R.id.tv_plate_setup_size);
            sbSpeed = (SeekBar) contentView.findViewById(R.id.sb_plate_setup_speed);
            sbSize = (SeekBar) contentView.findViewById(R.id.sb_plate_setup_size);

            // Starting progress is set before the change listeners are attached, so no callback
            // fires; the labels are set by hand to match: 20 × 0.2 = 4 px and 40 × 0.1 = 4.
            sbSpeed.setProgress(20);
            tvSpeed.setText("4px/0.1秒");
            tvSize.setText("1x4");
            sbSize.setProgress(40);

            sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Progress is scaled by 0.2 and truncated: 23 gives 4.6, so 4; any progress
                    // below 5 gives 0, and each tick then scrolls by 0 pixels.
                    int speed = (int) (seekBar.getProgress() * 0.2);
                    String s = speed + "px/0.1秒";
                    tvSpeed.setText(s);
                    onSeekBarChangedListener.onSpeedChanged(speed);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Progress is scaled by 0.1 and truncated: 45 gives 4 and 10 gives 1; progress
                    // below 10 gives 0, which is passed on as it is.
                    int size = (int) (seekBar.getProgress() * 0.1);
                    String s = "1x" + size;
                    tvSize.setText(s);
                    onSeekBarChangedListener.onSizeChanged(size);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Sized to wrap its content; the final true is the focusable argument.
            popupWindow = new SFPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置弹出窗体可点击
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            // 设置弹出窗体的半透明背景
            this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_deep_alpha));
        }

        public void showPop(View rootView) {
            this.rootView = rootView;
            // Nothing shows when no anchor view is given.
            if (this.popupWindow != null && this.rootView != null) {
                popupWindow.showAsDropDown(this.rootView);
            }
        }
    }

    /**
     * Reuses its parent's two-option dialog with the two buttons relabeled for area and route
     * query.
     */
    public class MethodSelector extends JoinVelmeNexActivity.SexSelector {

        /**
         * Stored by the constructor after super(context); onCreate reads it to check the first
         * button for 0 and the second for any other value.
         */
        private int method;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.rbMale.setText("按地区查询");
            this.rbFeMale.setText("按线路查询");
            if (method == 0) {
                rbMale.setChecked(true);
                rbFeMale.setChecked(false);
            } else {
                rbMale.setChecked(false);
                rbFeMale.setChecked(true);
            }
        }

        @Override
        public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
            // Only forwards to the parent; the listener receives the type that initSelector stores
            // in method.
            super.setOnSelectedListener(onSelectedListener);
        }

        public MethodSelector(Context context, int method) {
            super(context);
            this.method = method;
        }
    }
}
