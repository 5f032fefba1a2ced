package com.velmenex.asproject.wutongphxxb;

/**
 * Base of the presenters of WTBaseActivity screens. V is the view contract the presenter drives;
 * presenters receive their view in their own constructors.
 */
public abstract class WTBasePresenter<V> {
}
