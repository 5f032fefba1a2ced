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

    /**
     * Reloads the current user's profile (Reg_do.ashx type=41) into WTUserManager.
     */
    void getCompleteInfo(OnOperateListener listener);

    /**
     * Asks for the video verification address (Reg_do.ashx type=AuthBuilder); Success gets the
     * data object as JSON text.
     */
    void getIndentifyInfo(OnPostListener listener);

    /**
     * Sends the face/ID verification result (params carry type=AuthResult).
     */
    void updataIndentifyInfo(HashMap<String, String> params, OnPostListener listener);

    /**
     * Tells whether the account (phone) is registered and as which user type.
     */
    void checkUsabilityNew(String account, onLoginCheck listener);

    /**
     * Logs in with phone and SMS code (token type 1); a new user is registered with the invite
     * code and area id.
     */
    void getUserFromServerWithMobile(String phone, String inviteCode, String areaId, String smsCode, WtUserImpl.OnGetUserInfoListener listener);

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
