/*
 * Connects GoodCompletePopWindow's imgComlplete field to the img_comlplete view of the inflated
 * layout, and clears it again in unbind.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class GoodCompletePopWindow_ViewBinding implements Unbinder {
  private GoodCompletePopWindow target;

  public GoodCompletePopWindow_ViewBinding(GoodCompletePopWindow target, View source) {
    this.target = target;

    // Throws if the layout lacks img_comlplete or if it is not an ImageView; the message names the
    // field.
    target.imgComlplete = Utils.findRequiredViewAsType(source, R.id.img_comlplete, "field 'imgComlplete'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodCompletePopWindow target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgComlplete = null;
  }
}
