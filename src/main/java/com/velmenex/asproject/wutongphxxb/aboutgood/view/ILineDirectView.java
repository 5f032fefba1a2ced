/*
 * Declares, over IBaseView, a merchant list screen with an order form, mostly matching
 * IForCompanySpeLine. It adds count, volume, weight and unit setters, and getters for expected
 * price, remark and a default FrequentLinkMan. Its toActivity takes a request code. The option
 * flags, return-order and collection setters take their arguments in different orders or meanings
 * from IForCompanySpeLine. Values still cross as Strings, booleans and prepared Intents.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;

import java.util.List;

public interface ILineDirectView extends IBaseView {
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
     * Flag order here is keepPrice, insteadPrice, backOrder, the reverse ends of
     * IForCompanySpeLine's backList, insteadPrice, keepPrice, so a call moved between them
     * compiles but swaps the first and last flags.
     */
    void setSelcetChecked(boolean keepPrice, boolean insteadPrice, boolean backOrder);

    void showDiatance(String miles);

    /**
     * Takes a request code beside the Intent, unlike the one-argument toActivity in
     * IForCompanySpeLine.
     */
    void toActivity(Intent intent, int requestCode);

    void finishThis();

    /**
     * count and method share the int type, so only the argument order keeps them apart.
     */
    void setReturnOrder(int count, int method, String require);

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

    /**
     * The unit is read as a String here and written back through setGoodUnit, also as a String.
     */
    String getUnit();

    boolean getBackListCheck();

    boolean getInsteadPriceCheck();

    boolean getKeepPriceCheck();

    String getkeepPrice();

    /**
     * setCount, setGoodVolume and setGoodWight write back the values that getSumCount,
     * getSumVolume and getSumWeight read; IForCompanySpeLine has no such setters.
     */
    void setCount(String sumCount);

    void setGoodVolume(String sumVolume);

    void setGoodWight(String sumWeight);

    void startActivityForInsteadPrice(Intent intent);

    void startActivityForAreaInfo(Intent intent);

    void startActivityForGoodName(Intent intent);

    void startActivityForReturnOrder(Intent intent);

    void startActivityFromLinkMan(Intent intent);

    void hideReturnOrder();

    void showReturnOrder();

    /**
     * Five Strings are passed by position, and a swapped argument compiles without
     * complaint.
     */
    void setInsteadPrice(String insteadPrice, String receivePersonName, String signAccount, String bankName, String bankNo);

    void setKeepPricePercent(String keepPricePercent);

    void setProtectPrice(String protectPrice);

    void hideService();

    /**
     * Uses the same keepPrice, insteadPrice, backOrder order as setSelcetChecked in this
     * interface, not the insurance, pick-up, delivery meaning in IForCompanySpeLine.
     */
    void showSupportService(boolean keepPrice, boolean insteadPrice, boolean backOrder);

    void setGoodUnit(String ss);

    void showServiceTag();

    /**
     * getExpectPrice, getDefault and getRemark have no counterparts in IForCompanySpeLine.
     */
    String getExpectPrice();

    FrequentLinkMan getDefault();

    String getRemark();

    /**
     * The rate arrives as a String, so the caller formats it before the call.
     */
    void showProtectDialog(String rate);
}
