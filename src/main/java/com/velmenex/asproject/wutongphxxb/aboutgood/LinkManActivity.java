/*
 * Lists the user's frequent contacts in a pull-to-refresh list that can be searched, edited,
 * deleted, set as default or picked. LinkManPresenter is set up from the launching intent and
 * pushes the list in through initLinkManList. initAdapter builds the adapter from whatever that
 * call stored, so the list has to arrive first. Before every refresh or load-more, the search key
 * is read again from etSearch. Picking a contact returns an Intent with RESULT_OK to the caller.
 * The edit screen is started with request code 0, and a RESULT_OK reply from it reloads the list.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.LinkManPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ILinkManView;
import com.velmenex.asproject.wutongphxxb.adapter.LinkManRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.util.ArrayList;

/**
 * 功能描述：常用联系人界面
 */
public class LinkManActivity extends WTBaseActivity<ILinkManView, LinkManPresenter> implements ILinkManView {
    private FrameLayout flContent;
    private TextView tvTitle;
    private EditText etSearch;
    private PullToOperateRecyclerView rvLinkMan;
    private LinkManRecyclerAdapter adapter;
    /**
     * This is the same list reference that initAdapter passes to LinkManRecyclerAdapter.
     */
    private ArrayList<FrequentLinkMan> frequentLinkMen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman);
        initViews();
        initDate();
    }

    @Override
    protected LinkManPresenter createPresenter() {
        return new LinkManPresenter(this);
    }

    @Override
    public void initLinkManList(ArrayList<FrequentLinkMan> frequentLinkMen) {
        this.frequentLinkMen = frequentLinkMen;
    }

    private void initViews() {
        flContent = getView(R.id.fl_content);
        ImageButton imBack = getView(R.id.im_back);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = getView(R.id.tv_title);
        etSearch = getView(R.id.et_link_man_search);
        TextView tvSearch = getView(R.id.tv_link_man_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the trimmed search text as the key before reloading, so the reload uses the
                // new filter.
                mPresenter.setSkey(etSearch.getText().toString().trim());
                mPresenter.reFreshData();
            }
        });
        rvLinkMan = getView(R.id.rv_linkman);
        rvLinkMan.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initDate() {
        // The presenter reads its starting state from the intent this screen was opened with.
        mPresenter.initLinkManList(getIntent());
    }


    @Override
    public void initAdapter() {
        adapter = new LinkManRecyclerAdapter(this, frequentLinkMen);
        adapter.setOnLinkManEditClickListener(new LinkManRecyclerAdapter.OnLinkManEditClickListener() {
            @Override
            public void onClick(int position) {
                // Every adapter callback passes only the row position; the presenter turns it into
                // the matching contact.
                mPresenter.editLinkMan(position);
            }
        });
        adapter.setOnItemClickListener(new LinkManRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPresenter.backToPublish(position);
            }
        });
        adapter.setOnDeleteClickListener(new LinkManRecyclerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                mPresenter.deleteLinkMan(position);
            }
        });
        adapter.setOnDefaultChangeListener(new LinkManRecyclerAdapter.OnDefaultChangeListener() {
            @Override
            public void onDefaultClick(boolean isDefault, int position) {
                mPresenter.changeDefault(isDefault, position);
            }
        });
        rvLinkMan.setAdapter(adapter);
        rvLinkMan.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Puts the list into its refreshing state before the reload request starts.
                rvLinkMan.setRefresh();
                mPresenter.setSkey(etSearch.getText().toString().trim());
                mPresenter.reFreshData();
            }
        });
        rvLinkMan.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the current search text again so the extra pages match the active filter.
                mPresenter.setSkey(etSearch.getText().toString().trim());
                mPresenter.loadMoreData();
            }
        });

    }

    @Override
    public void loadMoreData(ArrayList<FrequentLinkMan> frequentLinkMans) {
        // Replaces the adapter's whole list with the one given, then redraws every row.
        adapter.setFrequentLinkMen(frequentLinkMans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData() {
        rvLinkMan.setViewBack();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void backToPublish(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setViewBack() {
        // Checked for null, because this can be called before initViews has bound the list.
        if (rvLinkMan != null) {
            rvLinkMan.setViewBack();
        }
    }

    @Override
    public void showNoDataHint(FrameLayout frameLayout, String msg, String detail, BaseFragment.OnInternetErrClickListener onInternetErrClickListener) {
        // Ignores the frameLayout argument and always shows the hint in flContent.
        super.showNoDataHint(flContent, msg, detail, onInternetErrClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the code-0 edit screen reloads the list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mPresenter.reFreshData();
        }
    }

    @Override
    public void toLinkManOperate(Intent intent) {
        startActivityForResult(intent, 0);
    }

    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Calls presenter.cancel on back and then still returns super's result, so normal back
            // handling goes ahead.
            mPresenter.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }
}
