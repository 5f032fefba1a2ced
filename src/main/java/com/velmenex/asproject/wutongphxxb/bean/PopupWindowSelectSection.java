/*
 * Turns PopupWindowSelectBean data into SectionEntity rows: the first constructor passes a header
 * flag and title to the superclass, and the second wraps one bean.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PopupWindowSelectSection extends SectionEntity<PopupWindowSelectBean> {

    public PopupWindowSelectSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PopupWindowSelectSection(PopupWindowSelectBean popupWindowSelectBean) {
        super(popupWindowSelectBean);
    }
}
