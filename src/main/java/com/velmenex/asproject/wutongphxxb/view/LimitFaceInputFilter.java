package com.velmenex.asproject.wutongphxxb.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other characters outside the Basic Multilingual Plane (surrogate pairs), as
 * well as symbols from the emoji blocks inside it.
 */
public class LimitFaceInputFilter implements InputFilter {

    public LimitFaceInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isFace(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input unchanged.
        return kept;
    }

    private static boolean isFace(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)   // misc symbols and dingbats
                || (c >= 0xFE00 && c <= 0xFE0F)   // variation selectors
                || c == 0x200D || c == 0x20E3;    // joiner, keycap
    }
}
