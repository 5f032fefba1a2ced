/*
 * Lists the user's cars page by page in a pull-to-refresh list. A presenter fetches and deletes
 * them and reports back through the ICarManageView callbacks. Every fetch sends the page number
 * pid together with half the screen height and width. The adapter is created on the first
 * successful load and rebuilt after a delete-all, which isFirst tracks. An edit mode, read from
 * tvEdit's text, swaps the publish button for a delete button and turns on selection in the
 * adapter. The publish screen (request 1) and the alter screen (request 2) trigger a reload when
 * they report REQUEST_SUCCESS.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.presenter.CarManagePresenter;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarManageView;
import com.velmenex.asproject.wutongphxxb.adapter.CarRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆管理界面
 */

public class CarManageActivity extends WTBaseActivity<ICarManageView, CarManagePresenter> implements ICarManageView, View.OnClickListener {

    private PullToOperateRecyclerView mRecyclerView;
    private ArrayList<Car> cars;
    private FrameLayout flContent;
    private int height;//屏幕高度的一半
    private int width; //屏幕宽度的一半
    /**
     * Page number sent with each fetch. It starts at 1, is reset to 1 on reload, is raised by
     * load-more and is rolled back when a load-more fails.
     */
    private int pid = 1;
    /**
     * While true, the next successful load creates and attaches a new adapter. It is set again
     * after all cars are deleted.
     */
    private boolean isFirst = true;//是否为第一次加载到数据
    private boolean isLoadMore = false;//是否上拉加载
    private Button btnPublishCar;//发布车辆
    private Button btnDeleteCar;//删除车辆
    private TextView tvEdit;//取消编辑
    private ImageView imgBack;
    private CarRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_manage);
        getScreenSize();
        initView();//初始化view
        setListener();//设置监听
        // The first page is requested here, before setRecyclerView sets the layout manager and
        // listeners. The progress dialog is shown last.
        mPresenter.getCarFromServer(pid, height + "", width + "");//调取网络数据
        setRecyclerView();
        // Starts the screen in non-edit mode; onResume calls recycleView again.
        recycleView();
        showProgressDialog();
    }

    @Override
    protected CarManagePresenter createPresenter() {
        return new CarManagePresenter(this, this);
    }


    private void setListener() {
        btnPublishCar.setOnClickListener(this);
        btnDeleteCar.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    private void setRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//默认垂直的LinearLayoutManager
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1.
                mRecyclerView.setRefresh();
                reLoadData();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 1 and 2, a pull-up asks for pid 3. isLoadMore tells
                // GetCarsFromServerFailed to undo that increment.
                isLoadMore = true;//上拉加载
                showProgressDialog();
                pid = pid + 1;
                mPresenter.getCarFromServer(pid, height + "", width + "");
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reLoadData() {
        pid = 1;
        mPresenter.getCarFromServer(pid, height + "", width + "");
    }

    @Override
    public void setViewBack() {
        if (mRecyclerView != null) {
            mRecyclerView.setViewBack();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        cars = new ArrayList<>();
        flContent = (FrameLayout) getView(R.id.fl_content);
        btnPublishCar = (Button) findViewById(R.id.btn_car_manage_publish);
        btnDeleteCar = (Button) findViewById(R.id.btn_car_manage_delete);
        tvEdit = (TextView) findViewById(R.id.tv_car_edit);
        imgBack = (ImageView) findViewById(R.id.image_car_manage_back);
        mRecyclerView = (PullToOperateRecyclerView) getView(R.id.car_manage_recylerview);
    }

    @Override
    public void showNoDataHint(FrameLayout fl, String mNoDataHint, String mTip, BaseFragment.OnInternetErrClickListener mOnInternetErrClickListener) {
        // Ignores the given container, tip and listener and always shows the hint text in
        // flContent with no retry action.
        super.showNoDataHint(flContent, mNoDataHint, null, null);
    }

    @Override
    public void GetCarsFromServerSuccess(ArrayList<Car> cars) {
        // Replaces the list with what the presenter delivered rather than appending to it; setCars
        // then gives the adapter that same list.
        this.cars = cars;
        dismissNoDataHint();
        // Only the first success after start or after a delete-all builds the adapter, hooks up
        // the item clicks and enables the edit label.
        if (isFirst) {
            mAdapter = new CarRecyclerAdapter(this, this.cars);
            setAdapter();
            mRecyclerView.setAdapter(mAdapter);
            isFirst = false;
            tvEdit.setClickable(true);//加载数据成功之后进行设置
        }
        mAdapter.setCars(this.cars);
        mAdapter.notifyDataSetChanged();
        isLoadMore = false;
        // setViewBack ends the pull animation, whether this load came from the initial request, a
        // refresh or a load-more.
        mRecyclerView.setViewBack();
        dismissProgressDialog();
    }

    @Override
    public void GetCarsFromServerFailed() {
        // Example: a failed load-more at pid 3 rolls back to 2, so the next pull-up asks for 3
        // again; a failed refresh leaves pid at 1.
        if (isLoadMore && pid > 1) {
            pid = pid - 1;
        }
        isLoadMore = false;
        mRecyclerView.setViewBack();
        dismissProgressDialog();
    }

    @Override
    public void DeleteCarSuccess() {
        // Reloads from page 1 so the deleted cars drop out of the list.
        reLoadData();
        ToastUtils.showToast("删除成功");
        // Leaves edit mode if the screen is still in it, doing by hand what recycleView does.
        if (tvEdit.getText().equals("取消")) {
            mAdapter.setVisible(false);
            tvEdit.setText("编辑");
            btnPublishCar.setVisibility(View.VISIBLE);
            btnDeleteCar.setVisibility(View.GONE);
        }
        dismissProgressDialog();
    }

    @Override
    public void DeleteCarFailed() {
        ToastUtils.showToast("删除失败");
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_car_manage_publish:
                Intent mIntent = new Intent(this, CarPublishOrAlterActivity.class);
                // The "addCar" extra asks the child screen to publish a new car; request code 1
                // routes its result to the first case of onActivityResult.
                mIntent.putExtra("addCar", "addCar");
                startActivityForResult(mIntent, 1);
                break;
            case R.id.btn_car_manage_delete:
                // The checked ids are joined with ";" and no trailing separator: ids 5, 8 and 9
                // give "5;8;9".
                ArrayList<Car> checkedCar = mAdapter.getCheckedData();
                if (checkedCar.size() > 0) {
                    showProgressDialog();
                    String ids = "";
                    for (int i = 0; i < checkedCar.size(); i++) {
                        ids += checkedCar.get(i).getCheId();
                        if (i != checkedCar.size() - 1) {
                            ids += ";";
                        }
                    }
                    // When every listed car is checked, the adapter is detached and the list
                    // cleared at once, and isFirst makes the next successful load build a fresh
                    // adapter. Otherwise the list stays as it is until DeleteCarSuccess reloads
                    // it.
                    if (cars.size() == checkedCar.size()) {//全选要删除
                        mPresenter.DeleteCar(ids);
                        mRecyclerView.setAdapter(null);//要全部删除
                        cars.clear();
                        isFirst = true;
                        mAdapter.notifyDataSetChanged();//刷新数据
                    } else {
                        mPresenter.DeleteCar(ids);
                        mAdapter.notifyDataSetChanged();//刷新数据
                    }
                } else {
                    ToastUtils.showToast("请选择要删除的车辆");
                }
                break;
            case R.id.tv_car_edit:
                // Edit mode toggles only when there are cars and an adapter exists. The label sets
                // the direction: "编辑" enters edit mode and "取消" leaves it.
                if (cars.size() > 0) {
                    if (mAdapter != null) {
                        if (tvEdit.getText().equals("编辑")) {
                            deleteView();
                        } else if (tvEdit.getText().equals("取消")) {
                            recycleView();
                        }
                        mAdapter.notifyDataSetChanged();//刷新数据
                    }
                } else {
                    ToastUtils.showToast("请先发布车辆");
                }
                break;
            case R.id.image_car_manage_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 退出编辑状态
     */
    void recycleView() {
        tvEdit.setText("编辑");
        btnDeleteCar.setVisibility(View.GONE);
        btnPublishCar.setVisibility(View.VISIBLE);
        // At start the adapter does not exist yet, so only the label and buttons change.
        if (mAdapter != null && mAdapter.getmCars() != null) {
            mAdapter.setVisible(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 进入删除编辑状态
     */
    void deleteView() {
        tvEdit.setText("取消");
        if (mAdapter != null) {
            mAdapter.setVisible(true);
        }
        btnPublishCar.setVisibility(View.GONE);
        btnDeleteCar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置适配器的Item点击监听器
     */
    private void setAdapter() {
        mAdapter.setOnItemClickListener(new CarRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {//跳转到编辑车辆信息的界面
                Intent intent = new Intent(CarManageActivity.this, CarPublishOrAlterActivity.class);
                intent.putExtra("data", (Serializable) cars.get(postion));
                // The "alterCar" extra and the Serializable car in "data" open the child screen
                // for editing; request code 2 routes its result to the second case.
                intent.putExtra("alterCar", "alterCar");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 获取屏幕高度，宽度的一半
     */
    private void getScreenSize() {
        // Example: a 1080x1920 display gives width 540 and height 960, sent with each fetch as the
        // strings "960" and "540".
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels / 2;
        height = metrics.heightPixels / 2;
    }

    /**
     * 从二级界面返回到该界面的监听器
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: //发布车辆界面
                // REQUEST_SUCCESS means the child screen saved changes. If the list is empty, for
                // example after a delete-all detached the adapter, isFirst forces the adapter to
                // be created and attached again.
                if (resultCode == CarPublishOrAlterActivity.REQUEST_SUCCESS) {
                    if (cars == null || cars.size() == 0) {
                        isFirst = true;
                    }
                    reLoadData();
                    showProgressDialog();
                }
                break;
            case 2: //修改车辆界面
                if (resultCode == CarPublishOrAlterActivity.REQUEST_SUCCESS) {
                    // The alter result refetches the current pid rather than page 1; after loading
                    // page 2, for example, it asks for page 2 again.
                    mPresenter.getCarFromServer(pid, height + "", width + "");
                    showProgressDialog();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from the publish and alter screens, leaves edit
        // mode.
        recycleView();
    }
}
