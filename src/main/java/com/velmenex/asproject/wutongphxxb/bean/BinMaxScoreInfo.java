package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * Being Serializable with only String fields lets it go into an Intent extra as it is. Scores are
 * strings and need parsing before any arithmetic.
 */
public class BinMaxScoreInfo implements Serializable {
    private String topScore;//邀请人获取的分数

    private String costScore;//花费的积分

    private String overplusScore;//剩余积分

    private String openWay;//打开此界面的 方式  1 从信息那进入 由于是直接开通邀请功能 故置灰取消按钮（ 取消按钮点击也没事 点击后什么效果都木有 继续等待） 直到开通了 点击开通时查到已开通 则关掉积分界面打开邀请界面 2 从邀请记录进入  由于是动态生成邀请码后 再进入此界面 故点击取消按钮就返回上一级界面 其实就是 关闭 点击开通按钮 查到已开通 则关掉积分界面 让界面停留在邀请记录那一层 让其再点邀请结果进入邀请码界面  3 从邀请结果进入 跟 2 差不多 只不过停留在邀请结果



    public String getTopScore() {
        return topScore;
    }

    public void setTopScore(String topScore) {
        this.topScore = topScore;
    }

    public String getCostScore() {
        return costScore;
    }

    public void setCostScore(String costScore) {
        this.costScore = costScore;
    }

    public String getOverplusScore() {
        return overplusScore;
    }

    public void setOverplusScore(String overplusScore) {
        this.overplusScore = overplusScore;
    }

    public String getOpenWay() {
        return openWay;
    }

    public void setOpenWay(String openWay) {
        this.openWay = openWay;
    }
}
