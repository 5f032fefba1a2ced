/*
 * Binds one publish-library row for a BaseViewHolder-based list adapter. It styles each row from
 * the item's check flag, then fills in the company name, a location string and the contact name.
 * All binding runs inside one try block.
 */
package com.velmenex.asproject.wutongphxxb.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MyBaseEmptyAdapter;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodLibraryData;

public class MyRlPubAdapter extends MyBaseEmptyAdapter<PublishGoodLibraryData> {

    public MyRlPubAdapter(){
        // Every row inflates item_publish_library. The meaning of the boolean is set by
        // MyBaseEmptyAdapter.
        super(R.layout.item_publish_library,true);
    }
    @Override
    protected void convert(BaseViewHolder helper, PublishGoodLibraryData item) {
        // Any exception while binding is printed and the row stays partly bound. A null getSheng
        // or getShi is treated as empty. One bad item does not stop the list.
        try {
            // A check flag of 0 gives the normal look. Any other value uses the same colors with
            // an 0x80 alpha prefix, which is about half opacity, and switches both icons to their
            // gray versions.
            if (item.getIsCheck() == 0) {
                helper.setTextColor(R.id.tv_library_company_name, Color.parseColor("#333848"))
                .setTextColor(R.id.tv_library_linkman, Color.parseColor("#7e7e88"))
                .setTextColor(R.id.tv_library_location, Color.parseColor("#7e7e88"))
                .setTextColor(R.id.tv_link, Color.parseColor("#7e7e88"))
                .setImageResource(R.id.img_library_linkman, R.drawable.icon_library_linkman)
                .setImageResource(R.id.img_library_lication, R.drawable.icon_library_location);
            } else {
                helper.setTextColor(R.id.tv_library_company_name, Color.parseColor("#80333848"))
                        .setTextColor(R.id.tv_library_linkman, Color.parseColor("#807e7e88"))
                        .setTextColor(R.id.tv_library_location, Color.parseColor("#807e7e88"))
                        .setTextColor(R.id.tv_link, Color.parseColor("#807e7e88"))
                        .setImageResource(R.id.img_library_linkman, R.drawable.icon_library_linkman_gray)
                        .setImageResource(R.id.img_library_lication, R.drawable.icon_library_location_gray);
            }
            String tempSheng = item.getSheng() == null ? "" : item.getSheng();
            String tempShi = item.getShi() == null ? "" : item.getShi();
            // The province and city text is removed from the address before the two are put in
            // front of it, so they are not written twice. For example, sheng "A", shi "B" and
            // dizhi "AB-road" give "A" + "B" + "-road" = "AB-road".
            String strLocation = tempSheng + tempShi + (!TextUtils.isEmpty(item.getDizhi())?item.getDizhi().replace(tempSheng,"").replace(tempShi,""): "");
            helper.setText(R.id.tv_library_company_name, item.getMingcheng())
                    .setText(R.id.tv_library_location, strLocation)
                    .setText(R.id.tv_library_linkman,!TextUtils.isEmpty(item.getLianxiren())?item.getLianxiren():"");

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
