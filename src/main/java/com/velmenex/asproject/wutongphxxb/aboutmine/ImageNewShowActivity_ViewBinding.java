/*
 * Binds fourteen view fields of ImageNewShowActivity to views looked up by id under a root view,
 * and nulls them again in unbind. Both constructors set the fields, and the activity's field names
 * appear in the lookup messages. The target reference is the only state: it is non-null from
 * construction until unbind clears it, and a second unbind call fails.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class ImageNewShowActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were set; null means the bindings have already been cleared.
   */
  private ImageNewShowActivity target;

  public ImageNewShowActivity_ViewBinding(ImageNewShowActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content; the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImageNewShowActivity_ViewBinding(ImageNewShowActivity target, View source) {
    this.target = target;

    // Each Butterknife lookup throws if the id is absent or the view is not of the given class;
    // the quoted field name is used only in that error message.
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_company_img, "field 'recyclerViewImg'", RecyclerView.class);
    target.recyclerViewMoreImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_img_more, "field 'recyclerViewMoreImg'", RecyclerView.class);
    target.llNoDateView = Utils.findRequiredViewAsType(source, R.id.ll_no_date_view, "field 'llNoDateView'", LinearLayout.class);
    target.rlCompantImages = Utils.findRequiredViewAsType(source, R.id.rl_company_images, "field 'rlCompantImages'", RelativeLayout.class);
    target.btnUploadImage = Utils.findRequiredViewAsType(source, R.id.btn_upload_image, "field 'btnUploadImage'", Button.class);
    target.cbEditImgs = Utils.findRequiredViewAsType(source, R.id.cb_edit_imgs, "field 'cbEditImgs'", CheckBox.class);
    target.tvUserGuide = Utils.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'tvUserGuide'", TextView.class);
    target.tvDisplayPicturesMore = Utils.findRequiredViewAsType(source, R.id.tv_display_pictures_more, "field 'tvDisplayPicturesMore'", TextView.class);
    target.flUploadImgs = Utils.findRequiredViewAsType(source, R.id.fl_upload_imgs, "field 'flUploadImgs'", FrameLayout.class);
    target.inBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'inBack'", ImageButton.class);
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title_menu, "field 'tvMenuTitle'", TextView.class);
    target.llDisplay = Utils.findRequiredViewAsType(source, R.id.ll_display, "field 'llDisplay'", LinearLayout.class);
    // Bound as a plain View, so no type check is made for this one.
    target.viewPopupWindow = Utils.findRequiredView(source, R.id.view_popup_window, "field 'viewPopupWindow'");
    target.rlCompanyImgMore = Utils.findRequiredViewAsType(source, R.id.rl_company_images_more, "field 'rlCompanyImgMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageNewShowActivity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the activity
    // after this call.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view tree is not
    // kept alive through them.
    target.recyclerViewImg = null;
    target.recyclerViewMoreImg = null;
    target.llNoDateView = null;
    target.rlCompantImages = null;
    target.btnUploadImage = null;
    target.cbEditImgs = null;
    target.tvUserGuide = null;
    target.tvDisplayPicturesMore = null;
    target.flUploadImgs = null;
    target.inBack = null;
    target.tvMenuTitle = null;
    target.llDisplay = null;
    target.viewPopupWindow = null;
    target.rlCompanyImgMore = null;
  }
}
