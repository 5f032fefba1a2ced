package com.velmenex.asproject.wutongphxxb.ui.fragments;

import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;

/**
 * Base of the fragments of this package: the shared BaseFragment (host activity, toasts,
 * progress dialog) under the name they extend.
 */
public abstract class BaseMeFragment extends BaseFragment {
}
