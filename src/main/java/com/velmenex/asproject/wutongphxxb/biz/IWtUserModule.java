package com.velmenex.asproject.wutongphxxb.biz;

import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.LoginCheckBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;

import java.util.ArrayList;
import java.util.HashMap;

public interface IWtUserModule extends IOnInternetErrorModule{
    void writeToShare(WtUser wtUser);

    /**
     * Lists the users saved locally through writeToShare.
     */
    ArrayList<LocalUser> getUserListFromShare();

    void deleteFromShare(String userName);

    /**
     * Removes a saved user matched by id rather than by name.
     */
    void deleteFromShare(int userId);


    void getUserFromServer(String userName, String userPwd, WtUserImpl.OnGetUserInfoListener listener);
    /**
     * Same as getUserFromServer, but also sends crmVid.
     */
    void getUserFromServerWithCrm(String userName, String userPwd, String crmVid, WtUserImpl.OnGetUserInfoListener listener);

    void setDisPlay(DisplayMetrics displayMetrics);

    void completeInfo(HashMap<String, String> args, OnOperateListener listener);

    void deleteAllUser();

    void registerNewUser(HashMap<String, String> args, WtUserImpl.OnGetUserInfoListener listener);

    void updateLoginTime(BDLocation bdLocation);

    interface OnOperateListener{
        void Success();
        void Failed();
    }

    /**
     * Differs from OnOperateListener only by passing the result string on success.
     */
    interface OnOperateListener2{
        void Success(String result);
        void Failed();
    }

    interface OnPostListener{
        void Success(String result);
        void Failed(String msg);
    }

    interface OnNetPresentListener{
        void Success(int present, int total);
        void Failed(String msg);
    }
    interface onLoginCheck {
        void Success(LoginCheckBean bean);
        void Failed(String msg);
    }
}
