/*
 * Shows a three-column grid of images passed in under IMG and lets the user pick between three and
 * MaxNum of them. Any earlier picks come in as JSON under SELECT_IMG and are restored. Tapping an
 * image previews it, and tapping its select icon toggles selection through the adapter. Both taps
 * are capped at MaxNum. Confirming returns the picks as JSON under the same SELECT_IMG key, so a
 * caller can feed the result straight back in.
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
import com.velmenex.asproject.wutongphxxb.adapter.MySelectTghkImgAdapter;
import com.velmenex.asproject.wutongphxxb.bean.TghkImg;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTghkImgActivity extends BaseMeActivity {
    private RecyclerView rl;
    private MySelectTghkImgAdapter adapter;
    /**
     * Most images that can be selected; it comes from the MaxNum extra and defaults to 1.
     */
    private int MaxNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tghk_img);
        // Read before init because init passes it to the adapter's constructor.
        MaxNum = getIntent().getIntExtra("MaxNum",1);
        init();
        initClick();
        initData();
    }

    private void initClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Preview is also refused once the cap is reached and the tapped image isn't
                // selected. With MaxNum 1 and one image picked, tapping a different image only
                // shows the toast.
                if (SelectTghkImgActivity.this.adapter.getSelectImgs().size() == MaxNum && !SelectTghkImgActivity.this.adapter.isSelect(SelectTghkImgActivity.this.adapter.getData().get(position))){
                    ToastUtils.showToast("最多选择"+MaxNum+"张文章配图哦");
                    return;
                }
                // The preview gets a one-element list holding this image's path, opened at index
                // 0.
                List<String> strings = new ArrayList<>();
                strings.add(SelectTghkImgActivity.this.adapter.getData().get(position).getPicpath());
                ActivityUtils.startImagesShow(SelectTghkImgActivity.this,strings,0);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                if (view.getId()==R.id.iv_select){
                    // Uses >= so a count already past the cap still blocks new picks. An image
                    // that is already selected passes the check, so the user can deselect at the
                    // limit.
                    if (SelectTghkImgActivity.this.adapter.getSelectImgs().size() >= MaxNum && !SelectTghkImgActivity.this.adapter.isSelect(SelectTghkImgActivity.this.adapter.getData().get(position))){
                        ToastUtils.showToast("最多选择"+MaxNum+"张文章配图哦");
                        return;
                    }
                    SelectTghkImgActivity.this.adapter.setSelect(position);
                }
            }
        });
    }

    private void initData(){
        try{
            // A wrong extra type or bad JSON is caught and printed. Whatever loaded before the
            // failure stays; for example, the list can show with no preselection.
            TghkImg tghkImg = (TghkImg) getIntent().getSerializableExtra("IMG");
            if(tghkImg != null){
                adapter.setNewData(tghkImg.getList());
                String json = getIntent().getStringExtra("SELECT_IMG");
                if(!TextUtils.isEmpty(json)){
                    // Parsed into the same ListDTO type the adapter holds, so earlier picks can be
                    // restored.
                    List<TghkImg.ListDTO> beans = JSON.parseArray(json,TghkImg.ListDTO.class);
                    adapter.setSelect(beans);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void init() {
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new MySelectTghkImgAdapter(MaxNum);
        adapter.bindToRecyclerView(rl);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.tv_ok:
                // Confirmation needs at least three selected images, whatever MaxNum is.
                if (adapter.getSelectImgs() == null || adapter.getSelectImgs().size() < 3){
                    ToastUtils.showToast("请至少选择3张文章配图哦");
                    return;
                }

                Intent intent = new Intent();
                // Sent as a JSON array of the selected items in the format initData parses.
                intent.putExtra("SELECT_IMG", JSON.toJSONString(adapter.getSelectImgs()));
                setResult(RESULT_OK,intent);
                finish();
                break;

        }
    }

}
