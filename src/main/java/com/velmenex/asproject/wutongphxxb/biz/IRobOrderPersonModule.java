/*
 * Contract for loading the people who grabbed an order for a goods entry and for pulling goods to
 * one of them, with results delivered through listener callbacks.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.RobOrderPerson;

import java.util.List;

public interface IRobOrderPersonModule extends IOnInternetErrorModule {
    void getRobOrderPerson(int pid, String goodsId, IGetDataListener getDataListener);

    void pullGood(RobOrderPerson robOrderPerson, IPullResultListener pullResultListener);

    interface IGetDataListener {
        void Success(List<RobOrderPerson> list);

        void Failed(String msg);
    }

    interface IPullResultListener {
        void Success();

        void Failed();
    }
}
