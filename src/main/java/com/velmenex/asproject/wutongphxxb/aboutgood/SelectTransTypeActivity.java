/*
 * Lets the user pick one entry from a list chosen by the "type" extra and returns it as the
 * "transType" result. The extra arrives as a string and is read with Integer.parseInt, so it must
 * be present and numeric. Types 1, 2 and 4 load interGoodsType, interContainerType and
 * interTrainType into a four-column grid. A tap returns the string at that position with
 * RESULT_OK, while the back button finishes with no result set.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.ContainerTypeAdapter;

public class SelectTransTypeActivity extends BaseActivity {
	private TextView tvTitle;
	private TextView tvChoseType;
	private ImageButton imbBack;
	private RecyclerView recyclerView;
	private ContainerTypeAdapter adapter;
	private String[] listData;
	/**
	 * Selects the list; any value other than 1, 2 or 4 leaves listData null and the title
	 * unchanged.
	 */
	private int type = 0;
	private String strChosed;
	/**
	 * One result intent, created in initData and filled by the tap handler.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_inter_trans_type);
		type = Integer.parseInt(getIntent().getStringExtra("type"));
		strChosed = getIntent().getStringExtra("strChosed");
		bindView();
		initData();
	}

	private void bindView() {
		tvTitle = (TextView) getView(R.id.tv_title);
		tvChoseType = (TextView) getView(R.id.title_chose_type);
		imbBack = (ImageButton) getView(R.id.im_back);
		recyclerView = (RecyclerView) getView(R.id.recycler_container_type);
	}

	private void initData() {
		intent = new Intent();
		// Type 1 keeps the layout's own text in tvChoseType; only types 2 and 4 replace it.
		if (type == 1) {
			tvTitle.setText("货盘类型");
			listData = getResources().getStringArray(R.array.interGoodsType);

		}
		if (type == 2) {
			tvTitle.setText("集装箱需求");
			tvChoseType.setText("选择集装箱");
			listData = getResources().getStringArray(R.array.interContainerType);

		}
		if( type == 4) {
			tvTitle.setText("车皮类型");
			tvChoseType.setText("选择车皮类型");
			listData = getResources().getStringArray(R.array.interTrainType);
		}

		imbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter = new ContainerTypeAdapter(this, listData);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		// The caller's previous choice is given to the adapter before the adapter is attached.
		adapter.setStrChosed(strChosed);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new ContainerTypeAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(int position) {
				intent.putExtra("transType", listData[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}
}
