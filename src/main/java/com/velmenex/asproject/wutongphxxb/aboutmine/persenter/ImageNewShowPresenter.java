/*
 * Pages through the company image set, starting at page 1, and tells the view to fill, extend,
 * empty or show an error. getMoreData raises the page before requesting, and the callbacks lower
 * it again on failure. That way a failed page is asked for again on the next scroll. The
 * display-image update comes in a fire-and-forget form and in one that hands the outcome to the
 * caller.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.persenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutmine.IView.IImageNewShowView;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowImpl;
import com.velmenex.asproject.wutongphxxb.biz.IImageShowModule;

public class ImageNewShowPresenter extends WTBasePresenter<IImageNewShowView> {
    private Context mContext;
    private IImageNewShowView iImageNewShowView;
    private IImageShowModule imageShowModule;
    /**
     * Current page, 1-based; refreashData resets it and getMoreData raises it before each request.
     */
    private int indexPage=1;
    public ImageNewShowPresenter(Context mContext, IImageNewShowView iImageNewShowView) {
        this.mContext=mContext;
        this.iImageNewShowView=iImageNewShowView;
        imageShowModule=new ImageShowImpl();
    }
    public void getImageList(){
        imageShowModule.getNewAllPic(indexPage, new IImageShowModule.ImagesRequestResult() {
            @Override
            public void onSuccess(CompanyAllImagesBean bean) {
                if (bean==null){
                    iImageNewShowView.showShortString("没有数据返回");
                }else {
                    // Later pages pass only the other images and skip the empty check, so an empty
                    // page reaches loadMoreData as is.
                    if (indexPage!=1){
                        iImageNewShowView.loadMoreData(bean.getOtherImgs());
                    }else {
                        // Page 1 with no display images shows the empty view even if other images
                        // exist.
                        if (bean.getDisplayImgs()==null||bean.getDisplayImgs().size()<1){
                            iImageNewShowView.showEmptyView();
                        }else {
                            iImageNewShowView.setAdapterData(bean.getOtherImgs(),bean.getDisplayImgs());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String reason) {
                // On page 1 the view shows the empty state. Later pages roll the index back, e.g.
                // a failed page 3 returns it to 2, so the next getMoreData retries 3.
                if (indexPage==1){
                    iImageNewShowView.showEmptyView();
                }else {
                    indexPage--;
                }
            }

            @Override
            public void onNetError(String reason) {
                // Rolls back the same way but never below 1, and the error view shows on every
                // page.
                if (indexPage>1){
                    indexPage--;
                }
                iImageNewShowView.showNetWorkError();
            }
        });
    }

    public void refreashData(){
        indexPage=1;
        getImageList();
    }
    public void getMoreData(){
        indexPage++;
        getImageList();
    }
    //更新展示的图片列表
    public void updateDispalyImgs(String imgIds) {
        // Both callbacks are empty, so the caller gets no word of success or failure.
        imageShowModule.updateDispalyImgs(imgIds, new IImageShowModule.OperateResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String reason) {
            }
        });
    }
    //更新展示的图片列表
    public void updateDispalyImgs(String imgIds,IImageShowModule.OperateResult operateResult) {
        // Lets the caller handle the outcome itself.
        imageShowModule.updateDispalyImgs(imgIds, operateResult);
    }
}
