/*
 * Shows a paged, pull-to-refresh list of one kind of message, filtered by read state. onCreateView
 * reads the kind from the host activity's intent and the read state from the arguments, then
 * builds the views, starts the first load and wires the listeners, in that order.
 * requestNewMsgListData fetches one page. A first-page request resets paging, and a generation
 * counter drops replies from requests that a newer refresh has overtaken. Tapping an item toggles
 * its expanded state. Expanding an item in the unread list reports it as read to the server once,
 * then marks it read locally.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyNewsMsgAdapter;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.NewMessageTips;
import com.velmenex.asproject.wutongphxxb.bean.NewMsgListResult;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewMsgListFragment extends BaseFragment {

    private RecyclerView rl;
    private View view;
    private MyNewsMsgAdapter msgAdapter;
    private SmartRefreshLayout srl;
    /**
     * Next page for load-more; a first-page request always asks for page 1 and sets this to 2
     * after a non-empty reply.
     */
    private int pid = 1;
    /**
     * Incremented by every first-page request; each reply compares it with the value captured when
     * the request was made.
     */
    private int listGeneration;
    private String isRead;
    private String kind;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The message kind comes from the host activity's intent, not from the fragment arguments,
        // and is sent as-is, even when absent.
        kind = requireActivity().getIntent().getStringExtra("message_type");
        // "0" selects the unread list; it is also the default when there are no arguments. Any
        // other value is passed to the server unchanged.
        isRead = getArguments() != null ? getArguments().getString("isRead") : "0";
        view = inflater.inflate(R.layout.fragment_new_msg_list, container, false);
        // initView must run first, because initData and initClick use the adapter and refresh
        // layout it creates.
        initView();
        initData();
        initClick();
        return view;
    }

    private void initClick() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestNewMsgListData(true);
            }
        });
        // Load-more is driven by the adapter, and always requests the page held in pid.
        msgAdapter.setOnLoadMoreListener(() -> requestNewMsgListData(false), rl);
        msgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_lxkf:
                    case R.id.tv_lxkf2:
                        PhoneUtils.callPhone(requireActivity(), "4000000000");
                        break;
                    case R.id.tv_wsxx:
                        startActivity(new Intent(mActivity, AuthActivity.class));
                        break;
                }
            }
        });
        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the expanded flag of the tapped item before any read-state handling, so
                // the same tap decides both.
                msgAdapter.getData().get(position).setShow(!msgAdapter.getData().get(position).isShow());
                boolean show = msgAdapter.getData().get(position).isShow();
                // Reports a read only when the list shows unread messages, the item is being
                // expanded, and it is still marked "0". Since expanding then sets it to "1", each
                // item is reported at most once.
                if ("0".equals(isRead) && show) {
                    if("0".equals(msgAdapter.getData().get(position).getReaded())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "Message");
                        params.put("MsgId", String.valueOf(msgAdapter.getData().get(position).getMessageId()));
                        params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                        HttpUtil.Companion.getInstance().getService()
                                .callRecordMessageData(params)
                                .enqueue(new BaseCallback<BaseResult<NewMessageTips>>() {
                                    @Override
                                    protected void onSuccess(BaseResult<NewMessageTips> result) {
                                    }

                                    // A failed report only shows a toast; the local "1" set below
                                    // stays, so the item is not reported again.
                                    @Override
                                    protected void onFail(int code, String message) {
                                        ToastUtils.showToast(message);
                                    }
                                });
                    }
                }
                if(show) {
                    msgAdapter.getData().get(position).setReaded("1");
                }
                msgAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void initView() {
        srl = view.findViewById(R.id.srl_fragment_new_msg_list);
        rl = view.findViewById(R.id.rl_fragment_new_msg_list);
        rl.setLayoutManager(new LinearLayoutManager(mActivity));
        msgAdapter = new MyNewsMsgAdapter();
        msgAdapter.bindToRecyclerView(rl);
        // Shown once here; both request callbacks dismiss it.
        showProgressDialog();
        srl.setEnableRefresh(true);
        // Paging comes from the adapter's load-more, so the refresh layout handles only pull-down.
        srl.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        requestNewMsgListData(true);
    }

    public void requestNewMsgListData(final boolean isFirst) {
        if (isFirst) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // Example: after pages 1 and 2 have loaded, pid is 3, so load-more asks for page 3 and a
        // non-empty reply raises pid to 4. A refresh at that point moves the generation from 5 to
        // 6, and a late page-3 reply tagged 5 is then ignored.
        int page = isFirst ? 1 : pid;
        Map<String, Object> params = new HashMap<>();
        params.put("pId", String.valueOf(page));
        params.put("type", "GetSysAndGoodsInfo");
        params.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("Kind", kind);
        params.put("MsgState", isRead);
        params.put("jsonDataType", "jsonArray");


        HttpUtil.Companion.getInstance().getService()
                .requestNewMsgListData(params)
                .enqueue(new BaseCallback<BaseResult<ArrayList<NewMsgListResult>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<NewMsgListResult>> result) {
                        // Dismissed before the generation check, so the dialog also closes when
                        // the reply is stale.
                        dismissProgressDialog();
                        if (generation != listGeneration)
                            return;
                        if (isFirst) {
                            pid = 1;
                            // Old items are cleared only when the fresh first page arrives, so the
                            // list stays filled while the refresh is running.
                            msgAdapter.replaceData(new ArrayList<>());
                            srl.finishRefresh();
                        }
                        // An empty page ends load-more; a non-empty page is appended and advances
                        // pid by one.
                        if (!Utils.isListEmpty(result.getData())) {
                            msgAdapter.addData(result.getData());
                            pid++;
                            msgAdapter.loadMoreComplete();
                        } else {
                            msgAdapter.loadMoreEnd();
                        }
                        // When nothing is loaded at all, an empty state is shown with text chosen
                        // by the read filter.
                        if (Utils.isListEmpty(msgAdapter.getData()))
                            msgAdapter.setNewData(new ArrayList<>(), "0".equals(isRead) ? "你还没有未读消息" : "你还没有已读消息");
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        if (generation != listGeneration)
                            return;
                        // A failed refresh is finished as unsuccessful. A failed load-more is
                        // reset without advancing pid, so the next attempt requests the same page.
                        if (isFirst)
                            srl.finishRefresh(false);
                        else
                            msgAdapter.loadMoreComplete();
                        ToastUtils.showToast(message);
                    }
                });
    }


}
