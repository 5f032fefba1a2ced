/*
 * Holds two integer values as strings, score and scoreGive, and adds them on request as text or as
 * an int.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class WtPx implements Serializable{

    private String score;
    private String scoreGive;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public String getScoreGive() {
        return scoreGive;
    }

    public void setScoreGive(String scoreGive) {
        this.scoreGive = scoreGive;
    }

    // 获取总
    public String getTotalScore(){
        // Empty unless both parts are non-empty: "10" and "5" give "15", a null part gives "", and
        // "1.5" throws NumberFormatException.
        String temp = "";
        if (!TextUtils.isEmpty(score) && !TextUtils.isEmpty(scoreGive)){
            temp = (Integer.parseInt(score) + Integer.parseInt(scoreGive)) + "" ;
        }

        return temp;
    }

    // 获取总
    public int getTotalPx(){
        // Same sum as an int, but 0 when a part is empty, so 0 can't be told apart from a real
        // zero; very large sums wrap around.
        int temp = 0;
        if (!TextUtils.isEmpty(score) && !TextUtils.isEmpty(scoreGive)){
            temp = (Integer.parseInt(score) + Integer.parseInt(scoreGive));
        }

        return temp;
    }
}
