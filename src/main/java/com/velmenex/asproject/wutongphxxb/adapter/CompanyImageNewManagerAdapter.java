/*
 * Binds company display images into rows that show a name, a picture loaded by Glide, an add icon
 * and a selection checkbox. Three display settings, enableAdd, deleteImg and imgSizes, are set
 * from outside, and each setter rebinds the whole list. Selection is stored on each item bean: the
 * checkbox listener writes it back, while changeListState, changePosition and
 * checkItemCheckedState read or change that same flag across getData(). Taps on the name, picture,
 * add icon and checkbox are registered as child clicks of the base adapter, so the host handles
 * them through its child-click listener.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;

import java.util.List;

public class CompanyImageNewManagerAdapter extends BaseQuickAdapter<CompanyAllImagesBean.DisplayImgsBean, BaseViewHolder> {

    /**
     * Reassigned from getData() at the start of each bulk selection method; convert does not read
     * it.
     */
    List<CompanyAllImagesBean.DisplayImgsBean> listBean ;

    public CompanyImageNewManagerAdapter(int layoutResId, List<CompanyAllImagesBean.DisplayImgsBean> data) {
        super(layoutResId, data);
    }


    private boolean enableAdd = false;


    public void setEnableAdd(boolean enableAdd) {
        this.enableAdd = enableAdd;
        CompanyImageNewManagerAdapter.this.notifyDataSetChanged();

    }

    private boolean deleteImg = false;


    /**
     * The parameter is named enableAdd, but it controls whether the selection checkbox is shown.
     */
    public void setDeleteImg(boolean enableAdd) {
        this.deleteImg = enableAdd;
        CompanyImageNewManagerAdapter.this.notifyDataSetChanged();
    }


    /**
     * Target width and height of each picture in pixels; zero or any value below it keeps the
     * layout's own size.
     */
    private int imgSizes = -1;

    public void setImgSizes(int enableAdd) {
        this.imgSizes = enableAdd;
        CompanyImageNewManagerAdapter.this.notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, final CompanyAllImagesBean.DisplayImgsBean item) {

        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_image_name, item.getImgName());

        RequestOptions options = new RequestOptions().error(R.drawable.icon_image_show_placeholder)
                .placeholder(R.drawable.icon_image_show_placeholder);
        Glide.with(mContext).load(item.getImgUrl())
                .apply(options)
                .into(((ImageView) helper.getView(R.id.img_compant)));

        // Both icons start hidden. The add icon is shown again below when enableAdd is set, while
        // the delete icon stays hidden.
        helper.getView(R.id.img_add).setVisibility(View.GONE);
        helper.getView(R.id.img_delete).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.img_add);
        helper.addOnClickListener(R.id.tv_image_name);
        helper.addOnClickListener(R.id.cb_company_img);
        helper.addOnClickListener(R.id.img_compant);

        // The new listener is attached before setChecked below, so on a recycled row the checkbox
        // update is written to this item and not to the item the row showed before.
        helper.setOnCheckedChangeListener(R.id.cb_company_img, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                item.setSelected(isChecked);

            }
        });


        CheckBox cb_company_img = (CheckBox) helper.getView(R.id.cb_company_img);
        if (item.isSelected()) {//选中状态
            (cb_company_img).setChecked(true);
        } else {
            (cb_company_img).setChecked(false);
        }

        if (enableAdd) {
            ((ImageView) helper.getView(R.id.img_add)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) helper.getView(R.id.img_add)).setVisibility(View.GONE);
        }

        if (deleteImg) {
            ((CheckBox) helper.getView(R.id.cb_company_img)).setVisibility(View.VISIBLE);
        } else {
            ((CheckBox) helper.getView(R.id.cb_company_img)).setVisibility(View.GONE);
        }

        // With imgSizes 300 on a screen where 19dp is 38px, the picture becomes 300 by 300 and the
        // name may be at most 262px wide.
        if (imgSizes > 0) {
            ImageView imgCompany = (ImageView) helper.getView(R.id.img_compant);
            ViewGroup.LayoutParams layoutParams = imgCompany.getLayoutParams();
            layoutParams.height = imgSizes;
            layoutParams.width = imgSizes;
            imgCompany.setLayoutParams(layoutParams);

            imgCompany.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ((TextView) helper.getView(R.id.tv_image_name)).setMaxWidth(imgSizes - DensityUtil.dp2px(mContext,19));
        }

    }


    /**
     * Sets every item's flag to b; an empty list only triggers the rebind.
     */
    public void changeListState(boolean b) {
        listBean = CompanyImageNewManagerAdapter.this.getData();
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).setSelected(b);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the selected items in one pass over getData(). For an empty list the count 0 equals
     * the size 0, so it returns 1. With 5 items and 2 selected it returns 0.
     */
    public int checkItemCheckedState(){

        listBean = CompanyImageNewManagerAdapter.this.getData();

        int xuanzhong = 0 ;
        for (int i = 0 ; i < listBean.size() ; i++){

            if (listBean.get(i).isSelected()){
                xuanzhong = xuanzhong + 1 ;
            }
        }

        //不一样 返回0 半选
        //全部选中 返回1
        //全部不选中 返回2
        if (xuanzhong < listBean.size() && xuanzhong != 0){
            return 0 ;
        } else if (xuanzhong == listBean.size()){
            return 1 ;
        } else {
            return 2 ;
        }
    }

    /**
     * Flips one item's flag and rebinds only that row; the position must lie within getData(), or
     * get throws IndexOutOfBoundsException.
     */
    public void changePosition(int position){

        listBean = CompanyImageNewManagerAdapter.this.getData();
        listBean.get(position).setSelected(!listBean.get(position).isSelected());
        notifyItemChanged(position);
    }

}
