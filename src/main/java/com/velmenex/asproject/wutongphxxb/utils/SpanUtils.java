/*
 * Builds SpannableStrings that colour parts of a text, make them tappable or put an icon in place
 * of a placeholder. Colours and drawables are resolved through the application context. Null text
 * becomes an empty string, and parts or placeholders that are not found leave the text plain. The
 * route-title methods join six pieces, record where each starts, colour the pieces chosen by pos
 * with a fixed highlight colour, and set the result on the TextView.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velmenex.asproject.wutongphxxb.MyApplication;

/**
 * Builders for coloured, clickable and image-bearing text.
 */
public class SpanUtils {
    /** Colour of the highlighted words in the line-article title. */
    private static final int TITLE_HIGHLIGHT = 0xFF0D79FF;

    private static int color(@ColorRes int colorRes) {
        return ContextCompat.getColor(MyApplication.getContext(), colorRes);
    }

    /** Colours text[start, end); out-of-range bounds leave the text plain. */
    public static CharSequence changeTextColor(String text, @ColorRes int colorRes, int start, int end) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        // Bounds are checked because setSpan throws on a range outside the text. For example, end
        // 10 on 8-character text leaves it plain.
        if (start >= 0 && end > start && end <= sp.length()) {
            sp.setSpan(new ForegroundColorSpan(color(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /** Colours every occurrence of part in text. */
    public static CharSequence changeTextColor(String text, @ColorRes int colorRes, String part) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        // An empty part is excluded because indexOf("") would find a match at every position and
        // never end the loop.
        if (part != null && part.length() > 0) {
            int c = color(colorRes);
            int idx = sp.toString().indexOf(part);
            while (idx >= 0) {
                sp.setSpan(new ForegroundColorSpan(c), idx, idx + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the previous match, so matches never overlap. For
                // example, "aa" in "aaa" colours only the first two characters.
                idx = sp.toString().indexOf(part, idx + part.length());
            }
        }
        return sp;
    }

    /**
     * Colours parts[i] (its first occurrence) and makes it run spans[i] when tapped. The text view
     * needs LinkMovementMethod for the taps to work.
     */
    public static CharSequence changeTextColorAndClick(ClickableSpan[] spans, String text, @ColorRes int colorRes, String[] parts) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        if (parts == null) return sp;
        int c = color(colorRes);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part == null || part.length() == 0) continue;
            // Only the first occurrence is used, so a part that appears twice gets one span.
            int idx = sp.toString().indexOf(part);
            if (idx < 0) continue;
            int end = idx + part.length();
            // A part with no matching click span is still coloured but does not react to taps.
            if (spans != null && i < spans.length && spans[i] != null) {
                ClickableSpan click = spans[i];
                // The wrapper forwards taps to the caller's span and replaces the default link
                // look with the chosen colour and no underline.
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        click.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(c);
                        ds.setUnderlineText(false);
                    }
                }, idx, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sp.setSpan(new ForegroundColorSpan(c), idx, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /** Replaces the first placeholder in text with the drawable, sized to the text. */
    public static CharSequence insertImgToText(String text, @DrawableRes int drawableRes, String placeholder) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        int idx = placeholder == null ? -1 : sp.toString().indexOf(placeholder);
        if (idx < 0) return sp;
        Context context = MyApplication.getContext();
        Drawable d = ContextCompat.getDrawable(context, drawableRes);
        if (d == null) return sp;
        // The height is 16sp in pixels, and the width keeps the aspect ratio. For example, a 60x40
        // drawable at h=48 gets w=60*48/40=72. A drawable with no intrinsic height becomes square.
        int h = DensityUtil.sp2px(16, context);
        int w = d.getIntrinsicHeight() > 0 ? d.getIntrinsicWidth() * h / d.getIntrinsicHeight() : h;
        d.setBounds(0, 0, w, h);
        // ALIGN_BASELINE puts the bottom of the image on the text baseline.
        sp.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), idx, idx + placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Writes the line-article title "{from}到{to}{word1}{word2}{word3}" into tv and highlights the
     * three words.
     */
    public static void changeTextColor(TextView tv, String from, String to, String w1, String w2, String w3) {
        changeTextColor(tv, from, to, w1, w2, w3, 0);
    }

    /**
     * Same title; pos says which part just changed (1 from, 2 to, 3..5 the words) and only that
     * part is highlighted. pos 0 highlights the three words.
     */
    public static void changeTextColor(TextView tv, String from, String to, String w1, String w2, String w3, int pos) {
        if (tv == null) return;
        // The order fixes the indices: 0 is from, 1 is the joining character, 2 is to, and 3..5
        // are the words.
        String[] parts = {nn(from), "到", nn(to), nn(w1), nn(w2), nn(w3)};
        StringBuilder sb = new StringBuilder();
        int[] starts = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // starts[i] is the length built so far. For example, a 2-char from and a 3-char to
            // give starts 0, 2, 3 and 6 for the first four pieces.
            starts[i] = sb.length();
            sb.append(parts[i]);
        }
        SpannableString sp = new SpannableString(sb.toString());
        // part index in "parts" for each pos: 1 -> 0, 2 -> 2, 3..5 -> 3..5
        int[] highlight;
        // Any pos other than 1..5, not only 0, falls through to the three words.
        if (pos == 1) highlight = new int[]{0};
        else if (pos == 2) highlight = new int[]{2};
        else if (pos >= 3 && pos <= 5) highlight = new int[]{pos};
        else highlight = new int[]{3, 4, 5};
        for (int i : highlight) {
            int len = parts[i].length();
            // Empty pieces are skipped because SPAN_EXCLUSIVE_EXCLUSIVE spans may not have zero
            // length, and setSpan throws for them.
            if (len > 0) {
                sp.setSpan(new ForegroundColorSpan(TITLE_HIGHLIGHT), starts[i], starts[i] + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(sp);
    }

    private static String nn(String s) {
        // Without this, StringBuilder.append would write the text "null" for a missing piece.
        return s == null ? "" : s;
    }
}
