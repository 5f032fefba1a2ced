package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IPublishGoodView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.FrequentLinkManImpl;
import com.velmenex.asproject.wutongphxxb.biz.IFrequentLinkManModule;

import java.util.ArrayList;

/**
 * 发布货源 (native): hosts the publish pages 同城叫车 (CallCarFragment), 同城搬家 (SameTownFragment),
 * 专线直达 (LineDirectFragment) and 国际运输 (InterTransFragment), one tab each, a page being made
 * the first time its tab is chosen. An optional "good_source" extra (GoodsSource as Gson JSON) is
 * published once again: its trans mode opens its page ("6"/"4" call a car, "1"/"3" dedicated
 * line), and only that page receives it. The sender pages start from the default sender contact
 * (getFlmDefault), loaded before the first page is made.
 */
public class PublishGoodActivity extends BaseActivity implements IPublishGoodView {
    protected static final int TAB_CALL_CAR = 0, TAB_SAME_TOWN = 1, TAB_LINE_DIRECT = 2, TAB_INTER_TRANS = 3;

    private GoodsSource goodsSource;
    private int goodsTab = -1;
    private int currentTab = -1;
    private FrequentLinkMan flmDefault;
    private final Fragment[] pages = new Fragment[4];
    protected RadioGroup rgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_good);
        ImageButton imBack = getView(R.id.im_back);
        imBack.setOnClickListener(v -> finish());
        rgType = getView(R.id.rg_publish_good_type);

        String json = getIntent().getStringExtra("good_source");
        if (!TextUtils.isEmpty(json)) {
            goodsSource = new Gson().fromJson(json, GoodsSource.class);
            String mode = goodsSource.getTrans_mode_str();
            if ("6".equals(mode) || "4".equals(mode)) {
                goodsTab = TAB_CALL_CAR;
            } else if ("1".equals(mode) || "3".equals(mode)) {
                goodsTab = TAB_LINE_DIRECT;
            }
        }
        showProgressDialog();
        loadDefaultLinkMan();
    }

    /**
     * The default sender is the contact of the sender list marked "1"; without one (or when the
     * list cannot be read) the pages start from the user's own area.
     */
    private void loadDefaultLinkMan() {
        FrequentLinkManImpl module = new FrequentLinkManImpl();
        module.setInternetErrorListener(new com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                runOnUiThread(PublishGoodActivity.this::showPages);
            }

            @Override
            public void noData() {
                runOnUiThread(PublishGoodActivity.this::showPages);
            }

            @Override
            public void timeOut() {
                netError();
            }
        });
        module.getLinkManListFrom("", "1", new IFrequentLinkManModule.OnGetLinkManListListener() {
            @Override
            public void Success(ArrayList<FrequentLinkMan> list) {
                for (FrequentLinkMan man : list) {
                    if ("1".equals(man.getIsDefault())) {
                        flmDefault = man;
                        break;
                    }
                }
                runOnUiThread(PublishGoodActivity.this::showPages);
            }

            @Override
            public void Failed(String text) {
                runOnUiThread(PublishGoodActivity.this::showPages);
            }
        });
    }

    private void showPages() {
        if (currentTab >= 0 || isFinishing()) {
            return;
        }
        dismissProgressDialog();
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_publish_good_call_car) {
                showTab(TAB_CALL_CAR);
            } else if (checkedId == R.id.rb_publish_good_same_town) {
                showTab(TAB_SAME_TOWN);
            } else if (checkedId == R.id.rb_publish_good_line_direct) {
                showTab(TAB_LINE_DIRECT);
            } else if (checkedId == R.id.rb_publish_good_inter_trans) {
                showTab(TAB_INTER_TRANS);
            }
        });
        rgType.check(startTab() == TAB_LINE_DIRECT ? R.id.rb_publish_good_line_direct : R.id.rb_publish_good_call_car);
    }

    /**
     * The page shown first: the goods' page when there are goods to publish again, else call a car.
     */
    protected int startTab() {
        return goodsTab == TAB_LINE_DIRECT ? TAB_LINE_DIRECT : TAB_CALL_CAR;
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == null) {
                pages[i] = getSupportFragmentManager().findFragmentByTag("page" + i);
            }
            if (i != tab && pages[i] != null) {
                ft.hide(pages[i]);
            }
        }
        currentTab = tab;
        if (pages[tab] == null) {
            pages[tab] = newPage(tab);
            ft.add(R.id.fl_publish_good_content, pages[tab], "page" + tab);
        } else {
            ft.show(pages[tab]);
        }
        ft.commitNow();
    }

    private static Fragment newPage(int tab) {
        switch (tab) {
            case TAB_SAME_TOWN:
                return new SameTownFragment();
            case TAB_LINE_DIRECT:
                return new LineDirectFragment();
            case TAB_INTER_TRANS:
                return new InterTransFragment();
            default:
                return new CallCarFragment();
        }
    }

    /**
     * The goods to publish again, for the page of its trans mode only; null for the other pages.
     */
    public GoodsSource getGoodsSource() {
        return currentTab == goodsTab ? goodsSource : null;
    }

    public FrequentLinkMan getFlmDefault() {
        return flmDefault;
    }
}
