package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;

import java.util.List;

/**
 * Declares, over IBaseView, a merchant list screen with a detailed order form. initAdapter,
 * setAdapterList and loadMoreData take the same merchant list type. Most remaining calls are show
 * and hide pairs for each form block, including From and To, goods, collection, agreement, tip,
 * return and service tags. Getters return the goods fields as Strings and three option states as
 * booleans. ILineDirectView shares most of this shape but differs in several parameter orders.
 */
public interface IForCompanySpeLine extends IBaseView {
    void initAdapter(List<RecommendedMerchant> merchantList);

    void setAdapterList(List<RecommendedMerchant> merchantList);

    void loadMoreData(List<RecommendedMerchant> merchantList);

    void showFromDetail();

    void hideFromDetail();

    void setFromName(String fromName);

    void setFromPhone(String fromPhone);

    void setFromAddressDetail(String fromAddressDetail);

    void showFromHint();

    void hideFromHint();

    void showToDetail();

    void hideToDetail();

    void setToName(String toName);

    void setToPhone(String toPhone);

    void setToAddressDetail(String toAddressDetail);

    void showToHint();

    void hideToHint();

    void showGoodDescription();

    void hideGoodDescription();

    void setGoodName(String goodName);

    void setGoodResult(String goodResult);

    void showInsteadDescription();

    void hideInsteadDescription();

    void showInsteadPriceTag();

    void hideInsteadPriceTag();

    void showMoney();

    void hideMoney();

    void showInsteadPrice();

    void hideInsteadPrice();

    void showAgreement();

    void hideAgreement();

    void showTip();

    void hideTip();

    void showWaring(String waring);

    void showSelect();

    void hideSelect();

    void showList();

    void hideList();

    /**
     * The flags run backList, insteadPrice, keepPrice. ILineDirectView's setSelcetChecked takes
     * keepPrice first and backOrder last, so a call copied between the two compiles but swaps
     * meanings.
     */
    void setSelcetChecked(boolean backList, boolean insteadPrice, boolean keepPrice);

    void showDiatance(String miles);

    void toActivity(Intent intent);

    void finishThis();

    /**
     * Takes type before counts, while ILineDirectView.setReturnOrder takes count before method.
     */
    void setReturnOrder(int type, int counts, String remark);

    void showTag();

    void hideTag();

    void showExpert();

    void hideExpert();

    void hideToNamePhone();

    void showToNamePhone();

    void showReturnTag();

    void hideReturnTag();

    void showReturnDetail();

    void hideReturnDetail();

    void setBtnAcceptText(String text);

    String getGoodName();

    String getSumCount();

    String getSumVolume();

    String getSumWeight();

    String getUnit();

    /**
     * These three getters read back the same three boolean states that setSelcetChecked writes.
     */
    boolean getBackListCheck();

    boolean getInsteadPriceCheck();

    boolean getKeepPriceCheck();

    String getkeepPrice();

    void startActivityForInsteadPrice(Intent intent);

    void startActivityForAreaInfo(Intent intent);

    void startActivityForGoodName(Intent intent);

    void startActivityForReturnOrder(Intent intent);

    void startActivityFromLinkMan(Intent intent);

    void hideReturnOrder();

    void showReturnOrder();

    /**
     * The five Strings are the insurance strategy, pick, send and protect prices, and line total.
     * ILineDirectView's setInsteadPrice has the same five-String shape with entirely different
     * parameters.
     */
    void setInsteadPrice(String supportServiceInsuranceStrategy, String pickPrice, String sendPrice, String protectPrice, String lineTotalPrice);

    void setKeepPricePercent(String keepPricePercent);

    void setProtectPrice(String protectPrice);

    void hideService();

    /**
     * Here the flags mean insurance, pick-up and delivery, unlike the keepPrice, insteadPrice,
     * backOrder flags of the same method in ILineDirectView.
     */
    void showSupportService(boolean isSupportInsurance, boolean isPickUp, boolean isDelivery);

    void showServiceTag();
}
