package com.velmenex.asproject.wutongphxxb.db;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Banned words for user texts. The list is read once from the asset "badword.txt" (one word a
 * line, UTF-8); without that asset no word is banned.
 */
public class BadWordDbUtils {

    private static List<String> words;

    private BadWordDbUtils() {
        if (words == null) words = load(MyApplication.getContext());
    }

    public static BadWordDbUtils newInstance() {
        return new BadWordDbUtils();
    }

    private static List<String> load(Context context) {
        List<String> list = new ArrayList<>();
        if (context == null) return list;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(context.getAssets().open("badword.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) list.add(line);
            }
        } catch (Exception ignored) {
            // no word list shipped
        }
        // Longer words first, so a word containing a shorter one is replaced whole.
        list.sort((a, b) -> b.length() - a.length());
        return list;
    }

    /** The text with every banned word replaced by replacement. */
    public String exchangeBadWord(String text, String replacement) {
        if (TextUtils.isEmpty(text)) return text;
        String out = text;
        for (String w : words) {
            out = out.replace(w, replacement == null ? "" : replacement);
        }
        return out;
    }
}
