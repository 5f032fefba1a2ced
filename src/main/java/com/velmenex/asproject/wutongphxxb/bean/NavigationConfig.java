/*
 * Stores a set of sixteen boolean feature flags as one Gson JSON string in the private
 * SharedPreferences file velmeNexNavigationConfig, under a key of the same name.
 * createNavigationConfig writes the all-true defaults, getNavigationConfig reads them back, and
 * updateNavigationConfig overwrites them with a given instance. All three must use the same file
 * name and key, or a read will miss the stored value. savePublishInterState is separate: it writes
 * a single text flag to another preferences file.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class NavigationConfig {
    /**
     * Every flag starts true through its initializer, so a fresh instance and the stored defaults
     * have all sixteen switched on.
     */
    private boolean homeTool = true;
    private boolean homeLocation = true;
    private boolean catchOrder = true;
    private boolean mapToList = true;
    private boolean frequent = true;
    private boolean findGood = true;
    private boolean findLogic = true;
    private boolean findAllot = true;
    private boolean showImage = true;
    private boolean selectUnit = true;
    private boolean addPrice = true;
    private boolean findCarByMap = true;
    private boolean goodPlate = true;
    private boolean bidSetup = true;
    private boolean invite = true;
    private boolean consignee = true;

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean isFindAllot() {
        return findAllot;
    }

    public void setFindAllot(boolean findAllot) {
        this.findAllot = findAllot;
    }

    public boolean isFindCarByMap() {
        return findCarByMap;
    }

    public void setFindCarByMap(boolean findCarByMap) {
        this.findCarByMap = findCarByMap;
    }

    public boolean isFindGood() {
        return findGood;
    }

    public void setFindGood(boolean findGood) {
        this.findGood = findGood;
    }

    public boolean isFindLogic() {
        return findLogic;
    }

    public void setFindLogic(boolean findLogic) {
        this.findLogic = findLogic;
    }

    public boolean isFrequent() {
        return frequent;
    }

    public void setFrequent(boolean frequent) {
        this.frequent = frequent;
    }

    public boolean isGoodPlate() {
        return goodPlate;
    }

    public void setGoodPlate(boolean goodPlate) {
        this.goodPlate = goodPlate;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isAddPrice() {
        return addPrice;
    }

    public void setAddPrice(boolean addPrice) {
        this.addPrice = addPrice;
    }

    public boolean isCatchOrder() {
        return catchOrder;
    }

    public void setCatchOrder(boolean catchOrder) {
        this.catchOrder = catchOrder;
    }

    public boolean isHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(boolean homeLocation) {
        this.homeLocation = homeLocation;
    }

    public boolean isMapToList() {
        return mapToList;
    }

    public void setMapToList(boolean mapToList) {
        this.mapToList = mapToList;
    }

    public boolean isSelectUnit() {
        return selectUnit;
    }

    public void setSelectUnit(boolean selectUnit) {
        this.selectUnit = selectUnit;
    }

    public boolean isBidSetup() {
        return bidSetup;
    }

    public void setBidSetup(boolean bidSetup) {
        this.bidSetup = bidSetup;
    }

    public boolean isConsignee() {
        return consignee;
    }

    public void setConsignee(boolean consignee) {
        this.consignee = consignee;
    }

    /**
     * Gson uses this no-arg constructor when it reads the stored JSON, so the field initializers
     * run first. A flag missing from older stored JSON therefore stays true rather than becoming
     * false.
     */
    public NavigationConfig() {

    }

    public boolean isHomeTool() {
        return homeTool;
    }

    public void setHomeTool(boolean homeTool) {
        this.homeTool = homeTool;
    }


    /**
     * Replaces any stored config with all-true defaults. apply() updates the in-memory preferences
     * at once and writes to disk in the background.
     */
    public static void createNavigationConfig(Context context) {
        SharedPreferences.Editor editSplash = context.getSharedPreferences("velmeNexNavigationConfig", Context
                .MODE_PRIVATE).edit();
        editSplash.putString("velmeNexNavigationConfig", new Gson()
                .toJson(new NavigationConfig()));
        editSplash.apply();
    }

    /**
     * Returns null when nothing is stored, because the empty-string default fails the
     * TextUtils.isEmpty check. Callers must handle null, and Gson throws on stored text that is
     * not valid JSON.
     */
    public static NavigationConfig getNavigationConfig(Context context) {
        SharedPreferences pf = context.getSharedPreferences("velmeNexNavigationConfig", Context
                .MODE_PRIVATE);
        String json = pf.getString("velmeNexNavigationConfig", "");

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, NavigationConfig.class);
    }

    /**
     * A null config is ignored, leaving the stored value unchanged. Otherwise the whole object is
     * reserialised, so every flag is overwritten.
     */
    public static void updateNavigationConfig(Context context, NavigationConfig config) {
        if (null == config) {
            return;
        }
        SharedPreferences.Editor editSplash = context.getSharedPreferences("velmeNexNavigationConfig", Context
                .MODE_PRIVATE).edit();
        editSplash.putString("velmeNexNavigationConfig", new Gson()
                .toJson(config));
        editSplash.apply();
    }

    /**
     * Writes the text "true", not a boolean, under key save in the interPublish file. It returns
     * true once the write is queued and false only when the preferences object is null.
     */
    public static boolean savePublishInterState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("interPublish",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("save", "true");
            edit.apply();
            return true;
        }
        return false;
    }
}
