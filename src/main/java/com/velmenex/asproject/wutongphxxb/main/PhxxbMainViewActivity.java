/*
 * Hosts four tab fragments in one container and keeps them in an array indexed by tab number,
 * parallel to TAGS, so the tab constants, the tags and the array must keep the same order.
 * onCreate restores the fragments by tag after recreation, reopens the saved tab, starts the
 * presenter's startup requests and then handles the launching intent. onNewIntent repeats the
 * intent handling for a reused instance. showTab is the only place that adds, hides or shows
 * fragments and updates the bottom bar's checked state.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityWtmainBinding;
import com.velmenex.asproject.wutongphxxb.fragment.main.MineFragment;
import com.velmenex.asproject.wutongphxxb.fragment.main.NearbyFragment;
import com.velmenex.asproject.wutongphxxb.fragment.main.UpdateHomeFragment;
import com.velmenex.asproject.wutongphxxb.main.presenter.PhxxbMainPresenter;
import com.velmenex.asproject.wutongphxxb.main.view.IPhxxbMainView;
import com.velmenex.asproject.wutongphxxb.newgoodsorder.MyGoodsOrderFragment;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

/**
 * Main screen: four tabs (home, orders, nearby, me) in one container, switched by the bottom bar.
 * A tab's fragment is created the first time it is shown and afterwards only hidden and shown.
 * Extras: ROUTE + NEED_LOGIN (a page to open on arrival, see ActivityUtils.startRouteMain) and
 * pagePosition (its first digit is the tab to show).
 */
public class PhxxbMainViewActivity extends WTBaseActivity<IPhxxbMainView, PhxxbMainPresenter>
        implements IPhxxbMainView, View.OnClickListener {

    private static final int TAB_HOME = 0;
    private static final int TAB_ORDER = 1;
    private static final int TAB_NEARBY = 2;
    private static final int TAB_MINE = 3;
    /**
     * Indexed by the TAB_ constants. Its length sizes the fragment array and bounds the tab taken
     * from pagePosition.
     */
    private static final String[] TAGS = {"tab_home", "tab_order", "tab_nearby", "tab_mine"};
    private static final String STATE_TAB = "currentTab";

    private ActivityWtmainBinding binding;
    /**
     * An entry stays null until that tab is first shown. After recreation the entries are refilled
     * from the fragment manager, so the restored fragments are reused instead of new copies being
     * added on top.
     */
    private final Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * -1 means no tab has been shown yet. Because of this, the first showTab call never counts as
     * staying on the same tab.
     */
    private int currentTab = -1;

    /**
     * Opens the login screen when nobody is signed in.
     *
     * @return true if the login screen was opened
     */
    public static boolean goLogin(Context context) {
        // Returns false when someone is signed in, so the caller can go on with the action it was
        // guarding.
        if (ActivityUtils.checkUserLogin()) {
            return false;
        }
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("canBack", true);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected PhxxbMainPresenter createPresenter() {
        return new PhxxbMainPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wtmain);

        int tab = TAB_HOME;
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            // The fragment manager re-creates fragments after recreation. Looking them up by tag
            // lets showTab hide and show those instances rather than add duplicates.
            for (int i = 0; i < TAGS.length; i++) {
                fragments[i] = fm.findFragmentByTag(TAGS[i]);
            }
            tab = savedInstanceState.getInt(STATE_TAB, TAB_HOME);
        }
        binding.tabHome.setOnClickListener(this);
        binding.tabOrder.setOnClickListener(this);
        binding.tabNearby.setOnClickListener(this);
        binding.tabMine.setOnClickListener(this);
        showTab(tab);

        mPresenter.sendEx();
        mPresenter.updateLoginTime();
        mPresenter.checkUpdateDataBase();

        ActivityUtils.checkMainLoading(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls see the new extras instead of the ones the activity was
        // first started with.
        setIntent(intent);
        ActivityUtils.checkMainLoading(this);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String route = intent.getStringExtra("ROUTE");
        if (!TextUtils.isEmpty(route)) {
            boolean needLogin = intent.getBooleanExtra("NEED_LOGIN", false);
            // Consumed once, so a recreated screen does not open the page again.
            intent.removeExtra("ROUTE");
            ActivityUtils.checkRoute(this, needLogin, route);
        }
        String pagePosition = intent.getStringExtra("pagePosition");
        if (!TextUtils.isEmpty(pagePosition)) {
            intent.removeExtra("pagePosition");
            // Only the first character counts. For example, "21" gives tab 2 (nearby); "x" gives
            // -1 and "7" gives 7, and the bounds check ignores both.
            int tab = Character.digit(pagePosition.charAt(0), 10);
            if (tab >= 0 && tab < TAGS.length) {
                showTab(tab);
            }
        }
        // A tap on a plain push notification opens the home tab.
        if (PushUtils.isFromNotify) {
            // The flag is static and reset here, so it switches to home only once per notification
            // tap.
            PushUtils.isFromNotify = false;
            showTab(TAB_HOME);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_home) {
            showTab(TAB_HOME);
        } else if (id == R.id.tab_order) {
            showTab(TAB_ORDER);
        } else if (id == R.id.tab_nearby) {
            showTab(TAB_NEARBY);
        } else if (id == R.id.tab_mine) {
            showTab(TAB_MINE);
        }
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_ORDER:
                return new MyGoodsOrderFragment();
            case TAB_NEARBY:
                return new NearbyFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new UpdateHomeFragment();
        }
    }

    private void showTab(int tab) {
        // Decides between showing the kept fragment and creating and adding a new one under its
        // tag.
        boolean existed = fragments[tab] != null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Hides every other fragment that is still visible, so at most the chosen tab is
            // visible in the container.
            if (i != tab && fragments[i] != null && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        if (existed) {
            ft.show(fragments[tab]);
        } else {
            fragments[tab] = createTab(tab);
            ft.add(R.id.fl_main_content, fragments[tab], TAGS[tab]);
        }
        // Commits even when the state has already been saved (for example, a new intent arriving
        // while stopped). Such a change is not in the saved state if the activity is then
        // recreated.
        ft.commitAllowingStateLoss();
        // Refreshes only when coming back to a Mine fragment that already exists from another tab.
        // A newly created one is not refreshed here, and tapping Mine while it is already shown
        // does nothing.
        if (tab == TAB_MINE && existed && tab != currentTab) {
            ((MineFragment) fragments[tab]).refreshData();
        }
        currentTab = tab;
        // Exactly one bottom tab ends up checked, matching the fragment just shown.
        binding.tabHome.setChecked(tab == TAB_HOME);
        binding.tabOrder.setChecked(tab == TAB_ORDER);
        binding.tabNearby.setChecked(tab == TAB_NEARBY);
        binding.tabMine.setChecked(tab == TAB_MINE);
    }
}
