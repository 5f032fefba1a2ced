/*
 * Shows a vertical list filled by an inner adapter that always reports ten rows of item_goods_news
 * with nothing bound to them; the back button closes the page.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

public class GoodSourceMessageActivity extends BaseActivity {

  private PullToOperateRecyclerView rvGoodsNews;
  private TextView tvTitle;
  private ImageButton imbBack;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_good_source_message);
    initView();
    initData();
  }

  private void initView() {
    imbBack = (ImageButton) getView(R.id.im_back);
    imbBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    rvGoodsNews = (PullToOperateRecyclerView) getView(R.id.rv_goods_origin_news);
  }

  private void initData() {
    LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    rvGoodsNews.setLayoutManager(manager);
    GoodsNewsAdapter adapter = new GoodsNewsAdapter();
    rvGoodsNews.setAdapter(adapter);
  }

  /**
   * Has no data source, so every row is the same inflated layout.
   */
  class GoodsNewsAdapter extends RecyclerView.Adapter{

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflated without a parent, so the row's own root layout parameters are not applied from
      // the list.
      View mView = View.inflate(GoodSourceMessageActivity.this, R.layout.item_goods_news, null);
      return new GoodsHolder(mView);
    }

    /**
     * Binds nothing, so rows show the layout exactly as inflated.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override public int getItemCount() {
      // A fixed count of ten rows, whatever the server or user holds.
      return 10;
    }
  }

  class GoodsHolder extends RecyclerView.ViewHolder{

    public GoodsHolder(@NonNull View itemView) {
      super(itemView);
      init();
    }

    private void init() {

    }
  }

}
