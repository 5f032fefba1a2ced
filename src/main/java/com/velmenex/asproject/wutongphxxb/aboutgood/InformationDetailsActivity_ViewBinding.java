/*
 * Connects InformationDetailsActivity to its layout: the constructor looks up the web view,
 * progress bar and title and stores them in the activity's fields, and wires the back button to
 * onClick. unbind clears those fields and the listener again.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

// 资讯详情: the ButterKnife binding of InformationDetailsActivity's @BindView fields and back button.
public class InformationDetailsActivity_ViewBinding implements Unbinder {
  private InformationDetailsActivity target;

  private View viewBack;

  public InformationDetailsActivity_ViewBinding(InformationDetailsActivity target) {
    // The window's decor view is the root searched for all the ids below.
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailsActivity_ViewBinding(final InformationDetailsActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws here, and the quoted text names the field
    // in that error.
    target.infoWeb = Utils.findRequiredViewAsType(source, R.id.info_web, "field 'infoWeb'", WebView.class);
    target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.progressBar_web_view, "field 'progressBarWebView'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewBack = Utils.findRequiredView(source, R.id.im_back, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive right after the first, so onClick
    // runs once per tap.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    InformationDetailsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoWeb = null;
    target.progressBarWebView = null;
    target.tvTitle = null;

    // Removing the listener stops the back button from keeping a reference to the activity after
    // unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
