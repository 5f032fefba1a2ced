/*
 * Lets the user pick a province and then a city from a four-column grid, both loaded through
 * PointsDao for the plan id passed in the intent, and returns the two chosen Points to the caller
 * through setResult. One AreaRvAdapter serves both levels. Menus_State decides whether a tapped
 * position indexes list_pro or list_city, and tapping the province header switches the grid back
 * to provinces. initView must run before initDate, because initDate writes tvTitle and attaches
 * the adapter to the RecyclerView that initView looked up.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutinsure.adapter.AreaRvAdapter;
import com.velmenex.asproject.wutongphxxb.aboutinsure.dao.PointsDao;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Points;

import java.util.List;

public class InsureAreaActivity extends BaseActivity {
    private ImageButton imbBack;
    private RecyclerView rvSelectArea;
    private TextView tvProvince, tvCity, tvTitle;
    private RadioButton rbCity;
    private AreaRvAdapter mAdapter;

    private PointsDao pointsDao;

    /**
     * Kept parallel to the arrays shown in the grid: arrPro[i] and arrCity[i] hold the c_value of
     * list_pro.get(i) and list_city.get(i), so a grid position indexes either list directly.
     */
    private List<Points> list_pro, list_city;

    private int planId;//险种
    private int fromWhere;//从哪里来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_area);
        initView();
        initDate();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        imbBack = (ImageButton) getView(R.id.im_back);
        imbBack.setOnClickListener(v -> finish());
        rvSelectArea = findViewById(R.id.rv_select_area);
        rvSelectArea.setLayoutManager(new GridLayoutManager(this, 4));

        tvCity = findViewById(R.id.tv_select_area_city);
        tvProvince = findViewById(R.id.tv_select_area_province);
        // Tapping the province header goes back to level one: it reloads arrPro, clears the city
        // label and unchecks rbCity. The listener reads mAdapter and rbCity only when clicked, and
        // by then initView and initDate have assigned both.
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Menus_State = MENUS_PRO;
                mAdapter.setData(arrPro);

                tvCity.setText("");

                rbCity.setChecked(false);
            }
        });
        rbCity = findViewById(R.id.rb_select_area_city);
    }

    /**
     * Starts at MENUS_PRO (1), so the first tap on the grid selects a province.
     */
    private int Menus_State = 1;
    private final int MENUS_PRO = 1, MENUS_CITY = 2;
    /**
     * arrPro starts as an empty array, so the adapter still gets a non-null array when the DAO
     * returns null or no rows; arrCity is rebuilt on every province tap.
     */
    private String[] arrPro = {}, arrCity;

    private void initDate() {

        tvTitle.setText("选择地址");

        pointsDao = new PointsDao(this);

        // 304 is used when the caller passes no planId extra.
        planId = getIntent().getIntExtra("planId", 304);

        list_pro = pointsDao.selectPoints1(planId);
        if (list_pro != null && list_pro.size() > 0) {
            arrPro = new String[list_pro.size()];
            for (int i = 0; i < list_pro.size(); i++) {
                arrPro[i] = list_pro.get(i).getC_value();
            }
        }
        mAdapter = new AreaRvAdapter(arrPro, this);
        mAdapter.setOnItemClickListener(new AreaRvAdapter.OnItemClickListener() {
            // These fields live in the listener across taps: mPointPro is set in the province step
            // and is sent together with mPointCity in the city step.
            private Points mPointPro, mPointCity;

            @Override
            public void onItemClick(int position) {
                switch (Menus_State) {

                    case MENUS_PRO:

                        mPointPro = list_pro.get(position);
                        list_pro.get(position).getC_key();
                        // Cities are looked up by the tapped province's c_key within the same
                        // plan.
                        list_city = pointsDao.selectPoints2(list_pro.get(position).getC_key(), planId);
                        if (list_city != null && list_city.size() > 0) {
                            arrCity = new String[list_city.size()];
                            for (int i = 0; i < list_city.size(); i++) {
                                arrCity[i] = list_city.get(i).getC_value();
                            }
                        } else {
                            // With no cities the grid becomes empty, but the state still moves to
                            // MENUS_CITY, so only the province header leads back.
                            arrCity = new String[0];
                        }
                        mAdapter.setData(arrCity);

                        // arrPro[position] names the same province as list_pro.get(position),
                        // because arrPro was built from list_pro in the same order.
                        tvProvince.setText(arrPro[position]);

                        rbCity.setChecked(true);

                        Menus_State = MENUS_CITY;

                        break;
                    case MENUS_CITY:

                        mPointCity = list_city.get(position);

                        //已选择，关闭窗口
                        Intent intent = new Intent();
                        intent.putExtra("mPointPro", mPointPro);
                        intent.putExtra("mPointCity", mPointCity);
                        // Both Points go back as intent extras under the keys mPointPro and
                        // mPointCity, with RESULT_OK.
                        setResult(RESULT_OK, intent);

                        finish();

                        break;
                    default:
                        break;
                }
            }


        });
        rvSelectArea.setAdapter(mAdapter);
    }


}
