/*
 * Lets a caller toggle and fill a cost breakdown: show and hide pairs for the pick, send and
 * protect prices, and String setters for those prices plus the line and total price.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface ICostDetailView extends IBaseView {
    void finishThis();

    void toManagerGood();

    void hidePickPrice();

    void showPickPrice();

    void hideSendPrice();

    void showSendPrice();

    void hideProtectPrice();

    void showProtectPrice();

    /**
     * Unlike the three price rows, the line has only a hide call here and no show counterpart.
     */
    void hideLine();

    void setPickPrice(String pickPrice);

    void setSendPrice(String sendPrice);

    void setProtectPrice(String protectPrice);

    void setLinePrice(String linePrice);

    void setTotalPrice(String totalPrice);
}
