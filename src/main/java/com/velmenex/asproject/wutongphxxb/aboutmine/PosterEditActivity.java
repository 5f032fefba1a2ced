/*
 * Lets the user edit the company contact details shown on a poster and save them to the server.
 * onCreate reads an optional PosterEditResult from the RESULT extra, and init fills six fields
 * from it and attaches length watchers and character filters. The OK button runs submitMsg, which
 * checks the fields in a fixed order and stops at the first failure. Valid input is copied into
 * the result object and sent by flushResult. Only a successful save returns that object to the
 * caller as RESULT and closes the screen. Back and the title button go through dismissTips, which
 * asks about saving only when the shared edit flag is set.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.PosterEditResult;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.LimitInputFilter;
import com.velmenex.asproject.wutongphxxb.view.LimitInputTextWatcher;

import java.util.HashMap;

public class PosterEditActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_com_name;
    private EditText et_com_address;
    private EditText et_name;
    private EditText et_tel;
    private EditText et_com_point;
    private EditText et_work_mark;
    /**
     * Data handed in by the caller, or null when none was given; submitMsg creates a fresh
     * instance in that case.
     */
    private PosterEditResult result;
    private ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pop_poster);
        // getSerializableExtra gives null when there is no RESULT extra, and both init and
        // submitMsg allow for that.
        result =(PosterEditResult)getIntent().getSerializableExtra("RESULT");
        init();
    }

    /**
     * First resets the static LimitInputTextWatcher.isEdit flag, so a value left from earlier use
     * of the watcher does not make dismissTips ask about saving on a screen that has not been
     * touched.
     */
    private void init() {
        //初始化
        LimitInputTextWatcher.isEdit=false;
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.imb_title_back).setOnClickListener(this);
        sv=findViewById(R.id.sv);
        et_com_name = findViewById(R.id.et_com_name);
        et_name = findViewById(R.id.et_name);
        et_tel = findViewById(R.id.et_tel);
        et_com_address = findViewById(R.id.et_com_address);
        et_work_mark = findViewById(R.id.et_work_mark);
        et_com_point = findViewById(R.id.et_com_point);
        if(result!=null){
            et_com_name.setText(result.getComName());
            et_name.setText(result.getName());
            et_tel.setText(result.getTel());
            et_com_address.setText(result.getComAddress());
            // Falls back to the line value when the work mark is empty. For example, an empty work
            // mark with a line of "A-B" shows "A-B".
            et_work_mark.setText(TextUtils.isEmpty(result.getWorkMark())?result.getWorkMarkLine():result.getWorkMark());
            et_com_point.setText(result.getComPoint());
        }
        // Each watcher gets a maximum length and the message tied to it; here the company name is
        // capped at 20 characters.
        et_com_name.addTextChangedListener(new LimitInputTextWatcher(et_com_name,20,"公司名称最多20个字"));
        // setFilters replaces the whole filter array. The regex allows full- and half-width
        // parentheses, Latin letters and CJK unified ideographs.
        et_com_name.setFilters(new InputFilter[]{new LimitInputFilter("[（）()a-zA-Z\u4E00-\u9FA5]+")});
        et_name.addTextChangedListener(new LimitInputTextWatcher(et_name,5,"联系人最多5个字"));
        // The contact name accepts only CJK unified ideographs.
        et_name.setFilters(new InputFilter[]{new LimitInputFilter("[\u4E00-\u9FA5]+")});
        // The phone field has no character filter, so its format is checked only in submitMsg
        // against the 13-character cap.
        et_tel.addTextChangedListener(new LimitInputTextWatcher(et_tel,13,"请输入正确的联系方式"));
        et_com_address.addTextChangedListener(new LimitInputTextWatcher(et_com_address,30,"公司地址最多30个字"));
        et_work_mark.addTextChangedListener(new LimitInputTextWatcher(et_work_mark,24,"主营线路最多24个字"));
        // This watcher also receives the counter TextView, which shows how much of the
        // 90-character limit is used.
        et_com_point.addTextChangedListener(new LimitInputTextWatcher(et_com_point, (TextView) findViewById(R.id.tv_point_size),90,"公司介绍最多90个字"));
        et_com_point.setOnFocusChangeListener(getFocusChange());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok://保存内容
                submitMsg();
                break;
            case R.id.imb_title_back://关闭
                dismissTips();
                break;
        }
    }

    /**
     * Empty checks run first and raise the keyboard on the faulty field. Minimum-length checks
     * follow. Nothing is sent unless every check passes.
     */
    private void submitMsg() {
        String comName = et_com_name.getText().toString();
        String name = et_name.getText().toString();
        String tel = et_tel.getText().toString();
        String address = et_com_address.getText().toString();
        String workMark = et_work_mark.getText().toString();
        String point = et_com_point.getText().toString();
        if (TextUtils.isEmpty(comName)) {
            KeyboardUtils.show(et_com_name);
            ToastUtils.showToast("请输入正确的公司名称");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            KeyboardUtils.show(et_name);
            ToastUtils.showToast("请输入正确的联系人");
            return;
        }
        // Fewer than 11 characters, or empty, is rejected. With exactly 11, either a mobile or a
        // landline pattern passes. With 12 or 13, only the landline pattern is accepted. For
        // example, 12 digits that form a valid mobile number still fail.
        if (!TextUtils.isEmpty(tel) && tel.length() >= 11) {
            if ((tel.length() <= 11 && !REUtils.isMobilePhoneNum(tel) && !REUtils.isTelNum(tel)) ||
                    (tel.length() > 11 && !REUtils.isTelNum(tel))) {
                KeyboardUtils.show(et_tel);
                ToastUtils.showToast("请输入正确的联系方式");
                return;
            }
        } else {
            KeyboardUtils.show(et_tel);
            ToastUtils.showToast("请输入正确的联系方式");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            KeyboardUtils.show(et_com_address);
            ToastUtils.showToast("请输入正确的公司地址");
            return;
        }
        if (TextUtils.isEmpty(workMark)) {
            KeyboardUtils.show(et_work_mark);
            ToastUtils.showToast("请输入正确的主营线路");
            return;
        }
        if (TextUtils.isEmpty(point)) {
            KeyboardUtils.show(et_com_point);
            ToastUtils.showToast("请输入正确的公司介绍");
            return;
        }
        // Minimum lengths are checked only after all fields are non-empty. These failures show a
        // toast but do not open the keyboard.
        if (comName.length() < 2) {
            ToastUtils.showToast("公司名称最少2个字");
            return;
        }
        if (name.length() < 2) {
            ToastUtils.showToast("联系人最少2个字");
            return;
        }
        if (address.length() < 2) {
            ToastUtils.showToast("公司地址最少2个字");
            return;
        }
        if (workMark.length() < 2) {
            ToastUtils.showToast("主营线路最少2个字");
            return;
        }
        if (point.length() < 2) {
            ToastUtils.showToast("公司介绍最少2个字");
            return;
        }
        //键盘收起
        KeyboardUtils.hide(this);
        // The incoming object is reused, so values the form does not edit, such as the work mark
        // line, go back to the caller unchanged.
        if(result==null){
            result = new PosterEditResult();
        }
        result.setComName(comName);
        result.setName(name);
        result.setTel(tel);
        result.setComAddress(address);
        result.setWorkMark(workMark);
        result.setComPoint(point);
        flushResult(result);
    }

    /**
     * 有修改时询问是否保存，否则直接关闭
     */
    public void dismissTips() {
        // isEdit is the only signal for unsaved changes; if it is false, the screen closes without
        // a prompt.
        if (LimitInputTextWatcher.isEdit) {
            DialogUtils.showDialog(this, "", "保存本次填写的内容吗？", "不保存", "保存并返回", 1, new DialogUtils.CallBack() {
                @Override
                public void onClickListener(boolean isConfirm) {
                    if (isConfirm) {
                        // Saving from the dialog runs the same validation, so invalid input keeps
                        // the screen open and shows the error toast instead.
                        submitMsg();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
       // Sends the system back key through the same save prompt as the title back button.
       dismissTips();
    }

    private View.OnFocusChangeListener getFocusChange() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reacts only when the introduction field gains focus.
                if(v.getId()==R.id.et_com_point&&hasFocus){
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Waits 500 ms, then scrolls down by the ScrollView's own measured
                            // height, so the scroll happens after the layout has settled.
                            sv.scrollBy(0,sv.getMeasuredHeight());
                        }
                    },500);

                }
            }
        };
    }

    /**
     * The parameter shadows the field, and the callback returns this same object.
     */
    private void flushResult(final PosterEditResult result) {
        StatService.onEvent(this, "poster_edit", "编辑海报", 1);
        HashMap<String,Object> map = new HashMap<>();
        map.put("type", "saveposterinfo");
        // Uses the current user's id as custId, so a user must be logged in.
        map.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        map.put("com_name",result.getComName());
        map.put("contact",result.getName());
        map.put("tel",result.getTel());
        map.put("address",result.getComAddress());
        map.put("service",result.getWorkMark());
        map.put("desc",result.getComPoint());
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService()
                .editPosterData(map)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> data) {
                        dismissProgressDialog();
                        ToastUtils.showToast("保存成功");
                        Intent intent = new Intent();
                        // The caller receives the updated object only after the server reports
                        // success.
                        intent.putExtra("RESULT",result);
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        // On failure only the progress dialog closes; the screen stays open with
                        // the input intact so the user can retry.
                        dismissProgressDialog();
                    }
                });
    }
}
