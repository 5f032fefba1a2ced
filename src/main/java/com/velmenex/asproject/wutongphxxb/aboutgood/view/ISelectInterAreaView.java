package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

import java.util.ArrayList;

/**
 * The country/region picker as SelectInterAreaPresenter drives it: the areas matching the typed
 * text (country in from_sheng, city in from_shi), or the no-data state.
 */
public interface ISelectInterAreaView extends IBaseView {
    void initAdapter(ArrayList<GoodsSource> goodsSources);

    void showNoDate();
}
