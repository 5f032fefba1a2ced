/*
 * Limits the length of an EditText as the user types, with an optional toast when text is cut, and
 * can also drive a clear icon, a colored counter such as 7/20 and a rule about dashes in phone
 * input. The constructors take different mixes of the optional clear ImageView and counter
 * TextView. onTextChanged refreshes the counter, while afterTextChanged trims the text, toggles
 * the icon and applies the dash rule. afterTextChanged detaches the watcher while it edits the
 * Editable and reattaches it at the end, so its own edits do not re-enter it.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.SpanUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * 如果长度超过最大长度，提示 maxMsg 并移除
 */
public class LimitInputTextWatcher implements TextWatcher {

    private final EditText et;
    private ImageView iv;
    private TextView tv;

    private final int maxLength;
    private final String maxMsg;

    /**
     * Set only by the constructor that takes the flag; otherwise it stays false and the dash rule
     * is skipped.
     */
    private boolean isPhone;

    public LimitInputTextWatcher(EditText et, int maxLength, String maxMsg) {
        this.et = et;
        this.maxLength = maxLength;
        this.maxMsg = maxMsg;
    }

    public LimitInputTextWatcher(EditText et, int maxLength, String maxMsg, boolean isPhone) {
        this.et = et;
        this.maxLength = maxLength;
        this.maxMsg = maxMsg;
        this.isPhone = isPhone;
    }

    public LimitInputTextWatcher(final EditText et, ImageView iv, int maxLength, String maxMsg) {
        this.iv = iv;
        this.et = et;
        this.maxLength = maxLength;
        this.maxMsg = maxMsg;
        if (iv != null) {
            // Clearing through setText runs this watcher again when it is attached to et, which
            // hides the icon because the text is now empty.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et.setText("");
                }
            });
        }
    }

    public LimitInputTextWatcher(EditText et, TextView tv, int maxLength, String maxMsg) {
        this.et = et;
        this.tv = tv;
        this.maxLength = maxLength;
        this.maxMsg = maxMsg;

        // The counter is only primed when the field already has text; an empty field keeps what
        // the layout shows until the first change.
        if (tv != null && !TextUtils.isEmpty(et.getText().toString())) {
            String content = et.getText().toString().length() + "/" + maxLength;
            // The span bounds are 0 and the slash position, so for "7/20" they are 0 and 1,
            // covering the count before the slash.
            tv.setText(SpanUtils.changeTextColor(content, R.color.color_title_bg, 0, content.indexOf("/")));
        }
    }

    public LimitInputTextWatcher(final EditText et, ImageView iv, TextView tv, int maxLength, String maxMsg) {
        this.iv = iv;
        this.et = et;
        this.tv = tv;
        this.maxLength = maxLength;
        this.maxMsg = maxMsg;
        if (tv != null && !TextUtils.isEmpty(et.getText().toString())) {
            String content = et.getText().toString().length() + "/" + maxLength;
            tv.setText(SpanUtils.changeTextColor(content, R.color.color_title_bg, 0, content.indexOf("/")));
        }
        if (iv != null) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et.setText("");
                }
            });
        }
    }

    /**
     * Static, so every instance shares it and any watcher's afterTextChanged sets it true; nothing
     * here resets it.
     */
    public static boolean isEdit = false;//标识文本是否已经被编辑

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (tv != null) {
            if (s != null) {
                String content = s.length() + "/" + maxLength;
                tv.setText(SpanUtils.changeTextColor(content, R.color.color_title_bg, 0, content.indexOf("/")));
            } else {
                tv.setText("0/" + maxLength);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        isEdit = true;

        // Detached while s is changed below; otherwise s.delete and s.insert would call
        // afterTextChanged again from inside itself.
        et.removeTextChangedListener(this);

        if (iv != null) {
            // The clear icon shows only while the field has text.
            iv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
            if (!TextUtils.isEmpty(maxMsg)) {
                ToastUtils.showToast(maxMsg);
            }

            // With a plain cursor inside the text and at least the overflow away from the start,
            // the overflow is cut just before the cursor, which is the text just typed. For
            // example, maxLength 10, 12 chars and the cursor at
            // 5 deletes 3..5. Otherwise the tail beyond maxLength is cut.
            if (et.getSelectionStart() == et.getSelectionEnd() && et.getSelectionStart() < s.length()
                    && et.getSelectionStart() >= s.length() - maxLength) {
                s.delete(et.getSelectionStart() - (s.length() - maxLength), et.getSelectionStart());
            } else {
                s.delete(maxLength, s.length());
            }

            // The cut was made with the watcher detached, so onTextChanged did not see it; the
            // counter is refreshed here instead.
            if (tv != null) {
                String content = s.length() + "/" + maxLength;
                tv.setText(SpanUtils.changeTextColor(content, R.color.color_title_bg, 0, content.indexOf("/")));
            }
        }


        // A dash just before the cursor is removed, then put back if no other dash is left, so a
        // second dash cannot be typed. For example, "138-1234-" with the cursor at 9 becomes
        // "138-1234", while "138-" with the cursor at 4 keeps its only dash and the cursor stays
        // at 4. A cursor at 0 or 1 is not handled.
        if (isPhone && !TextUtils.isEmpty(s) && s.toString().contains("-")) {
            final int selectIndex = et.getSelectionStart();
            if (selectIndex > 1 && "-".contentEquals(s.subSequence(selectIndex - 1, selectIndex))) {
                s.delete(selectIndex - 1, selectIndex);
                if (!s.toString().contains("-")) {
                    s.insert(selectIndex - 1, "-");
                    et.setSelection(selectIndex);
                }
            }
        }


        // Reattached last, so later user edits are watched again.
        et.addTextChangedListener(this);
    }
}
