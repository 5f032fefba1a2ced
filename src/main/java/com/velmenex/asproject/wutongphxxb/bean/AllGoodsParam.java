/*
 * Wraps a list of AllGoods in a field named AllGoods; accessors pass the list reference through
 * uncopied.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.util.List;

public class AllGoodsParam {
    private List<AllGoods> AllGoods;

    public List<AllGoods> getAllGoodsList() {
        return AllGoods;
    }

    public void setAllGoodsList(List<AllGoods> AllGoods) {
        this.AllGoods = AllGoods;
    }
}
