/*
 * Looks up six views by id under a root view and stores them in fields of the image-edit activity,
 * then nulls those fields again in unbind. Each lookup fails if its id is absent or the view has
 * another type.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class ImageEditActivity_ViewBinding implements Unbinder {
  private ImageEditActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public ImageEditActivity_ViewBinding(ImageEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when a lookup fails.
    target.editRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_edit, "field 'editRecyclerView'", RecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvDeleteImgs = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDeleteImgs'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageButton.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_menu_title_menu, "field 'tvBack'", TextView.class);
    target.tvNoMoreImg = Utils.findRequiredViewAsType(source, R.id.tv_no_more_img, "field 'tvNoMoreImg'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.editRecyclerView = null;
    target.tvSelectAll = null;
    target.tvDeleteImgs = null;
    target.imgBack = null;
    target.tvBack = null;
    target.tvNoMoreImg = null;
  }
}
