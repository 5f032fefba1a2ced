/*
 * Shows the evaluation management screen: three instances of the receipt list fragment, each given
 * a different "tag" state filter, placed in a ViewPager whose tabs take their titles from the
 * adapter.
 */
package com.velmenex.asproject.wutongphxxb.consignee.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationManagerActivity extends BaseActivity {

    private EvaluationListFragment first;
    private EvaluationListFragment second;
    private EvaluationListFragment third;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_manager);
        initTitle();
        initView();
    }

    private void initTitle() {
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("评价管理");
        ImageView imgBack = (ImageView) getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        ViewPager vpContent = (ViewPager) getView(R.id.vp_content);

        // The tags "4", "2" and "3" go to positions 0, 1 and 2, titled 全部, 未评价 and 已评价. The
        // arguments must be set before the pager shows a fragment, because the fragment reads
        // "tag" while it creates its view.
        first = new EvaluationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "4");
        first.setArguments(bundle);
        second = new EvaluationListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("tag", "2");
        second.setArguments(bundle1);
        third = new EvaluationListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("tag", "3");
        third.setArguments(bundle2);

        List<Fragment> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        list.add(third);

        // With a limit of 3 on three pages, every page stays alive once it is created, so each
        // fragment keeps its loaded rows and page number across tab switches.
        vpContent.setOffscreenPageLimit(3);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter returns the instances built above rather than creating new ones.
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles depend only on position; the empty default is never reached, because
                // getCount is 3.
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "未评价";
                    case 2:
                        return "已评价";
                    default:
                        return "";
                }
            }
        };
        vpContent.setAdapter(adapter);
        TabLayout tabHead = (TabLayout) getView(R.id.tab_head);
        // The tabs are built from the adapter's page titles and kept in step with swipes.
        tabHead.setupWithViewPager(vpContent);
    }
}
