/*
 * Finds the information list's title text, refresh header, list, footer and refresh layout under a
 * root view and stores them on the activity, then makes taps on the back image call the activity's
 * onClick. Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is absent
 * or the view has another type. unbind undoes every assignment and may run only once.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;

//信息列表
public class WtInformationActivity_ViewBinding implements Unbinder {
  private WtInformationActivity target;

  /**
   * The back view, held so unbind can take its click listener off again.
   */
  private View view7f0902d0;

  public WtInformationActivity_ViewBinding(WtInformationActivity target) {
    // With no root given, the whole window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WtInformationActivity_ViewBinding(final WtInformationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.classicsHead = Utils.findRequiredViewAsType(source, R.id.classics_head, "field 'classicsHead'", ClassicsHeader.class);
    target.rcyInformation = Utils.findRequiredViewAsType(source, R.id.rcy_information, "field 'rcyInformation'", RecyclerView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onClick'");
    view7f0902d0 = view;
    // ButterKnife's debouncing listener lets rapid repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WtInformationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.classicsHead = null;
    target.rcyInformation = null;
    target.footer = null;
    target.smartLayout = null;

    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
  }
}
