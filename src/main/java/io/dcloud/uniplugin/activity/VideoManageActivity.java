package io.dcloud.uniplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.dcloud.uniplugin.bean.VideoListResult;
import io.dcloud.uniplugin.utils.Tools;

/**
 * "视频管理": lists the current user's videos (first 100, same request as the article video picker); tapping one
 * plays it in VideoLookActivity. The screen is built in code.
 */
public class VideoManageActivity extends Activity {

    private final List<VideoListResult.ItemsDTO> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText("视频管理");
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView empty = new TextView(this);
        empty.setText("暂无视频");
        empty.setPadding(32, 32, 32, 32);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setEmptyView(empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(VideoManageActivity.this, VideoLookActivity.class)
                        .putExtra(VideoLookActivity.EXTRA_VIDEO, videos.get(position)));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        loadVideos();
    }

    private void loadVideos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", "2");
        map.put("custName", WTUserManager.INSTANCE.getCurrentUser().getUserName());
        map.put("pageIndex", "1");
        map.put("pageSize", "100");
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestVideoListData(map)
                .enqueue(new BaseCallback<BaseResult<VideoListResult>>() {
                    @Override
                    protected void onSuccess(BaseResult<VideoListResult> bean) {
                        VideoListResult result = bean == null ? null : bean.getData();
                        showVideos(result == null || result.getItems() == null
                                ? new ArrayList<VideoListResult.ItemsDTO>() : result.getItems());
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        Toast.makeText(VideoManageActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showVideos(List<VideoListResult.ItemsDTO> items) {
        if (isFinishing()) {
            return;
        }
        videos.clear();
        videos.addAll(items);
        List<String> rows = new ArrayList<>();
        for (VideoListResult.ItemsDTO item : items) {
            String name = item.getTitle() == null ? "" : item.getTitle();
            rows.add(name + "  " + Tools.getDurationString(item.getVideoDuration() * 1000L));
        }
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }
}
