/*
 * Declares, over IBaseView, a contact list screen that fills or extends its list and hands Intents
 * back for editing or returning.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import android.content.Intent;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;

import java.util.ArrayList;

public interface ILinkManView extends IBaseView {
    void initAdapter();

    void setViewBack();

    void setTitle(String title);

    void refreshData();

    /**
     * Both list methods require an ArrayList, not just any List.
     */
    void initLinkManList(ArrayList<FrequentLinkMan> linkMen);

    void loadMoreData(ArrayList<FrequentLinkMan> linkMen);

    void toLinkManOperate(Intent intent);

    void backToPublish(Intent intent);
}
