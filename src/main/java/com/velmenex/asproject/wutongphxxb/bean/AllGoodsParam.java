package com.velmenex.asproject.wutongphxxb.bean;

import java.util.ArrayList;

public class AllGoodsParam {
    /**
     * A field-based serializer uses the name AllGoods, not the AllGoodsList name of the accessors.
     */
    private ArrayList<AllGoods> AllGoods;

    public ArrayList<AllGoods> getAllGoodsList() {
        return AllGoods;
    }

    public void setAllGoodsList(ArrayList<AllGoods> AllGoods) {
        this.AllGoods = AllGoods;
    }
}
