/*
 * Binds the eight view fields of PictureSelectActivity to their layout views and releases them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up each id in source and casts it to the field's type. unbind nulls those fields and the stored
 * target, so a second call throws.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class PictureSelectActivity_ViewBinding implements Unbinder {
    private PictureSelectActivity target;

    public PictureSelectActivity_ViewBinding(PictureSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PictureSelectActivity_ViewBinding(PictureSelectActivity target, View source) {
        this.target = target;

        // Each lookup fails if the view is absent or of another type, and the field description is
        // passed so the failure message names the field.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_image_show_name, "field 'etName'", EditText.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_image_show_type, "field 'tvType'", TextView.class);
        target.spType = Utils.findRequiredViewAsType(source, R.id.sp_image_show, "field 'spType'", Spinner.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_image_show_photo, "field 'rvPhoto'", RecyclerView.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_image_show_update, "field 'btnUpdate'", Button.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu_title_menu, "field 'tvTitleMenu'", TextView.class);
    }

    @Override
    public void unbind() {
        PictureSelectActivity target = this.target;
        // Clearing target first lets unbind run only once; a later call finds null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvType = null;
        target.spType = null;
        target.rvPhoto = null;
        target.btnUpdate = null;
        target.imgBack = null;
        target.tvTitle = null;
        target.tvTitleMenu = null;
    }
}
