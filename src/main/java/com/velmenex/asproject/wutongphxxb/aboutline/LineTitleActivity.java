/*
 * Lets the user edit a line title, choose whether to sync it, and send both back to the calling
 * screen. The intent supplies the title shown in tv_msg, an optional draft for the edit box, and
 * the SYNC_LINE and LINE_TITLE_FIRST extras that set the starting sync state. While the user
 * types, an input filter limits which characters are allowed and a text watcher strips any digit
 * past the sixth in a row. On confirm, the trimmed title is length-checked and sent to the server
 * for a wording check. The result is set and the screen closed only when the server answers false.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.LimitInputFilter;

import java.util.HashMap;
import java.util.regex.Pattern;

public class LineTitleActivity extends BaseMeActivity {
    private ImageView iv_tongbu;
    private EditText et_msg;
    private TextView tv_msg;
    /**
     * The user's current sync choice; it is sent back as SYNC_LINE 1 or 0 when the title is
     * accepted.
     */
    private boolean isSyncLine = false;
    /**
     * Raw SYNC_LINE extra, 0 when absent; it is set once in initData, and a value of 0 blocks the
     * sync toggle in onClick.
     */
    private int syncLine;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_title);
        // init must run first because initClick and initData use the view fields it looks up.
        init();
        initClick();
        initData();
    }

    private void initClick() {
        // The filter only limits which characters may be typed; the limit on runs of digits is
        // enforced by the watcher below.
        et_msg.setFilters(new InputFilter[] {
            // 限制可输入的字符
            new LimitInputFilter("[\\ 》《\\>\\_\\<~!@#$%\\^\\&*！￥……，。、？；：‘“”’|【】\\{\\},./:;''\\+=\\-（）()0-9a-zA-Z一-龥]+"),
        });
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                try {
                    // Detached because setText below fires this watcher again and would recurse;
                    // the finally block re-attaches it even when an exception is thrown.
                    et_msg.removeTextChangedListener(this);

                    // Text of six characters or fewer cannot hold seven digits in a row, so it is
                    // left unchanged.
                    if (!TextUtils.isEmpty(s) && s.length() > 6) {
                        int numberSize = 0;
                        // 判断数字，连续超过 6 位的数字被移除
                        char[] num = s.toString().toCharArray();
                        for (int i = 0; i < num.length; i++) {
                            // numberSize counts the current run of digits, and any non-digit
                            // resets it to 0; e.g. "a12345678" marks '7' and '8', leaving
                            // "a123456".
                            if (Pattern.compile("[0-9]").matcher(String.valueOf(num[i])).matches()) {
                                numberSize++;
                                if (numberSize > 6) {
                                    // The extra digit is swapped for a one-character marker in
                                    // num instead of being deleted, which keeps the indexes into
                                    // num aligned for the rest of the loop.
                                    num[i] = '★';
                                }
                            } else {
                                numberSize = 0;
                            }
                        }

                        // The cursor is read before the rewrite and moved left by the number of
                        // removed digits; in the example, a cursor at 9 becomes 7, the new length.
                        int index = et_msg.getSelectionStart();

                        // deleteNumber is the number of marked characters, found as the length
                        // lost when the markers are removed.
                        int deleteNumber = num.length - new String(num)
                            .replace("★", "")
                            .length();
                        String result = new String(num).replace("★", "");

                        index -= deleteNumber;
                        et_msg.setText(result);
                        // If the shifted position falls outside the new text, the cursor goes to
                        // the end instead.
                        if (index < 0 || index > et_msg.getText().length()) {
                            et_msg.setSelection(et_msg.getText().length());
                        } else {
                            et_msg.setSelection(index);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    et_msg.addTextChangedListener(this);
                }
            }
        });
    }

    private void initData() {
        try {
            tv_msg.setText(getIntent().getStringExtra("LINE_TITLE"));
            syncLine = getIntent().getIntExtra("SYNC_LINE", 0);
            // Sync starts switched on only when SYNC_LINE is 1 and LINE_TITLE_FIRST is true; in
            // every other case it starts off.
            isSyncLine = syncLine == 1 && getIntent().getBooleanExtra("LINE_TITLE_FIRST", false);
            iv_tongbu.setImageResource(isSyncLine ? R.mipmap.linetitle_icon_seleted : R.mipmap.linetitle_img_eg);

            String msg = getIntent().getStringExtra("LINE_MSG");
            // With no LINE_MSG extra the edit box keeps its layout default; otherwise the cursor
            // is placed after the prefilled text.
            if (msg != null) {
                et_msg.setText(msg);
                et_msg.setSelection(et_msg.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        iv_tongbu = findViewById(R.id.iv_tongbu);
        et_msg = findViewById(R.id.et_msg);
        tv_msg = findViewById(R.id.tv_msg);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imb_title_back) {
            finish();
        } else if (id == R.id.tv_ok) {
            // The trimmed text is the value that is validated, sent to the server and returned to
            // the caller.
            final String msg = et_msg.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast("请填写标题内容");
            } else if (msg.length() < 2 || msg.length() > 10) {
                ToastUtils.showToast("线路标题允许输入2-10个字哦，请修改后重试");
            } else {

                showProgressDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("content", msg);
                HttpUtilNew.Companion.getInstance()
                    .getService()
                    .modifyLineTitleData(map)
                    .enqueue(new BaseCallback<BaseResult<Boolean>>() {
                        @Override protected void onSuccess(
                            BaseResult<Boolean> booleanBaseResult) {
                            dismissProgressDialog();
                            Boolean data = booleanBaseResult.getData();
                            // A true reply leads to the toast about improper wording and keeps the
                            // screen open; only false returns the title.
                            if (data) {
                                ToastUtils.showToast("标题中含有不当用语哦，请修改后重试");
                            } else {
                                // The caller receives the trimmed title under LINE_TITLE and the
                                // sync choice as SYNC_LINE 1 or 0.
                                setResult(RESULT_OK, new Intent().putExtra("LINE_TITLE",
                                        msg)
                                    .putExtra("SYNC_LINE", isSyncLine ? 1 : 0));
                                finish();
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorMsg) {
                            dismissProgressDialog();
                            ToastUtils.showToast(errorMsg);
                        }
                    });
            }
        } else if (id == R.id.ll_tongbu) {
            // When syncLine is 0, the toast says syncing is allowed only once a day; otherwise
            // each tap flips the choice and updates the icon to match.
            if (syncLine == 0) {
                ToastUtils.showToast("每天只能同步一次，明天再试试吧");
            } else {
                isSyncLine = !isSyncLine;
                iv_tongbu.setImageResource(
                    !isSyncLine ? R.mipmap.linetitle_img_eg : R.mipmap.linetitle_icon_seleted);
            }
        }
    }
}
