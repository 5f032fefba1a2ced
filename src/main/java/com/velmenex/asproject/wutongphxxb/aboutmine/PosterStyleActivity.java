/*
 * Shows the current user's poster styles in a two-column grid and opens the chosen one in
 * PosterActivity. onCreate clears the PosterUtils cache and builds the list with a loading
 * indicator. Each onResume, and each pull-to-refresh after clearing the cache, fetches the poster
 * info again. The response is reshaped into one PosterEditResult that the adapter holds, and a
 * tapped item passes it on as DATA.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyPosterStyleAdapter;
import com.velmenex.asproject.wutongphxxb.bean.PosterEditResult;
import com.velmenex.asproject.wutongphxxb.bean.PosterResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PosterUtils;

import java.util.HashMap;

public class PosterStyleActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyPosterStyleAdapter adapter;
    private View v_red;
    @Override
    protected void onResume() {
        super.onResume();
        // initData is passed to measure as a callback, so loading starts only once PosterUtils
        // reports back. It runs every time the screen returns to the foreground.
        PosterUtils.getInstance().init(this).measure(this::initData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_style);
        PosterUtils.getInstance().clearAllCache();
        init();
        initClick();
    }

    private void initClick() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PosterUtils.getInstance().clearAllCache();
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // POSITION is 1-based: tapping the first grid item sends 1.
                startActivity(new Intent(PosterStyleActivity.this,PosterActivity.class).putExtra("POSITION",position+1)
                .putExtra("DATA",PosterStyleActivity.this.adapter.getResult()));
            }
        });
    }

    private void initData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "getposterinfo");
        map.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        // Requests version 2 of the poster data as a JSON object.
        map.put("ver_version", "2");
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestPosterResultData(map).enqueue(new BaseCallback<BaseResult<PosterResult>>() {
            @Override
            protected void onSuccess(BaseResult<PosterResult> result) {
                // Refresh ends before the null check, so the indicator also stops on an empty
                // response.
                srl.finishRefresh();
                if(result==null){
                    return;
                }
                PosterResult data =result.getData();
                // When data is null the adapter is left unchanged and keeps whatever it showed
                // before.
                if(data!=null){
                    PosterEditResult result1 = new PosterEditResult();
                    // Only the first company entry is used. With an empty or missing list the text
                    // fields stay unset, but the picture list and poster info are still passed on.
                    if(data.getCominfo()!=null&&!data.getCominfo().isEmpty()) {
                        result1.setComName(data.getCominfo().get(0).getCom_name());
                        result1.setName(data.getCominfo().get(0).getContact());
                        result1.setTel(data.getCominfo().get(0).getTel());
                        result1.setComAddress(data.getCominfo().get(0).getAddress());
                        result1.setWorkMark(data.getCominfo().get(0).getService());
                        result1.setWorkMarkLine(data.getCominfo().get(0).getServiceLine());
                        result1.setComPoint(data.getCominfo().get(0).getDesc());
                        result1.setLogo(data.getCominfo().get(0).getPic());
                    }
                    result1.setPiclist(data.getPiclist());
                    result1.setPosterinfo(data.getPosterinfo());
                    adapter.setResult(result1);
                }
            }

            @Override
            protected void onFail(int code, String errorMsg) {
                srl.finishRefresh();
                // Any failure replaces the list with an empty view carrying a retry message.
                adapter.showEmptyView("网路异常，请重试");
            }
        });
    }

    private void init(){
        v_red = findViewById(R.id.v_red);
        // The red dot shows only while the stored poster flag is set; tapping share clears it.
        v_red.setVisibility(ActivityUtils.isPosterRedPoint()?View.VISIBLE:View.GONE);
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        // Two columns per row.
        rl.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new MyPosterStyleAdapter();
        adapter.bindToRecyclerView(rl);
        adapter.showProgressBar();
    }

    /**
     * Handles the title back button and the share button; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.tv_share:
                // Clears the stored flag before hiding the dot, so the dot stays hidden after the
                // screen is rebuilt.
                ActivityUtils.setPosterRedPoint(false);
                v_red.setVisibility(View.GONE);
                ActivityUtils.startPosterSharePage(PosterStyleActivity.this);
                break;
        }
    }
}
