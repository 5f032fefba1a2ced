/*
 * Shows a full-screen form for the current user's company name, contact name and area, then
 * submits it and opens AuthActivity on success. create(BaseFragment) reads the user from
 * WTUserManager and fills the fields. It takes the area from the user's stored area id through
 * AreaDbUtils or, when that gives nothing usable, from GetUserLocation. The area picker
 * SelectCityNewActivity is started through the fragment with request code 888, and setArea lets
 * the caller push the picked area back in. saveMsg builds a request map from the fields and mArea
 * and sends it with WtUserImpl.completeInfo. isAuth reads the stored user and does not use the
 * form.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.LimitInputFilter;
import com.velmenex.asproject.wutongphxxb.view.LimitInputTextWatcher;

import java.util.HashMap;

/**
 * 功能:完善企业信息弹窗
 */
public class PopupAuth extends BasePopup {

    /**
     * One shared instance. mArea is cleared when the popup is dismissed, so an area from an
     * earlier session does not carry over.
     */
    private static PopupAuth instance = null;
    private Activity mContext;
    private BaseFragment fragment;
    private WtUser user;
    /**
     * Both name fields are shared with the listeners set up in create, and saveMsg reads their
     * text.
     */
    private EditText et_lxr_name, et_gs_name;

    /**
     * Area that saveMsg sends. While it is null, dizhi, lat and lng are sent as empty strings.
     */
    private Area mArea;
    /**
     * tv_gs_name mirrors et_gs_name, and only one of the pair is visible at a time. A click on the
     * text view shows the edit field; losing focus on the edit field shows the text view.
     */
    private TextView tv_gs_area, tv_gs_name;

    //采用这种单例模式外部就必须要通这调用这个方法来实例化，不能直接new，否则无法达到单例的效果
    public static PopupAuth getInstance() {
        if (instance == null) {
            instance = new PopupAuth();
        }
        return instance;
    }

    /**
     * Can run before create. In that case tv_gs_area is still null, so only mArea is stored. A
     * null area leaves the label as it was.
     */
    public void setArea(Area area) {
        mArea = area;
        if (tv_gs_area != null && mArea != null)
            tv_gs_area.setText(AreaUtils.formatAreaSpace(mArea));
    }

    /**
     * Must get a fragment that is attached, since its activity becomes mContext and it also starts
     * the picker and shows the progress dialog.
     */
    public PopupAuth create(BaseFragment fragment) {
        dismiss();
        // The user is read once here, and saveMsg uses this copy.
        user = WTUserManager.INSTANCE.getCurrentUser();
        this.fragment = fragment;
        mContext = fragment.getActivity();

        //绑定布局
        View view = View.inflate(mContext, R.layout.item_pop_auth, null);
        et_gs_name = view.findViewById(R.id.et_gs_name);
        // The company name is capped at 50 with its own message. The filter admits ASCII and
        // full-width parentheses, Latin letters and the CJK ideograph range.
        et_gs_name.addTextChangedListener(new LimitInputTextWatcher(et_gs_name, 50, "最多输入50个字"));
        et_gs_name.setFilters(new InputFilter[]{new LimitInputFilter("[（）()a-zA-Z一-龥]+")});
        // On losing focus, the typed text is copied to tv_gs_name and the pair swaps back to the
        // text view.
        et_gs_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) return;
                tv_gs_name.setText(et_gs_name.getText());
                et_gs_name.setVisibility(View.GONE);
                tv_gs_name.setVisibility(View.VISIBLE);
            }
        });
        et_lxr_name = view.findViewById(R.id.et_lxr_name);
        et_lxr_name.addTextChangedListener(new LimitInputTextWatcher(et_lxr_name, 20, "最多输入20个字"));
        // The contact name is capped at 20, and digits are allowed where the company name allows
        // parentheses.
        et_lxr_name.setFilters(new InputFilter[]{new LimitInputFilter("[0-9a-zA-Z一-龥]+")});

        tv_gs_area = view.findViewById(R.id.tv_gs_area);
        tv_gs_area.setOnClickListener(this);
        tv_gs_name = view.findViewById(R.id.tv_gs_name);
        tv_gs_name.setOnClickListener(this);

        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);

        //设置数据
        et_gs_name.setText(StringUtils.StringDeal(user.getCompany_person_name()));
        tv_gs_name.setText(StringUtils.StringDeal(user.getCompany_person_name()));
        et_lxr_name.setText(user.getLinkMan());
        // An empty area id or "0" counts as no area, the same rule isAuth uses. Any other value is
        // parsed as an int, so a non-numeric id would throw here.
        if (!TextUtils.isEmpty(user.getArea()) && !"0".equals(user.getArea())) {
            mArea = AreaDbUtils.newInstance().queryAreaById(Integer.parseInt(user.getArea()));
        }
        // The location lookup runs when the database lookup gave null or id 0. Its callback checks
        // mArea again, so an area set in the meantime, for example through setArea, is not
        // overwritten. A located area with id 0 leaves the label blank.
        if (mArea == null || mArea.getId() == 0)
            new GetUserLocation().getAuthLocationArea(mContext, locatedArea -> {
                if (mArea == null || mArea.getId() == 0) {
                    mArea = locatedArea;
                    if (mArea != null && mArea.getId() != 0)
                        tv_gs_area.setText(AreaUtils.formatAreaSpace(mArea));
                }
            });
        else {
            tv_gs_area.setText(AreaUtils.formatAreaSpace(mArea));
        }

        //关联弹窗
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());

        //设置弹窗的动画
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        //设置点击屏幕其他地方弹出框消失
        w.setOutsideTouchable(true);
        //软键盘弹出时调整弹窗大小
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Besides resetting the alpha, this listener is what clears mArea between sessions.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
                mArea = null;
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            // showAtLocation is posted to the decor view, so it runs after the current message and
            // not inside create's caller.
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_gs_area) {
            // The result arrives in the fragment's onActivityResult, not here. The current mArea,
            // possibly null, is passed under AREA.
            fragment.startActivityForResult(new Intent(mContext, SelectCityNewActivity.class)
                    .putExtra("TITLE", "选择地址")
                    .putExtra("AREA", mArea), 888);
        } else if (id == R.id.tv_gs_name) {
            // Switches from the read-only name to the edit field and opens the keyboard on it.
            tv_gs_name.setVisibility(View.GONE);
            et_gs_name.setVisibility(View.VISIBLE);
            KeyboardUtils.show(et_gs_name);
        } else if (id == R.id.iv_back) {    //关闭
            dismiss();
        } else if (id == R.id.tv_save) {    //保存
            saveMsg();
        }
    }

    private void saveMsg() {
        // Guards against create never having run or having found no current user.
        if (user == null) {
            ToastUtils.showToast("数据异常，请返回重试");
            return;
        }
        // The progress dialog is shown before the request, and both callbacks close it.
        fragment.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // All values are strings. Names are trimmed and passed through StringDeal, and
        // IsFrontChange is always "0".
        map.put("type", "improvenformation");
        map.put("huiyuan_id", String.valueOf(user.userId));
        map.put("lianxiren", StringUtils.StringDeal(et_lxr_name.getText().toString().trim()));
        map.put("company_name", StringUtils.StringDeal(et_gs_name.getText().toString().trim()));
        map.put("dizhi", mArea == null ? "" : String.valueOf(mArea.getId()));
        map.put("IsFrontChange", "0");
        map.put("lat", mArea == null ? "" : mArea.getLat());
        map.put("lng", mArea == null ? "" : mArea.getLng());

        WtUserImpl.getInstance().completeInfo(map, new IWtUserModule.OnOperateListener() {
            @Override
            public void Success() {
                fragment.dismissProgressDialogInMainThead();
                // Closing the popup and starting AuthActivity are posted through runOnUiThread,
                // while the dialog is closed with the fragment's main-thread helper.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        mContext.startActivity(new Intent(mContext, AuthActivity.class));
                    }
                });
            }

            @Override
            public void Failed() {
                // On failure the popup stays open with the entered values, so the user can tap
                // save again.
                fragment.dismissProgressDialogInMainThead();
                ToastUtils.showMainToast("操作失败，请重试");
            }
        });
    }

    /**
     * 判断用户资料是否未完善
     *
     * @return 公司名、地区或联系人缺失时返回true
     */
    public boolean isAuth() {
        // Reads the current user fresh on each call. A blank company name, a blank link man, or an
        // area that is blank or "0" each make the result true.
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if (TextUtils.isEmpty(user.getCompany_person_name()) || TextUtils.isEmpty(user.getArea())
                || "0".equals(user.getArea()) || TextUtils.isEmpty(user.getLinkMan())) {
            return true;
        }
        return false;
    }
}
