/*
 * Contract for new messages: a list fetch by user id and pid returns NewMessage items, while both
 * the count fetch and the state update by message id and user id return text through
 * OnGetCountListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.NewMessage;

import java.util.ArrayList;

public interface INewMessageModule {
    void getNewMessageList(String userId, String pid, OnGetListListener onGetListListener);
    void getNewMessageCount(OnGetCountListener onGetCountListener);
    void updateMessageState(String id, String userId, OnGetCountListener onGetListListener);
    interface OnGetCountListener{
        void Success(String text);
        void Failed(String text);
    }

    interface OnGetListListener{
        void Success(ArrayList<NewMessage> list);
        void Failed(String text);
    }
}
