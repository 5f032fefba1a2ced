/*
 * Lets the user pick an international destination, either from grouped country lists loaded from
 * string-array resources or by typing or dictating a search term that a presenter turns into
 * results. Every pick ends the activity with RESULT_OK and the chosen text in the "countryName"
 * extra. Edits to the search box run afterTextChanged, which switches between the grouped list in
 * the scroll view, the result frame and the no-data panel. The presenter reports back through
 * initAdapter or showNoDate. Back presses undo a visible search state before the activity
 * finishes.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.SelectInterAreaPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.ISelectInterAreaView;
import com.velmenex.asproject.wutongphxxb.adapter.InterAreaSearchAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.SelectAreaInterAdapter;
import com.velmenex.asproject.wutongphxxb.bean.AreaInter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择其他地址的界面
 */
public class SelectAreaInterActivity extends BaseActivity implements ISelectInterAreaView, View.OnClickListener, TextWatcher {

    private TextView tvTitle;
    private ImageButton imbBack;
    private RecyclerView recyclerView;
    private SelectAreaInterAdapter areaInterAdapter;
    /**
     * Five groups, each pairing a display title with one of the string arrays below; initList
     * fills them and adds them to listData.
     */
    private AreaInter areaHot, areaAsia, areaAmerica, areaJapan, areaErope;
    /**
     * Loaded from resources in initList; null until then, so checkName must not run earlier.
     */
    private String[] listHot, listAsia, listAmerica, listJapan, listEurope;
    private List<AreaInter> listData;
    /**
     * Read from the launching intent and handed to SelectAreaInterAdapter; it is null when the
     * caller sends no "strChosed" extra.
     */
    private String strChosed;

    //搜索相关
    private FrameLayout frameLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private List<GoodsSource> mlist;//搜索结果集合
    /**
     * Always left empty, so passing it to the search adapter clears any shown results.
     */
    private List<GoodsSource> nullList;//空集合
    private SelectInterAreaPresenter mPresenter;
    private InterAreaSearchAdapter mAdapter;
    private RecyclerView rvArea;
    private EditText etAreaName;//地址名称
    private ImageView imgVoice;
    private ScrollView scrollView;//下方的显示地址内容
    private Iat iat;//语音识别

    private String searchName;

    private TextView tvSearchResult;
    private LinearLayout llSearchResult;

    private LinearLayout llNoDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area_inter);
        // Read before bindView and initData because initData passes it to the grouped-list
        // adapter.
        strChosed = getIntent().getStringExtra("strChosed");
        bindView();
        initData();
    }

    private void bindView() {
        tvTitle = getView(R.id.tv_title);
        imbBack = getView(R.id.im_back);
        recyclerView = getView(R.id.rec_select_area_inter);

        //搜索相关
        frameLayout = getView(R.id.fl_content);
        smartRefreshLayout = getView(R.id.smart_refresh);
        header = getView(R.id.huo_head);
        footer = getView(R.id.huo_foot);
        rvArea = getView(R.id.rec_select_area_result);
        etAreaName = getView(R.id.et_area_inter_search);
        imgVoice = getView(R.id.et_area_inter_voice);
        scrollView = getView(R.id.area_search_inter_scroll);
        tvSearchResult = getView(R.id.tv_area_inter_search_result);
        llSearchResult = getView(R.id.ll_area_inter_search_result);
        llNoDate = getView(R.id.ll_no_date);
        tvSearchResult.setOnClickListener(this);
        etAreaName.addTextChangedListener(this);
        imgVoice.setOnClickListener(this);
        // Created after the views are bound; its results arrive back through initAdapter and
        // showNoDate.
        mPresenter = new SelectInterAreaPresenter(this,this);

    }

    private void initData() {
        //搜索相关
        mlist = new ArrayList<>();
        nullList = new ArrayList<GoodsSource>();
        mAdapter = new InterAreaSearchAdapter(this, mlist);
        mAdapter.setOnItemClickListener(new InterAreaSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String CountryName,String CityName) {
                Intent intent = new Intent();
                // A search hit returns country and city joined by one space, so "A" and "B" give
                // "A B".
                intent.putExtra("countryName", CountryName+" "+CityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        rvArea.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both off, so this layout only hosts the result list.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);


        tvTitle.setText("选择地址");
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listData = new ArrayList<>();
        // Fills listData before the adapter below is built on it.
        initList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaInterAdapter = new SelectAreaInterAdapter(this, listData, strChosed);
        recyclerView.setAdapter(areaInterAdapter);
        areaInterAdapter.setOnItemClickListener(new SelectAreaInterAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String CountryName) {
                Intent intent = new Intent();
                intent.putExtra("countryName", CountryName);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns whatever text the single search-result label currently shows.
            case R.id.tv_area_inter_search_result:
                Intent intent = new Intent();
                intent.putExtra("countryName", tvSearchResult.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The voice icon also clears: with text present it empties the box, which makes
            // afterTextChanged restore the grouped list. With the box empty it starts dictation
            // instead.
            case R.id.et_area_inter_voice:
                if (!etAreaName.getText().toString().equals("")) {
                    etAreaName.setText("");
                } else {
                    doVoice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recognition starts only when the audio permission callback reports acceptance; a refusal
     * does nothing.
     */
    private void doVoice() {
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg,
                new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isAccept) {
                        if (isAccept) {
                            getVoice();
                        }
                    }
                });
    }

    private void getVoice() {
        // Created lazily on first use and reused for later dictations.
        if (iat == null){
            iat = new Iat(this);
        }
        iat.iatRecognize(false);
        // On success the recognised text goes into the search box, which fires afterTextChanged
        // and starts a search. The cursor is then moved to the end of that text.
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String result) {
                etAreaName.setText(result);
                etAreaName.setSelection(result.length());
            }

            @Override
            public void failed(String iatError) {
                showShortString("出现了一个错误，请您重试");
            }
        });
    }

    /**
     * True when the name exactly equals an entry in any of the five arrays. All five are checked
     * even after a match, and the result stays false for a name found in none.
     */
    private boolean checkName(String countryName) {
        boolean hasName = false;
        if (Arrays.asList(listHot).contains(countryName)) {
            hasName = true;
        }
        if (Arrays.asList(listAsia).contains(countryName)) {
            hasName = true;
        }

        if (Arrays.asList(listAmerica).contains(countryName)) {
            hasName = true;
        }
        if (Arrays.asList(listJapan).contains(countryName)) {
            hasName = true;
        }
        if (Arrays.asList(listEurope).contains(countryName)) {
            hasName = true;
        }
        return hasName;
    }


    /**
     * The order of the add calls sets the display order: hot cities, Southeast Asia, Americas,
     * Japan and Korea, then Europe.
     */
    private void initList() {
        areaHot = new AreaInter();
        areaAsia = new AreaInter();
        areaAmerica = new AreaInter();
        areaJapan = new AreaInter();
        areaErope = new AreaInter();

        listHot = getResources().getStringArray(R.array.interCountryHot);
        listAsia = getResources().getStringArray(R.array.interCountryAsia);
        listAmerica = getResources().getStringArray(R.array.interCountryAmerica);
        listJapan = getResources().getStringArray(R.array.interCountryJapan);
        listEurope = getResources().getStringArray(R.array.interCountryErope);

        areaHot.setAreaType("热门城市");
        areaHot.setAreaNames(listHot);
        areaAsia.setAreaType("东南亚");
        areaAsia.setAreaNames(listAsia);

        areaAmerica.setAreaType("美洲");
        areaAmerica.setAreaNames(listAmerica);
        areaJapan.setAreaType("日韩");
        areaJapan.setAreaNames(listJapan);
        areaErope.setAreaType("欧洲");
        areaErope.setAreaNames(listEurope);

        listData.add(areaHot);
        listData.add(areaAsia);
        listData.add(areaAmerica);
        listData.add(areaJapan);
        listData.add(areaErope);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text hides the grouped list and the no-data panel, then sends the full
        // current text to the presenter, one query per edit.
        if (!etAreaName.getText().toString().equals("")) {
            scrollView.setVisibility(View.GONE);
            llNoDate.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            mPresenter.getAreaList(etAreaName.getText().toString());
        }else{
            // Emptied text brings back the grouped list and clears old results so they do not
            // reappear on the next search.
            scrollView.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            llNoDate.setVisibility(View.GONE);
            mAdapter.setGoodsSourceArrayList(nullList);
        }
    }

    @Override
    public void initAdapter(ArrayList<GoodsSource> goodsSources) {
        // The adapter takes the list as given. The no-data hint is hidden only for a non-empty
        // list, so an empty one leaves the views as they are.
        mAdapter.setGoodsSourceArrayList(goodsSources);
        if (goodsSources.size() > 0) {
            dismissNoDataHint();
        }
    }

    @Override
    public void showNoDate() {
        // The no-data panel replaces both the grouped list and the result frame.
        llNoDate.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Focus is cleared first whichever branch follows.
        etAreaName.clearFocus();
        // With the result frame or the no-data panel showing, clearing the text returns to the
        // grouped list. Finishing happens only when neither search state nor the search-result row
        // is visible.
        if (frameLayout.getVisibility() == View.VISIBLE || llNoDate.getVisibility()==View.VISIBLE) {
            etAreaName.setText("");
            frameLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }else if (llSearchResult.getVisibility() == View.VISIBLE) {
            // Same reset for the single-result row, which is hidden here explicitly.
            etAreaName.setText("");
            llSearchResult.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }else{
            finish();
        }

    }
}
