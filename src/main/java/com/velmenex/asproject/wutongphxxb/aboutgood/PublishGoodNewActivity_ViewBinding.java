/*
 * Looks up the activity's web view by R.id.web_view under a root view, which is the window's decor
 * view unless one is passed, and stores it in the activity's webView field; unbind clears both.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.velmenex.asproject.wutongphxxb.R;

//发布货源 (H5): the page's web view
public class PublishGoodNewActivity_ViewBinding implements Unbinder {
  private PublishGoodNewActivity target;

  public PublishGoodNewActivity_ViewBinding(PublishGoodNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishGoodNewActivity_ViewBinding(PublishGoodNewActivity target, View source) {
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PublishGoodNewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.webView = null;
  }
}
