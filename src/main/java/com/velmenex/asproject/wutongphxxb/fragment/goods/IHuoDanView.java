/*
 * Gives a host view its tab titles, then those titles with their fragments for a ViewPager.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface IHuoDanView {
    /**
     * 设置Table
     */
    void setTab(String[] list);

    /**
     * 设置ViewPager
     */
    void setViewPager(String[] tabTitleList,List<Fragment> fragments);
}
