/*
 * Hosts the membership-verification screen, which swaps a personal-information fragment and a
 * company-information fragment inside one container and shows a banner with the member's review
 * status. onCreate builds the views, starts a fetch of the user's completion info whose result
 * fills the banner through setTip, and then shows the personal fragment. The radio group drives
 * showFragment, which hides the current fragment and shows or adds the chosen one, with
 * mCurrentFragment and currentId recording that choice. Fragments call back through the two
 * listener interfaces, and every activity result is passed on to each attached fragment.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectAreaNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

/**
 * 完善资料
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
        , PersonalInformationFragment.OnNextStepListener, PersonalInformationFragment.OnGetReasonListener {

    private RadioButton rb_personal_info, rb_car_info;
    private FragmentManager manager;
    private PersonalInformationFragment personalFragment;
    private CompanyInformationNewFragment companyFragment;

    /**
     * Starts at 0, so the first check event is not skipped as a repeat.
     */
    private int currentId; // 上次出现的RadioButton控件的ID
    private Fragment mCurrentFragment; // 当前正在显示的Fragment

    /**
     * Only results for this code are examined in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    public static final int REQUEST_PICTURE = 6;
    public static final int REQUEST_CAMERA = 7;

    /**
     * Member review state; setTip handles the values 0 to 5.
     */
    private int vipState;
    private WtUser user;

    private ScrollView scrollview;
    private LinearLayout llTip;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even if a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_complete_info);
        initView();
        // initView must run first because initData uses rb_personal_info and, once the fetch
        // returns, llTip and tvInfo.
        initData();
    }

    private void initView() {
        scrollview = (ScrollView) getView(R.id.scroll);
        llTip = (LinearLayout) getView(R.id.ll_tip);
        tvInfo = (TextView) getView(R.id.tv_info);
        ImageView im_back = (ImageView) this.getView(R.id.im_back);
        im_back.setOnClickListener(this);

        TextView tv_title = (TextView) this.getView(R.id.tv_title);
        ImageButton imgCloseTip = (ImageButton) getView(R.id.img_close_tip);
        imgCloseTip.setOnClickListener(this);
        tv_title.setText("会员认证");

        RadioGroup rg_select = (RadioGroup) findViewById(R.id.rg_select_mode);
        rb_personal_info = (RadioButton) findViewById(R.id.rb_personal_info);
        rb_car_info = (RadioButton) findViewById(R.id.rb_car_info);
        rg_select.setOnCheckedChangeListener(this);
    }

    private void initData() {
        getUserCurrentState();
        // After recreation the manager already holds restored fragments, and reusing them here
        // avoids adding a second copy of each.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalInformationFragment) {
                personalFragment = (PersonalInformationFragment) fragment;
            } else if (fragment instanceof CompanyInformationNewFragment) {
                companyFragment = (CompanyInformationNewFragment) fragment;
            }
        }
        //默认选择个人认证界面
        if (personalFragment == null) {
            personalFragment = new PersonalInformationFragment();
        }
        if (companyFragment == null) {
            companyFragment = new CompanyInformationNewFragment();
        }
        manager = getSupportFragmentManager();
        // setPage commits the add of the personal fragment. The setChecked that follows fires
        // onCheckedChanged while currentId is still 0, so showFragment runs, flushes that add, and
        // hides and shows the same fragment, which leaves it visible.
        setPage();
        rb_personal_info.setChecked(true);
    }

    /**
     * A fresh personal fragment is added. On recreation, when both fragments are already attached,
     * the company one is hidden and the personal one shown. commitAllowingStateLoss lets the
     * transaction run even after state is saved, but then the change can be lost on restore.
     */
    private void setPage() {
        mCurrentFragment = personalFragment;
        if (manager != null) {
            if (!personalFragment.isAdded()) {
                manager.beginTransaction().add(R.id.sb_layout, personalFragment).commitAllowingStateLoss();
            } else if (companyFragment.isAdded()) {
                manager.beginTransaction().hide(companyFragment).show(personalFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Maps the numeric state string to the banner text. States 2 and 4 add the server reason on a
     * second line when it is not empty: state 2 with reason "R" gives the failure line, then a
     * reason line ending in R. State 5 hides the banner, and any other number keeps the raw reason
     * as the text. Integer.parseInt throws on a state that is not a number.
     */
    private void setTip() {
        if (user != null) {
            vipState = Integer.parseInt(user.getState());
            String reason = user.getReason();
            switch (vipState) {
                case 0:
                    //未完善资料
                    llTip.setVisibility(View.VISIBLE);
                    reason = "会员状态：未完善资料";
                    break;
                case 1:
                    //等待初审
                    llTip.setVisibility(View.VISIBLE);
                    reason = "会员状态：等待初审";
                    break;
                case 2:
                    llTip.setVisibility(View.VISIBLE);
                    //初审不通过
                    if (TextUtils.isEmpty(reason)) {
                        reason = "会员状态：初审不通过";
                    } else {
                        reason = "会员状态：初审不通过\n原　　因：" + reason;
                    }

                    break;
                case 3:
                    llTip.setVisibility(View.VISIBLE);
                    //初审通过
                    reason = "会员状态：初审通过";
                    break;
                case 4:
                    llTip.setVisibility(View.VISIBLE);
                    //认证不通过
                    if (TextUtils.isEmpty(reason)) {
                        reason = "会员状态：认证不通过";
                    } else {
                        reason = "会员状态：认证不通过\n原　　因：" + reason;
                    }

                    break;
                case 5:
                    //已认证
                    llTip.setVisibility(View.GONE);
                    break;
                default:
            }

            // Runs for every state, including 5, where the banner is hidden.
            tvInfo.setText(reason);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.img_close_tip:
                llTip.setVisibility(View.GONE);
                break;
            case R.id.tv_complete_info_company_addrss:
                // Shows a confirmation dialog. Its negative callback starts SelectAreaNewActivity
                // with request code 0, and onActivityResult hands that result to the fragments.
                showDialog("温馨提示",
                        "修改 “公司所在地” 后，已发布线路的出发地将全部修改，请谨慎操作！您确定要修改吗？",
                        1, "确定", "取消", new SampleDialog.OnClickListener() {
                            @Override
                            public void onPositive() {
                                dismissDialog();
                            }

                            @Override
                            public void onNegative() {
                                dismissDialog();
                                Intent i = new Intent();
                                startActivityForResult(i.setClass(getApplication(), SelectAreaNewActivity.class), 0);
                            }
                        });
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores a check of the page that is already shown.
        if (currentId == checkedId) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_personal_info:
                showFragment(personalFragment);
                currentId = checkedId;
                break;
            case R.id.rb_car_info:
                showFragment(companyFragment);
                currentId = checkedId;
                break;
        }
    }

    /**
     * 隐藏旧的Fragment，显示新的Fragment
     *
     * @param newFragment 新的Fragment
     */
    public void showFragment(Fragment newFragment) {
        // 获取FragmentManager对象
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        // Flushes earlier commits so that isAdded reflects them. Without this, a fragment whose
        // add is still pending would be added again and the manager would throw.
        manager.executePendingTransactions();
        // 判断新的Fragment是否已经被添加
        if (newFragment.isAdded()) {
            manager.beginTransaction()
                    .hide(mCurrentFragment)
                    .show(newFragment)
                    .commitAllowingStateLoss();
        } else {
            // 隐藏旧的Fragment，添加新的Fragment
            manager.beginTransaction()
                    .hide(mCurrentFragment)
                    .add(R.id.sb_layout, newFragment)
                    .commitAllowingStateLoss();
        }
        // 重新赋值新的Fragment
        mCurrentFragment = newFragment;
        // Each switch starts the new page at the top.
        scrollview.scrollTo(0, 0);
    }

    /**
     * UI work is posted with runOnUiThread so it runs on the main thread whichever thread calls
     * back. Success reads the user that the fetch stored in WTUserManager before it updates the
     * banner.
     */
    private void getUserCurrentState() {
        IWtUserModule wtUserModule = new WtUserImpl(this);
        wtUserModule.getCompleteInfo(new IWtUserModule.OnOperateListener() {
            @Override
            public void Success() {
                user = WTUserManager.INSTANCE.getCurrentUser();
                runOnUiThread(() -> setTip());
            }

            @Override
            public void Failed() {
                runOnUiThread(() -> dismissProgressDialog());
            }
        });
    }

    @Override
    public void onNextStepListener() {
        // Checking the company button fires onCheckedChanged, which switches to the company
        // fragment.
        runOnUiThread(() -> rb_car_info.setChecked(true));
    }

    @Override
    public void onGetReasonListener(String reason) {
        user = WTUserManager.INSTANCE.getCurrentUser();
        // An empty reason leaves vipState as it was; setTip then recomputes vipState from the
        // user's state.
        if (!TextUtils.isEmpty(reason)) {
            vipState = Integer.parseInt(reason);
        }
        runOnUiThread(() -> setTip());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Any result other than exactly one permission with one grant value for this request
            // is treated as not granted.
            if (permissions.length != 1 || grantResults.length != 1) {
                showShortString("暂无拍照权限！");
                return;
            }
            // A single result that is not a grant shows the same notice; a grant shows nothing.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showShortString("暂无拍照权限！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().getFragments();
        // Every attached fragment receives each result, whatever its request code, and decides for
        // itself whether the result applies.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
