/*
 * Shows a two-column grid of videos passed in under VIDEO and lets the user pick one or more, up
 * to MaxNum. Earlier picks come in as JSON under SELECT_VIDEO and are restored. Tapping a video
 * opens it in VideoLookActivity, and tapping its checkbox toggles selection. Confirming needs at
 * least one pick and returns the picks as JSON under SELECT_VIDEO, the same format it reads.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.tghk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MySelectVideoAdapter;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import io.dcloud.uniplugin.activity.VideoLookActivity;
import io.dcloud.uniplugin.bean.VideoListResult;

import java.io.Serializable;
import java.util.List;

public class SelectVideoActivity extends BaseMeActivity {
    private RecyclerView rl;
    private MySelectVideoAdapter adapter;
    /**
     * Cap used by the click handlers; initData sets it from the MaxNum extra, default 1.
     */
    private int MaxNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        init();
        initClick();
        initData();
    }

    private void initClick() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Selection is checked by position here, not by item as on the image screen.
                // Opening a video is refused once the cap is reached and this one isn't picked.
                if (SelectVideoActivity.this.adapter.getSelectVideos().size() == MaxNum && !SelectVideoActivity.this.adapter.isSelect(position)){
                    ToastUtils.showToast("最多选择"+MaxNum+"个文章视频哦");
                    return;
                }
                // The item is cast to Serializable for the extra, so an item type that isn't
                // Serializable fails at this cast.
                startActivity(new Intent(SelectVideoActivity.this, VideoLookActivity.class).putExtra("VIDEO_LIST",(Serializable) SelectVideoActivity.this.adapter.getItem(position)));

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                if (view.getId()==R.id.cbx){
                    // With >=, an already picked video can still be toggled off at the limit,
                    // while new picks are blocked.
                    if (SelectVideoActivity.this.adapter.getSelectVideos().size() >= MaxNum && !SelectVideoActivity.this.adapter.isSelect(position)){
                        ToastUtils.showToast("最多选择"+MaxNum+"个文章视频哦");
                        return;
                    }
                    SelectVideoActivity.this.adapter.setSelect(position);
                }
            }
        });
    }

    private void initData(){
        try{
            // Read here, after init has already built the adapter.
            MaxNum = getIntent().getIntExtra("MaxNum",1);
            // A cast or JSON failure is caught and printed, keeping whatever was loaded before it.
            VideoListResult videoListResult = (VideoListResult) getIntent().getSerializableExtra("VIDEO");
            if(videoListResult != null){
                adapter.setNewData(videoListResult.getItems());
                String json = getIntent().getStringExtra("SELECT_VIDEO");
                if(!TextUtils.isEmpty(json)){
                    // Parsed into the adapter's ItemsDTO type so earlier picks can be matched and
                    // restored.
                    List<VideoListResult.ItemsDTO> beans = JSON.parseArray(json,VideoListResult.ItemsDTO.class);
                    adapter.setSelect(beans);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void init() {
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new GridLayoutManager(this,2));
        // Built with a fixed 1 because MaxNum is not read until initData; the click handlers check
        // the field instead.
        adapter = new MySelectVideoAdapter(1);
        adapter.bindToRecyclerView(rl);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.tv_ok:
                // At least one video must be picked before returning.
                if (adapter.getSelectVideos() == null  || adapter.getSelectVideos().isEmpty()){
                    ToastUtils.showToast("请选择文章视频哦");
                    return;
                }

                Intent intent = new Intent();
                // JSON array of the picked items, the same format initData accepts.
                intent.putExtra("SELECT_VIDEO", JSON.toJSONString(adapter.getSelectVideos()));
                setResult(RESULT_OK,intent);
                finish();
                break;

        }
    }
}
