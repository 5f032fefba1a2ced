/*
 * Shows the all-tools menu and sends each tapped entry to its screen or action. ButterKnife binds
 * the title and two badge images in onCreate and unbinds them in onDestroy, and the @OnClick
 * method dispatches on the view id. Entries behind a login check call
 * ActivityUtils.toLoginActivity first. The two badges follow flags held by ActivityUtils, and
 * tapping their entries clears the flag before opening the target. One entry starts a one-key line
 * refresh and may also update the user's login time.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutcar.SearchCarActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.aboutmine.WTServiceActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SearchDisRulesActivity;
import com.velmenex.asproject.wutongphxxb.abouttool.SearchMileChargesActivity;
import com.velmenex.asproject.wutongphxxb.bidding.BidManageNewActivity;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.consignee.ConsigneeManagementActivity;
import com.velmenex.asproject.wutongphxxb.consignee.search.QueryWlKdActivity;
import com.velmenex.asproject.wutongphxxb.ui.NewSearchIDCardActivity;
import com.velmenex.asproject.wutongphxxb.ui.PublishGoodLibraryActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchBlacklistActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchMileageActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchNearbyActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchNewFactoryActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

public class ToolsActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate; onDestroy releases the bindings through it.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Badge shown while ActivityUtils.isShowZxdtPm returns true; tapping tv_tool_zxdt clears it.
     */
    @BindView(R.id.iv_up)
    ImageView iv_up;
    /**
     * Badge shown while ActivityUtils.isShowTghkYll returns true; tapping tv_tool_tghk clears it.
     */
    @BindView(R.id.iv_yll)
    ImageView iv_yll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // Binding must come before initData, because initData uses the bound views.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText("所有工具");
        // Badge visibility is read here and again only when the matching entry is tapped, so a
        // flag changed elsewhere shows up only when this activity is created again.
        iv_up.setVisibility(ActivityUtils.isShowZxdtPm() ? View.VISIBLE : View.GONE);
        iv_yll.setVisibility(ActivityUtils.isShowTghkYll() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The null check keeps onDestroy from failing if binding never took place.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Each id needs both an entry in this list and a case below. An id listed here without a case
     * falls to default and does nothing.
     */
    @OnClick({R.id.im_back, R.id.tv_tools_qiyeku, R.id.tv_tool_query_idCard,
            R.id.tv_tools_query_illegal, R.id.tv_tools_service,
            R.id.tv_tool_tghk, R.id.tv_tools_find_phz, R.id.tv_tools_query_blackName,
            R.id.tv_tool_find_car, R.id.tv_tools_calc_mile, R.id.tv_tools_nearby,
            R.id.tv_tools_query_kuaidi, R.id.tv_tools_query_wl, R.id.tv_tools_manager_jj,
            R.id.tv_tools_manager_receive, R.id.tv_tools_jingjia, R.id.tv_tools_calc_money,
            R.id.tv_tool_zxdt, R.id.tv_tools_refresh_line
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back://返回
                finish();
                break;
            case R.id.tv_tools_service://物通服务
                startActivity(new Intent().setClass(this, WTServiceActivity.class));
                break;
            case R.id.tv_tools_find_phz:
                Intent intent = new Intent(this, SearchNewFactoryActivity.class);
                Bundle addBundle = new Bundle();
                // Const.SHOW_ALLOT is passed as the show_what extra.
                addBundle.putInt("show_what", Const.SHOW_ALLOT);
                intent.putExtras(addBundle);
                startActivity(intent);
                break;
            case R.id.tv_tools_query_blackName://黑名单查询
                startActivity(new Intent(this, SearchBlacklistActivity.class));
                break;
            case R.id.tv_tool_find_car://货车查询
                startActivity(new Intent(this, SearchCarActivity.class));
                break;
            case R.id.tv_tools_calc_mile://计算里程
                startActivity(new Intent(this, SearchMileageActivity.class));
                break;
            case R.id.tv_tools_nearby://搜索附近
                startActivity(new Intent(this, SearchNearbyActivity.class));
                break;
            case R.id.tv_tools_query_illegal:
                // When toLoginActivity returns false the click ends here and the tool is not
                // opened; the same guard is repeated for each protected entry.
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                startActivity(new Intent(this, SearchDisRulesActivity.class));
                break;
            case R.id.tv_tools_query_kuaidi://快递查询
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                // QueryWlKdActivity serves both express and transport lookups; the which extra
                // chooses between them.
                startActivity(new Intent(this, QueryWlKdActivity.class).putExtra("which", "express"));
                break;
            case R.id.tv_tools_query_wl://物流查询
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                startActivity(new Intent(this, QueryWlKdActivity.class).putExtra("which", "transport"));
                break;
            case R.id.tv_tools_manager_jj://竞价管理
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                // The two bid entries open different activities: this one opens
                // BidManageNewActivity, and tv_tools_jingjia opens BidManagerActivity.
                startActivity(new Intent().setClass(this, BidManageNewActivity.class));
                break;
            case R.id.tv_tools_manager_receive://收货人管理
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                startActivity(new Intent().setClass(this, ConsigneeManagementActivity.class));
                break;
            case R.id.tv_tools_jingjia:
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                startActivity(new Intent(this, BidManagerActivity.class));
                break;
            case R.id.tv_tools_calc_money://费用计算
                startActivity(new Intent(this, SearchMileChargesActivity.class));
                break;
            case R.id.tv_tools_refresh_line://一键刷新
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                RefreshLine();
                break;
            case R.id.tv_tools_qiyeku://企业货源库
                if (!ActivityUtils.toLoginActivity(this)) {
                    return;
                }
                // Records a Baidu statistics event before opening the goods library.
                StatService.onEvent(this, "publishGood_inter", "发货成功", 1);
                startActivity(new Intent().setClass(this, PublishGoodLibraryActivity.class));
                break;
            case R.id.tv_tool_query_idCard://身份证查询
                startActivity(new Intent(this, NewSearchIDCardActivity.class));
                break;
            case R.id.tv_tool_tghk:
                // The flag is cleared first so that reading it again hides the badge at once.
                ActivityUtils.setShowTghkYll(false);
                iv_yll.setVisibility(ActivityUtils.isShowTghkYll() ? View.VISIBLE : View.GONE);
                ActivityUtils.startTghk(this);
                break;
            case R.id.tv_tool_zxdt://资讯动态
                ActivityUtils.setShowZxdtPm(false);
                // The flag is cleared before being read again, so the badge hides before the
                // target opens.
                iv_up.setVisibility(ActivityUtils.isShowZxdtPm() ? View.VISIBLE : View.GONE);
                ActivityUtils.startZxdt(this);
                break;
            default:
                break;
        }
    }


    /**
     * 一键刷新
     */
    private void RefreshLine() {
        // Each of the three listener callbacks dismisses this dialog through the main-thread
        // helper and uses the main-thread toast helper.
        showProgressDialog();
        new SpeLineImpl(this).oneKeyReFreshSpeLine(new SpeLineModule.OnGetSpeLineResponseListener() {
            @Override
            public void Success(String msg) {
                dismissProgressDialogInMainThead();
                // An empty success message falls back to a default text.
                ToastUtils.showMainLongToast(TextUtils.isEmpty(msg) ? "刷新成功" : msg);
            }

            @Override
            public void Failed(String resultString) {
                dismissProgressDialogInMainThead();
                // On a failure the server's result string is shown as is; a network error shows a
                // fixed retry message instead.
                ToastUtils.showMainLongToast(resultString);
            }

            @Override
            public void onNetError(Exception e) {
                dismissProgressDialogInMainThead();
                ToastUtils.showMainLongToast("网络状况不好，请稍后重试");
            }
        });

        // Runs right after the refresh request is started, not after it finishes, whatever its
        // outcome. It sends the location object that MyApplication currently holds.
        if (new TimeUtils(getApplication()).ifShouldUpdateLoginTime()) {
            BDLocation bdLocation = ((MyApplication) getApplicationContext()).bdLocation;
            new WtUserImpl(getApplicationContext()).updateLoginTime(bdLocation);
        }

    }

}
