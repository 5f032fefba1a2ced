/*
 * Shows a pick list in one of two modes chosen by the "show_what" extra and hands the choice back
 * as a "good_name" result. Goods-name mode lays out a preset name array in a four-column grid with
 * a free-text box whose accept button is visible only while text is present. Car-type mode hides
 * the box and shows a one-column list. A list tap, the accept button or the back key finishes with
 * RESULT_OK, while the on-screen back arrow finishes without setting a result.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.CarTypeRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.GoodNameRecyclerAdapter;

import java.util.Arrays;

public class SelectGoodNameActivity extends BaseActivity {
	/*
	 * 选择货物名称
	 */
	public static final int SELECT_GOOD_NAME = 0x00;
	/*
	 * 选择需求车型
	 */
	public static final int REQUIRE_CAR_TYPE = 0x01;
	private EditText etSearch;
	private RecyclerView rvGoodName;
	private TextView tvSecondTitle;
	private TextView tvTitle;
	private LinearLayout llSearchView;
	/**
	 * Name preselected by the caller; in goods mode a value missing from the preset array is
	 * copied into the search box.
	 */
	private String selectGoodsName;
	private TextView tvAccept;
	/**
	 * Holds whichever array the mode loaded; neither adapter is built while it is null.
	 */
	private String[] goodNames;
	/**
	 * Car-type mode only: the caller's current selection, parsed with Integer.valueOf, so a
	 * non-empty value must be a decimal number or a NumberFormatException is thrown.
	 */
	private String checkId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_good_name);
		initViews();
		Intent intent = getIntent();
		// Any value other than SELECT_GOOD_NAME, including an unknown one, selects car-type mode.
		int showWhat = intent.getIntExtra("show_what", SELECT_GOOD_NAME);
		selectGoodsName = intent.getStringExtra("selectGoodsName");
		if(showWhat == SELECT_GOOD_NAME) {
			initSelectGood();
		} else {
			checkId = intent.getStringExtra("checkId");
			initSelectCarType();
		}
	}

	private void initViews() {
		((ImageView)getView(R.id.im_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rvGoodName = (RecyclerView) findViewById(R.id.rv_select_good_name);
		tvSecondTitle = (TextView) findViewById(R.id.tv_select_good_name_second_title);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llSearchView = (LinearLayout) findViewById(R.id.ll_select_good_name_search_view);
		etSearch = (EditText) findViewById(R.id.et_select_good_name);
		tvAccept = (TextView) findViewById(R.id.tv_select_good_name_accept);
		// Starts hidden; onTextChanged toggles it on every edit, and initSelectGood may show it
		// for a preselected custom name.
		tvAccept.setVisibility(View.GONE);
		tvAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backTo();
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0){
					tvAccept.setVisibility(View.VISIBLE);
				}else{
					tvAccept.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0) {
					// Deletes digit characters from the live Editable while scanning it; each
					// delete shortens the text and fires this watcher again.
					for (int i = 0; i < s.length(); i++) {
						char c = s.charAt(i);
						if ((c >= '0') && (c <= '9')){
							s.delete(i, i+1);
						}
					}
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also returns the trimmed search text with RESULT_OK, even in car-type mode
		// where the box is hidden; super.onKeyDown still runs after finish.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			backTo();
		return super.onKeyDown(keyCode, event);
	}

	private void backTo() {
		Intent intent = new Intent();
		// Trimmed, so whitespace-only input comes back as an empty string.
		intent.putExtra("good_name", etSearch.getText().toString().trim());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initGoodNameAdapter() {
		if(goodNames == null) return;
		GoodNameRecyclerAdapter goodNameRecyclerAdapter = new GoodNameRecyclerAdapter(this, goodNames);
		goodNameRecyclerAdapter.setOnItemClickListener(new GoodNameRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent();
				intent.putExtra("good_name", goodNames[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		goodNameRecyclerAdapter.setSelectName(selectGoodsName);
		rvGoodName.setAdapter(goodNameRecyclerAdapter);
	}

	private void initSelectGood() {
		goodNames = getResources().getStringArray(R.array.good_name);
		rvGoodName.setLayoutManager(new GridLayoutManager(this, 4));
		tvTitle.setText("货物名称");
		tvSecondTitle.setText("选择货物名称");
		llSearchView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(selectGoodsName)) {
			// Only a name outside the presets is put into the box; a preset name reaches the
			// adapter only through setSelectName.
			if (Arrays.asList(goodNames).indexOf(selectGoodsName) == -1) {
				//没有默认值没有这个
				etSearch.setText(selectGoodsName);
				tvAccept.setVisibility(View.VISIBLE);
			}
		}
		initGoodNameAdapter();
	}

	private void initSelectCarType() {
		LinearLayout ll_bg = (LinearLayout) getView(R.id.ll_bg);
		ll_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
		goodNames = getResources().getStringArray(R.array.requirement_car_type);
		rvGoodName.setLayoutManager(new LinearLayoutManager(this));
		tvTitle.setText("选择车型");
		tvSecondTitle.setText("选择需求车型");
		tvSecondTitle.setVisibility(View.GONE);
		llSearchView.setVisibility(View.GONE);
		initCarTypeAdapter();
	}

	private void initCarTypeAdapter(){
		if(goodNames == null) return;
		CarTypeRecyclerAdapter carTypeRecyclerAdapter;
		if(TextUtils.isEmpty(checkId)){
			carTypeRecyclerAdapter = new CarTypeRecyclerAdapter(SelectGoodNameActivity.this);
		}else{
			carTypeRecyclerAdapter = new CarTypeRecyclerAdapter(SelectGoodNameActivity.this, Integer.valueOf(checkId));
		}
		carTypeRecyclerAdapter.setOnItemClickListener(new CarTypeRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent();
				// Returns the row index rather than its label, e.g. tapping the third row sends
				// "2".
				intent.putExtra("good_name", String.valueOf(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		rvGoodName.setAdapter(carTypeRecyclerAdapter);
	}
}
