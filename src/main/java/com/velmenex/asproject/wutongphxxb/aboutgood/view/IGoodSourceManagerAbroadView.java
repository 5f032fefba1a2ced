package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNationSource;

import java.util.List;

public interface IGoodSourceManagerAbroadView extends IBaseView {
    /**
     * This is the only method here, and isRefresh arrives in the same call as the list.
     */
    void refreshData(List<GoodsNationSource> nationSourceList, boolean isRefresh);
}
