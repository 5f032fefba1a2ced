/*
 * Rejects any inserted text that does not wholly match a given regular expression; the constants
 * give character classes for common input rules.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LimitInputFilter implements InputFilter {

    public static final String TYPE_Z_Y_N = "[0-9a-zA-Z\u4e00-\u9fa5]+";//输入类型 字母+中文+数字

    public static final String TYPE_Z = "[\u4e00-\u9fa5]+";//输入类型 中文

    public static final String TYPE_Z_Y = "[（）()a-zA-Z\u4e00-\u9fa5]+";//输入类型 字母+中文+括号

    public static final String TYPE_Z_Y_F = "[\\ 》《\\>\\_\\<~!@#$%\\^\\&*！￥……，。、？；：‘“”’|【】\\{\\},./:;''\\+=\\-（）()0-9a-zA-Z\u4e00-\u9fa5]+";//输入类型 字母+中文+数字+符号

    private final String regex;

    public LimitInputFilter(String regex) {
        super();
        this.regex = regex;
    }

    /**
     * Only the inserted source is tested, never the resulting text, and the whole source string is
     * used regardless of start and end. A mismatch returns an empty string, which drops the
     * insertion, and null keeps it as typed. The pattern is compiled again on every call.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source.toString());
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
