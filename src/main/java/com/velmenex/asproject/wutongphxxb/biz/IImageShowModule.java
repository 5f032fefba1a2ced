/*
 * Declares company picture operations: a listing by pid that returns ImageShowInfo items, a
 * listing by page index that returns one CompanyAllImagesBean, deleting pictures, and choosing
 * which pictures are displayed. Both listing callbacks keep network errors (onNetError) apart from
 * other failures. OperateResult reports only success or a message.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowInfo;

import java.util.ArrayList;

public interface IImageShowModule {

    void getAllPic(int pid, RequestResult requestResult);

    void getNewAllPic(int pageIndex, ImagesRequestResult requestResult);

    void deletePics(String picId, OperateResult operateResult);

    void updateDispalyImgs(String picIds, OperateResult operateResult);

    public interface RequestResult {
        void onSuccess(ArrayList<ImageShowInfo> list);

        void onFailed(String errorMessage);

        void onNetError(String errorMessage);
    }

    public interface ImagesRequestResult {

        void onSuccess(CompanyAllImagesBean bean);

        void onFailed(String error);

        void onNetError(String errorMessage);
    }

    public interface OperateResult {
        void onSuccess();

        void onFailed(String errorMessage);
    }
}
