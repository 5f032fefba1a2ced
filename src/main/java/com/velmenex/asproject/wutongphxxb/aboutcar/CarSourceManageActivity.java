/*
 * Lists the user's own vehicle routes ("车源") from a paged, area-filtered presenter query and lets
 * the user edit, delete, republish, prioritise, bid on and share them. Every user action calls
 * CarSourceManagePresenter, and the presenter answers through the ICarSourceManageView callbacks
 * below, which toast, patch the adapter or start a page-1 refetch. State is shared across those
 * callbacks through fields rather than parameters: pid, fromArea and toArea drive every fetch, and
 * first, setOftenPosition, isOften and isAlter remember which request is in flight. Edit mode is
 * not a field; it is read from tvEdit's label, "编辑" meaning normal and "完成" meaning editing.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.presenter.CarSourceManagePresenter;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarSourceManageView;
import com.velmenex.asproject.wutongphxxb.adapter.CarSourceRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.AreaPopUpWindow;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.ShareDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.DeleteCarSourceSureDialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车源管理界面
 */
public class CarSourceManageActivity extends WTBaseActivity<ICarSourceManageView, CarSourceManagePresenter> implements ICarSourceManageView, View.OnClickListener {
    /**
     * Custom list with pull-to-refresh and load-more; setViewBack is called after each fetch
     * result, success or failure.
     */
    private PullToOperateRecyclerView mRecyclerView;
    /**
     * 车源集合
     */
    private ArrayList<CarSource> carSources;
    private CarSourceRecyclerAdapter mAdapter;
    private Button btnOneKeyRefresh;
    private TextView tvEdit;
    private FrameLayout flContent;
    private Button btnPublish;
    private LinearLayout linearLayoutDeleteAndRetransmission;
    private Button btnDeleteCarSources;
    private Button btnRetransmissionCarSources;
    /**
     * Page number sent with every fetch. It starts at 1, is reset to 1 for each full refresh, is
     * incremented by load-more and is rolled back by one when a load-more fails.
     */
    private int pid = 1;
    private boolean isFirst = true;//第一次需要设置数据
    /**
     * Records which often/not-often request was sent, so the result callbacks can choose the
     * matching toast.
     */
    private boolean isOften;//true:设为常跑  false:取消常跑
    /**
     * Set when an often/not-often request comes from the edit screen's result; while set, the
     * success callbacks stay silent. It is cleared after either outcome.
     */
    private boolean isAlter = false;
    /**
     * True only between a load-more request and its result, so that a failure knows whether to
     * undo the pid increment.
     */
    private boolean isLoadMore = false;
    private int changedPosition = -1;
    /**
     * Area ids sent with every fetch. Both start as "0" and are replaced by the id chosen in the
     * matching pop-up window.
     */
    private String toArea = "0";
    private String fromArea = "0";
    private boolean doSearch = false;
    private ShareInfo shareInfo;
    private ShareDialog shareDialog;
    private CheckBox cbFrom;
    private CheckBox cbTo;
    private AreaPopUpWindow fromWindow;
    private AreaPopUpWindow toWindow;
    private boolean isSetFirst;
    /**
     * Row index of the pending set/cancel-priority request; setFirstSuccess patches this row in
     * place.
     */
    private int setOftenPosition;
    /**
     * True if the pending priority request sets priority ("1"), false if it cancels it ("0").
     */
    private boolean first;

    /**
     * Views are bound before the first fetch is requested. The adapter is not created here;
     * getCarSourceSuccess creates it when the first page arrives, because isFirst is still true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        initViews();
        carSources = new ArrayList<>();
        mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
        setRecyclerView();
        setListeners();
        showProgressDialog();
    }

    /**
     * Leaves edit mode whenever the screen comes back to the front, for example after the publish
     * or edit screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //返回到正常状态
        recoveryLayout();
    }

    /**
     * Besides binding views, registers the origin and destination filter checkboxes with this
     * activity's onClick and prepares the share dialog, which is shown later by
     * GetShareInfoSuccess.
     */
    private void initViews() {
        btnOneKeyRefresh = (Button) findViewById(R.id.btn_car_source_refresh);
        flContent = (FrameLayout) getView(R.id.fl_content);
        tvEdit = (TextView) findViewById(R.id.tv_car_manage_edit);
        btnPublish = (Button) findViewById(R.id.btn_car_source_manage_publish);
        linearLayoutDeleteAndRetransmission = (LinearLayout) findViewById(R.id.ll_delete_retransmission);
        btnDeleteCarSources = (Button) findViewById(R.id.btn_carsource_delete);
        btnRetransmissionCarSources = (Button) findViewById(R.id.btn_carsource_retransmission);
        ImageView img_car_manage_back = (ImageView) findViewById(R.id.img_car_manage_back);
        img_car_manage_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissProgressDialog();
                finish();
            }
        });
        //初始化筛选条件view
        cbFrom = (CheckBox) getView(R.id.cb_search_factory_list_from);
        cbTo = (CheckBox) getView(R.id.cb_search_factory_list_to);
        cbFrom.setOnClickListener(this);
        cbTo.setOnClickListener(this);

        /**
         * 分享
         */
        shareDialog = new ShareDialog(this);
        // Both share targets read the shareInfo field. The dialog is only shown after
        // GetShareInfoSuccess has stored it: one target shares a mini program with a fixed image,
        // the other shares a web link.
        shareDialog.setListerner(new ShareDialog.shareListerner() {
            @Override
            public void shareToWeiChat() {

                shareDialog.shareMiNiProgram(CarSourceManageActivity.this, shareInfo, R.drawable.bg_share_goods);
            }

            @Override
            public void shareToWeiSpace() {

                shareDialog.shareWebLink(CarSourceManageActivity.this, shareInfo);
            }
        });
    }

    @Override
    protected CarSourceManagePresenter createPresenter() {
        return new CarSourceManagePresenter(this, this);
    }

    /**
     * The received list replaces carSources; nothing is appended here. The adapter is built once,
     * while isFirst is true, and on every later call it is only handed the new list.
     */
    @Override
    public void getCarSourceSuccess(ArrayList<CarSource> data) {
        //成功获取车源后，显示列表，并隐藏无数据的占位符
        carSources = data;
        dismissNoDataHint();
        if (isFirst) {//第一次进入该界面需要初始化适配器
            mAdapter = new CarSourceRecyclerAdapter(this, data);
            setAdapter();
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
        }
        mAdapter.setCarSources(data);
        mAdapter.notifyDataSetChanged();
        // Ends the pull or load-more animation, and clears isLoadMore so the next failure does not
        // roll pid back.
        mRecyclerView.setViewBack();
        isLoadMore = false;

        dismissProgressDialog();
    }

    /**
     * Example: the user is on page 3 and loads more, so pid becomes 4. The request fails,
     * isLoadMore is true and pid is above 1, so pid returns to 3 and the next load-more asks for
     * page 4 again.
     */
    @Override
    public void getCarSourceFailed() {
        mRecyclerView.setViewBack();
        if (isLoadMore && pid > 1) {
            pid -= 1;
        }
        isLoadMore = false;
        dismissProgressDialog();
    }

    /**
     * A change to "often" affects the whole list, so page 1 is fetched again rather than patching
     * a single row.
     */
    @Override
    public void setOftenOrNotSuccess() {
        //刷新车源列表
        pid = 1;
        mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
        //显示设为常跑的提示
        recoveryLayout();
        // If isAlter is set, the request came from the edit screen's result, and no toast is
        // shown.
        if (!isAlter) {
            if (isOften) {
                ToastUtils.showToast("设为常跑线路成功");
            } else {
                ToastUtils.showToast("取消常跑线路成功");
            }
        }
        isAlter = false;
    }

    @Override
    public void setOftenOrNotFailed(String msg) {
        if (isOften) {
            ToastUtils.showToast("设为常跑线路失败");
        } else if (!isOften) {
            ToastUtils.showToast("取消常跑线路失败");
        }
        //将状态转回来
        isOften = !isOften;
        isAlter = false;
        dismissProgressDialog();
    }

    /**
     * A single or batch republish does not refetch; it only reports success and leaves edit mode.
     */
    @Override
    public void RetransmissionCarSourceSuccess() {
        changedPosition = -1;
        dismissProgressDialog();
        //显示成功
        ToastUtils.showToast("重新发布成功");
        //返回到正常状态
        recoveryLayout();
    }

    @Override
    public void RetransmissionCarSourceFailed(String msg) {
        changedPosition = -1;
        dismissProgressDialog();
        ToastUtils.showToast(msg);
    }

    /**
     * The list is refetched from page 1 after a delete, so the deleted rows disappear from the
     * server's answer.
     */
    @Override
    public void DeleteCarSourceSuccess() {
        pid = 1;
        mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
        //提示删除成功
        ToastUtils.showToast("删除车源成功");
        //返回到正常状态
        recoveryLayout();
        dismissProgressDialog();
    }

    /**
     * Leaves edit mode directly instead of calling recoveryLayout, so the label and buttons reset
     * whatever text tvEdit currently shows.
     */
    @Override
    public void DeleteCarSourceFailed(String msg) {
        //提示删除失败
        ToastUtils.showToast(msg);
        //返回到正常状态
        tvEdit.setText("编辑");
        btnPublish.setVisibility(View.VISIBLE);
        btnOneKeyRefresh.setVisibility(View.VISIBLE);
        linearLayoutDeleteAndRetransmission.setVisibility(View.GONE);
        mAdapter.setVisible(false);
        mAdapter.notifyDataSetChanged();
        dismissProgressDialog();
        // isFirst is true here only when deleteCarSources removed every row and detached the
        // adapter. The list is refetched so it can be rebuilt.
        if (isFirst) {//完全删除失败时重新加载列表
            pid = 1;
            mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
        }
    }

    /**
     * Ignores the frame, hint and listener it is given, and always shows the no-data hint in
     * flContent with only the title.
     */
    @Override
    public void showNoDataHint(FrameLayout fl, String title, String hint, final BaseFragment.OnInternetErrClickListener listener) {
        super.showNoDataHint(flContent, title, null, null);
    }

    /**
     * Opens bid details with request code 0; when that screen returns, onActivityResult refetches
     * page 1.
     */
    @Override
    public void toBidDetail(Intent data) {
        startActivityForResult(data, 0);
    }

    /**
     * Patches only the affected row instead of refetching. Setting priority marks isYouxian "1";
     * cancelling marks it "0" and also sets state to "1".
     */
    @Override
    public void setFirstSuccess() {
        isSetFirst = true;
        dismissProgressDialog();
        if (first) {
            carSources.get(setOftenPosition).setIsYouxian("1");
        } else {
            carSources.get(setOftenPosition).setIsYouxian("0");
            carSources.get(setOftenPosition).setState("1");
        }
        mAdapter.notifyItemChanged(setOftenPosition);
        //返回到正常状态
        recoveryLayout();
        if (!isAlter) {
            if (first) {
                ToastUtils.showToast("设置优先成功");
            } else {
                ToastUtils.showToast("取消优先成功");
            }
        }
    }

    @Override
    public void setFirstFailed(String msg) {
        if (first) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(msg);
        }
        first = !first;
        dismissProgressDialog();
    }

    /**
     * Both outcomes of the one-key refresh reload page 1, so the list shows the server's current
     * order either way.
     */
    @Override
    public void OneKeyRetransmissionCarSourceSuccess() {
        dismissProgressDialog();
        pid = 1;
        mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
        ToastUtils.showToast("一键刷新成功");
        //返回到正常状态
        recoveryLayout();
    }

    @Override
    public void OneKeyRetransmissionCarSourceFailed(String msg) {
        dismissProgressDialog();
        pid = 1;
        mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
        ToastUtils.showToast(msg);
    }

    /**
     * The info is stored before show() because both share callbacks in initViews read this field.
     */
    @Override
    public void GetShareInfoSuccess(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        shareDialog.show();
    }

    @Override
    public void GetShareInfoFailed() {
    }


    /**
     * Acts only while the label reads "完成". Edit mode can only be entered after the adapter
     * exists, so mAdapter is set whenever this branch runs.
     */
    private void recoveryLayout() {
        if (tvEdit.getText().equals("完成")) {
            mAdapter.setVisible(false);
            tvEdit.setText("编辑");
            linearLayoutDeleteAndRetransmission.setVisibility(View.GONE);
            btnPublish.setVisibility(View.VISIBLE);
            btnOneKeyRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化列表
     */
    private void setRecyclerView() {
        mRecyclerView = (PullToOperateRecyclerView) getView(R.id.car_source_manage_recylerview);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page with the current area filters; isLoadMore stays
                // false, so a failure leaves pid at 1.
                mRecyclerView.setRefresh();
                //开始刷新
                pid = 1;
                mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pid is advanced before the request. getCarSourceFailed relies on isLoadMore to
                // undo this if the page cannot be loaded.
                isLoadMore = true;
                showProgressDialog();
                pid += 1;
                mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
            }
        });

    }

    /**
     * Called once, when the adapter is first built. Each row listener reads carSources by
     * position, so it always sees the list most recently stored by getCarSourceSuccess.
     */
    private void setAdapter() {
        mAdapter.setOnItemClickListener(new CarSourceRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //可编辑状态下不可点击，修改车源信息
                if (tvEdit.getText().equals("编辑")) {
                    Intent intent = new Intent(CarSourceManageActivity.this, CarSourceAlterActivity.class);
                    intent.putExtra("data", toAlterData(carSources.get(position)));
                    startActivityForResult(intent, 1);
                }
            }
        });
        mAdapter.setOnItemSetFirstListener(new CarSourceRecyclerAdapter.OnSetFirstClickListener() {
            @Override
            public void onBtnFirstClick(View v, int position) {

                //1:刷新当前界面状态
                recoveryLayout();
                //如果原来没有优先，设为优先
                if (carSources.get(position).getIsYouxian().equals("0")) {
                    showProgressDialog();
                    mPresenter.setFirst("1", carSources.get(position));
                    first = true;
                    setOftenPosition = position;
                }
                //如果原来是优先，取消优先
                if (carSources.get(position).getIsYouxian().equals("1")) {
                    showProgressDialog();
                    mPresenter.setFirst("0", carSources.get(position));
                    first = false;
                    setOftenPosition = position;
                }
            }
        });
        //重新发布
        mAdapter.OnItemRetransmissionListener(new CarSourceRecyclerAdapter.OnItemRetransmissionListener() {
            @Override
            public void onBtnRetransmissionClick(View v, int position) {
                // Republishes a single row by its line id, and leaves edit mode first so the list
                // returns to its normal look.
                changedPosition = position;
                recoveryLayout();
                showProgressDialog();
                mPresenter.setCarSourceRetransmission(String.valueOf(carSources.get(position).getChelineId()));
            }
        });
        //一键竞价
        mAdapter.setOnItemBiddingListener(new CarSourceRecyclerAdapter.OnSetBiddingClickListener() {
            @Override
            public void onBtnBiddingClick(View v, int position) {
                //先判断考核状态
                if (carSources.get(position).getState().equals("1") || carSources.get(position).getState().equals("3")) {
                    //判断是否设置为优先
                    if (carSources.get(position).getIsYouxian().equals("1")) {
                        mPresenter.doBid(position);
                    } else {
                        ToastUtils.showToast("请先设置为优先");
                    }
                } else {
                    ToastUtils.showToast("该车源未通过审核，该线路暂时不能竞价");
                }

            }
        });
        //分享
        mAdapter.setOnShareClick(new CarSourceRecyclerAdapter.onShareClick() {
            @Override
            public void onShare(CarSource carSource) {
                // Fetches share data for this row's owner and vehicle ids; the dialog opens only
                // when GetShareInfoSuccess arrives.
                mPresenter.getShareInfo(carSource.getCust_id(), carSource.getChe_id());
            }
        });
    }

    /**
     * The edit screen reads the line as CarManageSource.PHChelineNewsDTO.
     */
    private CarManageSource.PHChelineNewsDTO toAlterData(CarSource c) {
        // Copies route, vehicle and area fields one to one into the edit screen's data object.
        CarManageSource.PHChelineNewsDTO d = new CarManageSource.PHChelineNewsDTO();
        d.setId(c.getChelineId());
        d.setChexing(c.getCar_type());
        d.setChechang(c.getCar_length());
        d.setZaizhong(c.getZaizhong());
        try {
            // The price text is cut to an int: "12.5" gives 12. Non-numeric text, or a null price,
            // throws inside the try and falls back to 0.
            d.setPrize((int) Double.parseDouble(c.getMarketPrice()));
        } catch (Exception e) {
            d.setPrize(0);
        }
        d.setShuoming(c.getShuoming());
        d.setFrompro(c.getFrom_sheng());
        d.setFromcity(c.getFrom_shi());
        d.setFromcounty(c.getFrom_xian());
        d.setTopro(c.getTo_sheng());
        d.setTocity(c.getTo_shi());
        d.setTocounty(c.getTo_xian());
        d.setFromareaId(c.getFrom_area());
        d.setToareaId(c.getTo_area());
        return d;
    }

    /**
     * Wires the buttons at the bottom of the screen and the edit toggle, all of which depend on
     * carSources and the adapter's checked rows.
     */
    private void setListeners() {
        //点击一键刷新
        btnOneKeyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.LogEInfo("hduadage", "btnOneKeyRefresh.click");
                // With at least one row, every loaded row's vehicle id is joined with ";".
                // Example: ids 5 and 7 give "5;7;", and the trailing separator is dropped to give
                // "5;7".
                if (carSources != null && carSources.size() >= 1) {
                    StringBuilder sb = new StringBuilder("");
                    for (CarSource carSource : carSources) {
                        sb.append(carSource.getChe_id()).append(";");
                    }
                    if (sb.length() > 0) {
                        //去除最后一个“；”
                        String cheId = sb.substring(0, sb.length() - 1);
                        // This call uses the two-argument form, unlike the single-row and batch
                        // republish paths, which pass only line ids.
                        mPresenter.setCarSourceRetransmission("9", String.valueOf(cheId));
                    }
                } else {
                    showShortString("立即发布车源，货主主动找上门~");
                }
            }
        });
        //点击发布车源
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarSourceManageActivity.this, CarSourcePublishActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        //点击编辑按钮
        tvEdit.setOnClickListener(v -> {
            //点击编辑，可进行删除和重发
            if (carSources.size() > 0) {
                // The adapter is null until the first page arrives, and it is detached after a
                // full delete, so toggling edit mode is blocked while isFirst is true.
                if (!isFirst) {//适配器未初始化时，编辑不可用
                    if (tvEdit.getText().equals("编辑")) {//进入编辑状态
                        tvEdit.setText("完成");
                        btnPublish.setVisibility(View.GONE);
                        mAdapter.setVisible(true);
                        btnOneKeyRefresh.setVisibility(View.GONE);
                        linearLayoutDeleteAndRetransmission.setVisibility(View.VISIBLE);
                    } else if (tvEdit.getText().equals("完成")) {//点击完成，返回默认状态
                        tvEdit.setText("编辑");
                        mAdapter.setVisible(false);
                        btnPublish.setVisibility(View.VISIBLE);
                        btnOneKeyRefresh.setVisibility(View.VISIBLE);
                        linearLayoutDeleteAndRetransmission.setVisibility(View.GONE);
                    }
                    // Redraws every row so the adapter's selection boxes appear or disappear
                    // together with the mode.
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast("请先发布车源");
            }
        });
        //点击 重发 按钮
        btnRetransmissionCarSources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取出已选中的车源，个数大于0则开启进度条并通知服务器重发；
                // 否则提示先选择要重发的车源
                ArrayList<CarSource> checkedData = mAdapter.getCheckedData();
                // Joins the checked rows' line ids with ";" and no trailing separator. Example:
                // 11, 12 and 13 give "11;12;13".
                if (checkedData.size() > 0) {
                    showProgressDialog();
                    //将数据拼接为 ID结尾，通过分号 间隔
                    String checkDatas = "";
                    for (int i = 0; i < checkedData.size(); i++) {
                        checkDatas += checkedData.get(i).getChelineId();
                        if (i != checkedData.size() - 1) {
                            checkDatas += ";";
                        }
                    }
                    mPresenter.setCarSourceRetransmission(checkDatas);
                } else {
                    ToastUtils.showToast("请选择要重发的车源");
                }
            }
        });
        //点击 删除 按钮
        btnDeleteCarSources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取出已选中的车源，个数大于0则弹出确认删除对话框；
                // 否则提示先选择要删除的车源
                ArrayList<CarSource> checkedData = mAdapter.getCheckedData();
                // Deleting goes through a confirmation dialog first; nothing is sent if the user
                // cancels.
                if (checkedData.size() > 0) {
                    showSureDialog(checkedData);
                } else {
                    ToastUtils.showToast("请选择要删除的车源");
                }

            }
        });
    }

    /**
     * The dialog's title text is empty. Only "确定" calls deleteCarSources, and both buttons close
     * the dialog.
     */
    private void showSureDialog(ArrayList<CarSource> checkedData) {
        final DeleteCarSourceSureDialog dialog = new DeleteCarSourceSureDialog(this, R.style.DialogTransparentStyle, "", "确定删除所选信息？", "取消", "确定");
        dialog.setClickListener(new DeleteCarSourceSureDialog.OnClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void sure() {
                deleteCarSources(checkedData);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the same ";"-joined line-id string as the batch republish and sends one delete
     * request for all the checked rows.
     */
    private void deleteCarSources(ArrayList<CarSource> checkedData) {
        showProgressDialog();
        String checkDatas = "";
        for (int i = 0; i < checkedData.size(); i++) {
            checkDatas += checkedData.get(i).getChelineId();
            if (i != checkedData.size() - 1) {
                checkDatas += ";";
            }
        }
        if (carSources.size() == checkedData.size()) {//如果是完全删除，重新初始化列表
            mPresenter.setCarSourceDelete(checkDatas);
            // When every loaded row is being deleted, the adapter is detached and isFirst is set,
            // so the next successful fetch builds a new adapter and the edit toggle stays blocked
            // until then.
            mRecyclerView.setAdapter(null);
            isFirst = true;
            carSources.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mPresenter.setCarSourceDelete(checkDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request codes: 0 returns from bid details, 1 from the edit screen, 2 from the publish
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://竞价详情返回
                pid = 1;
                mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
                break;
            case 1://车源编辑返回数据
                // The edit screen returns the changed route as the Serializable extra "data". Its
                // is_often value "1" picks "often", and any other value picks "nooften".
                if (resultCode == RESULT_OK) {
                    CarSource serializableExtra = (CarSource) data.getSerializableExtra("data");
                    // Marks the following often/not-often callback as coming from the edit screen,
                    // so its success toast is skipped.
                    isAlter = true;
                    if (serializableExtra.getIs_often().equals("1")) {
                        //设为常跑
                        isOften = true;
                        mPresenter.setIsOftenOrNot("often", serializableExtra);
                    } else {
                        //不设为常跑
                        isOften = false;
                        mPresenter.setIsOftenOrNot("nooften", serializableExtra);
                    }
                }
            case 2://车源发布页面点击返回
                if (resultCode == RESULT_OK) {
                    //列表为空时重新初始化
                    if (carSources == null || carSources.size() == 0) {
                        // An empty list means no adapter may exist, so isFirst is set and the next
                        // successful fetch builds one.
                        carSources = new ArrayList<>();
                        isFirst = true;
                    }
                }
                //车源数据刷新
                pid = 1;
                mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
                break;
        }
    }

    /**
     * Each filter checkbox gets its own pop-up window, created on the first click and reused on
     * later clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_search_factory_list_from:
                if (fromWindow == null) {
                    initFromWindow(v);
                }
                fromWindow.showPopWindow(v);
                break;
            case R.id.cb_search_factory_list_to:
                if (toWindow == null) {
                    initToWindow(v);
                }
                toWindow.showPopWindow(v);
                break;
        }
    }

    private void initToWindow(View view) {
        toWindow = new AreaPopUpWindow(this, view);

        toWindow.setSelectAreaListener(new AreaPopUpWindow.SelectAreaListener() {
            @Override
            public void selectAreaOk(Area area, View v) {
                // The window reports the view it was opened from, so only a selection made from
                // the destination box updates toArea.
                if (v.getId() == R.id.cb_search_factory_list_to) {
                    toArea = String.valueOf(area.getId());
                    cbTo.setText(AreaUtils.lastAreaCity(area));
                    //请求刷新车源列表
                    pid = 1;
                    // Old rows are cleared at once so results under the previous filter are not
                    // shown while page 1 with the new filter loads.
                    carSources.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
                }
            }
        });

    }

    /**
     * Mirrors initToWindow for the origin filter: the chosen area's id replaces fromArea, and page
     * 1 is fetched again.
     */
    private void initFromWindow(View view) {
        fromWindow = new AreaPopUpWindow(this, view);
        fromWindow.setSelectAreaListener(new AreaPopUpWindow.SelectAreaListener() {
            @Override
            public void selectAreaOk(Area area, View v) {
                if (v.getId() == R.id.cb_search_factory_list_from) {
                    fromArea = String.valueOf(area.getId());
                    cbFrom.setText(AreaUtils.lastAreaCity(area));
                    //请求刷新车源列表
                    pid = 1;
                    carSources.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPresenter.GetCarSourceFromServer(pid, fromArea, toArea);
                }
            }
        });
    }
}
