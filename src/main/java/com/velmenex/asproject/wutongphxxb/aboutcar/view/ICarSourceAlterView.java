package com.velmenex.asproject.wutongphxxb.aboutcar.view;

/**
 * Message callbacks for the screen that edits an existing car source.
 */
public interface ICarSourceAlterView {
    void setMessage(String msg);//弹出消息

    void setDialogMessage(String msg);//添加到货弹出消息

}
