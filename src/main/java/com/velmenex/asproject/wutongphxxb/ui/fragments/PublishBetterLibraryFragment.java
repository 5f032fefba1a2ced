/*
 * Shows a paged, pull-to-refresh list of entries of kind "youzhi" and lets the user tap an entry
 * to ask for its contact details. onCreateView builds the list, wires the refresh, load-more and
 * tap listeners, and fires the first page request. Every later page goes through the same request
 * method, whose callbacks share the page counter with it. A tap sends the item's id to a second
 * endpoint, and the returned state code decides the outcome: mark the row and dial its phone,
 * toast a limit message, or open a dialog that leads to another screen.
 */
package com.velmenex.asproject.wutongphxxb.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodLibraryData;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.ui.adapter.MyRlPubAdapter;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Views and the adapter exist only after onCreateView, so the listeners and callbacks below assume
 * it has already run.
 */
public class PublishBetterLibraryFragment extends BaseFragment {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyRlPubAdapter adapter;

    /**
     * This is the next page to request, starting at 1. It resets to 1 on a successful refresh and
     * only grows after a non-empty page arrives, so a failed or empty load asks for the same page
     * again.
     */
    private int page = 1;

    /**
     * Both setup hooks are left empty; all wiring is done in onCreateView instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pub_good, container, false);
        srl = inflate.findViewById(R.id.srl_new_car);
        rl = inflate.findViewById(R.id.rv_new_car);
        rl.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyRlPubAdapter();
        // The adapter is bound to the list before showProgressBar and before any data arrives, so
        // the progress and empty views shown through the adapter appear inside this list.
        adapter.bindToRecyclerView(rl);
        adapter.showProgressBar();
        setOnListener();
        // The first load runs as a refresh (isFirst true), so it asks for pid 1 and clears
        // whatever the adapter holds once the reply comes.
        requestQiYeKuListData(true);
        return inflate;
    }

    private void setOnListener() {
        // Pull-down reloads from page 1, while pull-up at the end of the list asks for the current
        // value of page.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestQiYeKuListData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestQiYeKuListData(false);

            }
        });
        // Taps pass the adapter position, which clickItem uses as an index into adapter.getData().
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickItem(position);
            }
        });
    }

    /**
     * 获取优质
     */
    protected void requestQiYeKuListData(boolean isFirst) {
        // A refresh always sends pid 1, and a load-more sends page. For example, a refresh that
        // returns items leaves page at 2, and the next load-more sends pid 2; if that page has
        // items, page becomes 3.
        int index = isFirst ? 1 : page;
        Map<String, String> data = new HashMap<>();
        // A current user must already be set in WTUserManager, since its id is sent as cust_id.
        data.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        data.put("kind", "youzhi");
        data.put("pid", String.valueOf(index));
        data.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService()
                .requestQiYeKuListData(data).enqueue(new BaseCallback<BaseResult<ArrayList<PublishGoodLibraryData>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<PublishGoodLibraryData>> result) {
                // On a refresh the counter and the list are reset only when a reply succeeds, so
                // the old rows stay visible while the request is in flight.
                if (isFirst) {
                    page = 1;
                    adapter.replaceData(new ArrayList<>());
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                }
                // A page with items is appended and moves page forward. An empty page ends
                // load-more with the no-more-data state and leaves page unchanged; only a later
                // successful refresh turns load-more back on through setNoMoreData(false).
                if (!Utils.isListEmpty(result.getData())) {
                    adapter.addData(result.getData());
                    page++;
                    srl.finishLoadMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
                // This checks the adapter's whole list, not this reply, so the empty view appears
                // only when nothing has been loaded at all.
                if (Utils.isListEmpty(adapter.getData()))
                    adapter.showEmptyView("暂无数据");
            }

            @Override
            protected void onFail(int code, String message) {
                // The callback cannot tell whether a refresh or a load-more started it, so it
                // stops both indicators and keeps the list and page as they were.
                srl.finishRefresh();
                srl.finishLoadMore();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 点击事件
     */
    private void clickItem(final int position) {
        // The tapped item's id is read here, before the request, so position must be valid in the
        // adapter's list at tap time.
        Map<String, String> data = new HashMap<>();
        data.put("cust_id", "" + WTUserManager.INSTANCE.getCurrentUser().getUserId());
        data.put("qid", String.valueOf(adapter.getData().get(position).getId()));
        data.put("kind", "youzhi");
        data.put("jsonDataType", "jsonObject");
        // Each of onSuccess and onFail dismisses this dialog first.
        showProgressDialog();
        HttpUtilNew.Companion.getInstance().getService()
                .requestQiYePhoneData(data).enqueue(new BaseCallback<BaseResult<PublishGoodLibraryData>>() {
            @Override
            protected void onSuccess(BaseResult<PublishGoodLibraryData> result) {
                dismissProgressDialog();
                final PublishGoodLibraryData publishGoodLibraryData = result.getData();
                // A null or empty state ends here with an error toast; switching on a null String
                // would throw.
                if (TextUtils.isEmpty(publishGoodLibraryData.getState())) {
                    ToastUtils.showToast("数据异常，请重试");
                    return;
                }
                // Any state other than "0" to "4" matches no case, and nothing happens.
                switch (publishGoodLibraryData.getState()) {
                    default:
                        break;
                    case "0":
                        // The row is looked up again after the request returns. If a refresh
                        // replaced the list in the meantime, get can throw, and the catch keeps
                        // that from stopping the dial step below.
                        try {
                            PublishGoodLibraryData data = adapter.getData().get(position);
                            if (data != null) {
                                data.setIsCheck(1);
                                // Setting isCheck to 1 and redrawing only this row marks the entry
                                // as viewed without rebinding the whole list.
                                adapter.notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(publishGoodLibraryData.getShouji())) {
                            ToastUtils.showToast("未获取到手机号");
                            return;
                        }
                        // getActivity() is null once the fragment is detached, so dialing is
                        // skipped if the reply arrives after that.
                        if (getActivity() != null) PhoneUtils.callPhone(getActivity(), publishGoodLibraryData.getShouji());
                        break;
                    case "1":
                        if (TextUtils.isEmpty(publishGoodLibraryData.getInfo())) {
                            showShortToast("今天查看数量已达上限哦");
                        } else {
                            showShortToast(publishGoodLibraryData.getInfo());
                        }
                        break;
                    case "2":
                    case "4":
                        // The dialog shows the server's info text. When the callback reports
                        // isEnter, WebActivity opens with a linkUrl that carries the current
                        // user's id as custID.
                        DialogUtils.showDialog(mActivity, "", publishGoodLibraryData.getInfo(), "", "了解物信通", 1, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean isEnter) {
                                if (isEnter) {
                                    startActivity(new Intent(mActivity, WebActivity.class)
                                            .putExtra("linkUrl", "http://m.logistics.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                }
                            }
                        });
                        break;
                    case "3":
                        // When the user confirms this fixed-text dialog, AuthActivity opens.
                        DialogUtils.showDialog(mActivity, "", "完善资料，审核通过后方可查看", "", "立即完善", 1, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean isEnter) {
                                if (isEnter) {
                                    startActivity(new Intent(getActivity(), AuthActivity.class));
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }
}
