/*
 * Fetches the company image set through an ImageShowImpl and turns each outcome into one view
 * call: a toast, the empty view, a network error or the two image lists. It also relays the
 * results of changing which images are displayed and of deleting images. Results arrive through
 * callbacks, and the only state kept is the page index.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.persenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutmine.IView.IImageEditShowView;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowImpl;
import com.velmenex.asproject.wutongphxxb.biz.IImageShowModule;

public class ImageEditShowPresenter extends WTBasePresenter<IImageEditShowView> {
    private Context mContext;
    private IImageEditShowView iImageEditShowView;
    private IImageShowModule imageShowModule;
    /**
     * Sent with every list request; no method here raises it, so each request asks for page 0.
     */
    private int indexPage=0;
    public ImageEditShowPresenter(Context mContext,IImageEditShowView iImageEditShowView) {
        this.mContext=mContext;
        this.iImageEditShowView=iImageEditShowView;
        imageShowModule=new ImageShowImpl();
    }
    public void getImageList(){
        imageShowModule.getNewAllPic(indexPage, new IImageShowModule.ImagesRequestResult() {
            @Override
            public void onSuccess(CompanyAllImagesBean bean) {
                // A null bean only shows a toast and leaves whatever the view shows in place.
                if (bean==null){
                    iImageEditShowView.showShortString("没有数据返回");
                }else {
                    // A missing or empty display list counts as no data even when other images
                    // came back.
                    if (bean.getDisplayImgs()==null||bean.getDisplayImgs().size()<1){
                        iImageEditShowView.showEmptyView("");
                    }else {
                        iImageEditShowView.setAdapterData(bean.getOtherImgs(),bean.getDisplayImgs());
                    }
                }
            }

            @Override
            public void onFailed(String reason) {
                iImageEditShowView.showShortString(reason);
                // The page stays 0, so a failure always swaps the list for the empty view after
                // the toast.
                if (indexPage==0){
                    iImageEditShowView.showEmptyView("");
                }
            }

            @Override
            public void onNetError(String reason) {
                // Network failures skip the toast and drop the reason.
                iImageEditShowView.showNetWorkError();
            }
        });
    }
    public void refreshData(){
        indexPage=0;
        getImageList();
    }
    //更新展示的图片列表
    public void updateDispalyImgs(String imgIds) {
        // imgIds is passed through unchanged; on success the view is told to upload deletions, and
        // on failure the reason is shown through the empty view.
        imageShowModule.updateDispalyImgs(imgIds, new IImageShowModule.OperateResult() {
            @Override
            public void onSuccess() {
                iImageEditShowView.uploadDeleteImgs();
            }

            @Override
            public void onFailed(String reason) {
                iImageEditShowView.showEmptyView(reason);
            }
        });
    }
    //删除图片
    public void deletePic(String imgids) {
        // Success closes the screen with a result; failure shows the reason through the empty
        // view.
        imageShowModule.deletePics(imgids, new IImageShowModule.OperateResult() {
            @Override
            public void onSuccess() {
                iImageEditShowView.finishSelfWithResult();
            }

            @Override
            public void onFailed(String reason) {
                iImageEditShowView.showEmptyView(reason);
            }
        });
    }
}
