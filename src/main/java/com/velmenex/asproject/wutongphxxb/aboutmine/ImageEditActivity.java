/*
 * Lets the user select company images in a three-column grid and delete them through
 * ImageEditShowPresenter. onCreate binds views, shows a progress dialog and asks the presenter for
 * the image list. The presenter reports back through the IImageEditShowView methods, whose UI work
 * is posted with runOnUiThread. Selection state lives in CompanyImageNewManagerAdapter, and the
 * "select all" label is synced from the adapter after item taps. Deleting collects the selected
 * ids, confirms with a dialog, and sends them as one ";"-joined string; on success the screen
 * finishes with RESULT_OK.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutmine.IView.IImageEditShowView;
import com.velmenex.asproject.wutongphxxb.aboutmine.persenter.ImageEditShowPresenter;
import com.velmenex.asproject.wutongphxxb.adapter.CompanyImageNewManagerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.view.MyCustomLoadMoreView;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.ActivityDeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageEditActivity extends BaseActivity implements IImageEditShowView, View.OnClickListener {
    @BindView(R.id.recycler_view_edit)
    RecyclerView editRecyclerView;
    @BindView(R.id.tv_no_more_img)
    TextView tvNoMoreImg;
    @BindView(R.id.tv_delete)
    TextView tvDeleteImgs;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_menu_title_menu)
    TextView tvBack;
    @BindView(R.id.im_back)
    ImageButton imgBack;

    /**
     * Pixel edge length of one grid cell; stays -1 until initData computes it.
     */
    private int moreImgsSize =-1;
    /**
     * Mirrors what the select-all label currently shows.
     */
    private boolean selectAll =false;
    private boolean displayImgsDelete =false;
    private List<CompanyAllImagesBean.DisplayImgsBean> imgList=new ArrayList<>();
    /**
     * Filled by deletePic with the items that were not selected.
     */
    private List<CompanyAllImagesBean.DisplayImgsBean> imgDeletedList=new ArrayList<>();
    /**
     * Copy of the display images last received in setAdapterData.
     */
    private List<CompanyAllImagesBean.DisplayImgsBean> displayImgList=new ArrayList<>();
    /**
     * Ids of the selected items as strings, rebuilt on each delete press.
     */
    private List<String> deleteImgs=new ArrayList<>();
    private List<Integer> displayImgsOld=new ArrayList<>();
    /**
     * Built by deleteSelectedPic and sent again unchanged by uploadDeleteImgs.
     */
    private StringBuilder stringBuilder;
    private ImageEditShowPresenter mPresenter;
    private CompanyImageNewManagerAdapter mEditAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_show);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        showProgressDialog();
        mPresenter=new ImageEditShowPresenter(this,this);
        mPresenter.getImageList();
        int[] size= PhoneUtils.getSize(this);
        int padding=DensityUtil.dp2px(this,10F);
        // Three columns with four 10dp gaps: at 1080 px width and 10dp = 30 px, the size is (1080
        // - 120) / 3 = 320 px. It must be set before initAdapter passes it to setImgSizes.
        moreImgsSize=(size[0]-padding*4) / 3;
        initAdapter();
        tvDeleteImgs.setOnClickListener(this::onClick);
        tvSelectAll.setOnClickListener(this::onClick);
        imgBack.setOnClickListener(this::onClick);
        tvBack.setOnClickListener(this::onClick);

    }
    private void updateDisplayImages(){
         for(int i=0;i<displayImgList.size();i++){
             displayImgsOld.add(displayImgList.get(i).getId());
         }
         // Sends the collected ids as a JSON array, for example ids 5 and 9 give "[5,9]".
         String json=new Gson().toJson(displayImgsOld);
         mPresenter.updateDispalyImgs(json);
    }
    private void initAdapter() {
        // The adapter starts with no data; items arrive through addData in setAdapterData.
        mEditAdapter = new CompanyImageNewManagerAdapter(R.layout.item_image_company, null);
        mEditAdapter.setLoadMoreView(new MyCustomLoadMoreView());
        mEditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_company_img:
                        // A checkbox tap only syncs the label, while an image or name tap first
                        // calls changePosition on that item.
                        checkListState();
                        break;
                    case R.id.tv_image_name:
                    case R.id.img_compant:
                        mEditAdapter.changePosition(position);
                        checkListState();
                        break;
                    default:
                        break;
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(ImageEditActivity.this, 3);
        editRecyclerView.setLayoutManager(manager);
        editRecyclerView.setAdapter(mEditAdapter);
        mEditAdapter.setImgSizes(moreImgsSize);
        mEditAdapter.setDeleteImg(true);
    }
    private void deletePic(){
        // Lists are cleared so each press starts fresh. A snapshot of adapter data is split into
        // selected ids (for example ["3","7"]) and unselected items.
        imgList.clear();
        imgDeletedList.clear();
        deleteImgs.clear();
        imgList.addAll(mEditAdapter.getData());
        int size=imgList.size();
        for(int i=0;i<size;i++){
            if(imgList.get(i).isSelected()){
                deleteImgs.add((imgList.get(i).getId())+"");
            }else{
                imgDeletedList.add(imgList.get(i));
            }
        }
        // The confirm dialog appears only when something is selected; its cancel does nothing, and
        // with nothing selected a toast is shown.
        if(deleteImgs.size()>0){
            new ActivityDeleteDialog(this, new ActivityDeleteDialog.DeleteListener() {
                @Override
                public void delete() {
                    deleteSelectedPic();
                }

                @Override
                public void cancel() {

                }
            }).show();
        }else{
            showShortString("您没有选择图片~");
        }
    }
    private void deleteSelectedPic(){
        showProgressDialog();
        stringBuilder=new StringBuilder();
        for(int i=0;i<deleteImgs.size();i++){
            // Each id is followed by ";", so ["3","7"] becomes "3;7;".
            stringBuilder.append(deleteImgs.get(i)).append(";");
        }
        mPresenter.deletePic(stringBuilder.toString());
    }
    private boolean checkDisplyImgs(){
        for(int i=0;i<deleteImgs.size();i++){
            for(int j=0;j<displayImgList.size();j++){
                // Removes each display image matched by a selected id and records that in
                // displayImgsDelete, which is returned.
                if(deleteImgs.get(i).contains(""+displayImgList.get(j).getId())){
                    displayImgList.remove(j);
                    displayImgsDelete =true;
                }
            }
        }
        return displayImgsDelete;
    }
    private void changeSelectState(){
        // Flips selectAll, swaps the icon and colour, and tells the adapter to check or uncheck
        // every item. setBounds is needed because setCompoundDrawables draws using the drawable's
        // bounds.
        if(selectAll){
            tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
            Drawable drawable= ContextCompat.getDrawable(this,R.drawable.icon_single_normal);
            drawable.setBounds( 0,0,drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvSelectAll.setCompoundDrawables(null,drawable,null,null);
            selectAll =false;
            mEditAdapter.changeListState(false);
        }else{
            Drawable drawable= ContextCompat.getDrawable(this,R.drawable.icon_single_checked);
            drawable.setBounds( 0,0,drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
            tvSelectAll.setCompoundDrawables(null,drawable,null,null);
            selectAll =true;
            mEditAdapter.changeListState(true);
        }
    }
    /**
     * Same visual update as changeSelectState, but it leaves the adapter's items alone, for when
     * the label follows individual taps.
     */
    private void changeSelect(boolean isTrue){
        if(!isTrue){
            tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
            Drawable drawable= ContextCompat.getDrawable(this,R.drawable.icon_single_normal);
            drawable.setBounds( 0,0,drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvSelectAll.setCompoundDrawables(null,drawable,null,null);
            selectAll =false;
        }else{
            Drawable drawable= ContextCompat.getDrawable(this,R.drawable.icon_single_checked);
            drawable.setBounds( 0,0,drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.color_title_bg));
            tvSelectAll.setCompoundDrawables(null,drawable,null,null);
            selectAll =true;
        }
    }
    private void checkListState() {
        int state =mEditAdapter.checkItemCheckedState();
        // Adapter state 1 shows the label as checked, 0 and 2 show it unchecked, and any other
        // value leaves it unchanged.
        switch (state){
            case 0:
            case 2:
                changeSelect(false);
                break;
            case 1:
                changeSelect(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_select_all:
                changeSelectState();
                break;
            case R.id.tv_delete:
                deletePic();
                break;
            case R.id.im_back:
            // The back icon and the title text both finish without setting a result.
            case R.id.tv_menu_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void setAdapterData(List<CompanyAllImagesBean.DisplayImgsBean> otherImgs, List<CompanyAllImagesBean.DisplayImgsBean> displayImgs) {
        // Display images are added before the others, so they come first in the grid. A footer is
        // added when the total is over 12, for example 5 + 8 = 13.
        runOnUiThread(()->{
            dismissProgressDialog();
            displayImgList.clear();
            displayImgList.addAll(displayImgs);
            mEditAdapter.addData(displayImgs);
            mEditAdapter.addData(otherImgs);
            if(displayImgList.size()+otherImgs.size()>12){
                View footerView=getLayoutInflater().inflate(R.layout.layout_item_no_more_empty,null);
                mEditAdapter.addFooterView(footerView);
            }
        });
    }

    @Override
    public void showEmptyView(String msg) {
        // An empty message only dismisses the progress dialog. A message containing the
        // network-error marker is replaced by a generic toast, and any other message is shown as
        // it is.
        if(TextUtilsWT.isEmpty(msg)){
            runOnUiThread(()->{
                dismissProgressDialog();
            });
        }else{
            if(msg.contains("网络错误")){
                runOnUiThread(()->{
                    dismissProgressDialog();
                    showShortString("网络状态不佳，请稍后重试~");
                });

            }else{
                runOnUiThread(()->{
                    dismissProgressDialog();
                    showShortString(msg);
                });
            }
        }
    }

    @Override
    public void finishSelfWithResult() {
        runOnUiThread(()->{
            dismissProgressDialog();
            showShortString("已删除所选图片~");
            // RESULT_OK tells the calling screen that images were removed.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void uploadDeleteImgs() {
        // Resends the same joined id string that deleteSelectedPic built.
        mPresenter.deletePic(stringBuilder.toString());
    }

    @Override
    public void showNetWorkError() {
        runOnUiThread(()->{
            dismissProgressDialog();
            showDialog("温馨提示","网络不给力，请检查网络",1,"取消", "重试", new SampleDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    // Retry asks the presenter to refresh and closes the dialog, while the
                    // negative choice closes it and finishes the screen.
                    mPresenter.refreshData();
                    dismissDialog();
                }

                @Override
                public void onNegative() {
                    dismissDialog();
                    finish();
                }
            });
        });
    }


}
