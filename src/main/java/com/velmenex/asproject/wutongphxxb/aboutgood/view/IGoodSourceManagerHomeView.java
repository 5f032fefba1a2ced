/*
 * Pushes GoodsManageSource lists with an isRefresh flag beside each list, and hands a prepared
 * Intent to the implementer to open bid details.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;

import java.util.List;

public interface IGoodSourceManagerHomeView extends IBaseView {
    void refreshData(List<GoodsManageSource> sourceList, boolean isRefresh);

    void toBidDetail(Intent intent);
}
