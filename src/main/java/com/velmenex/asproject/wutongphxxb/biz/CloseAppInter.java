package com.velmenex.asproject.wutongphxxb.biz;

/**
 * app退出管理
 */
public interface CloseAppInter {
  /** 退出应用 */
  public void exitClick();
}
