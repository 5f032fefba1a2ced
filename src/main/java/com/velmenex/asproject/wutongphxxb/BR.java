/*
 * Integer IDs for the data-binding variables _all, mModel and mViewModel.
 */
package com.velmenex.asproject.wutongphxxb;

public class BR {
  public static final int _all = 0;

  public static final int mModel = 1;

  public static final int mViewModel = 2;
}
