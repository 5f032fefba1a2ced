/*
 * Connects ComplaintActivity's view fields to the views found under a given root view. It sends
 * clicks on the back button, the call-service view and the submit view to target.onClick through
 * debouncing listeners. unbind undoes all of this, and it can run only once per binding. The
 * single-argument constructor looks up views under the window's decor view, so the activity's
 * content must already be set when it runs.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * The three clickable views are kept here only so that unbind can detach their listeners after
   * the target's own fields have been cleared.
   */
  private View viewImbTitleBack;

  private View viewCallService;

  private View viewTvSubmit;

  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description is
    // used in that error message; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.imb_title_back, "field 'imbTitleBack' and method 'onClick'");
    target.imbTitleBack = Utils.castView(view, R.id.imb_title_back, "field 'imbTitleBack'", ImageButton.class);
    viewImbTitleBack = view;
    // Repeated clicks in quick succession are filtered by the debouncing listener, so onClick sees
    // one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_service, "field 'callService' and method 'onClick'");
    target.callService = Utils.castView(view, R.id.call_service, "field 'callService'", TextView.class);
    viewCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields with no click handler are looked up and type-checked in one call.
    target.cbFreightFake = Utils.findRequiredViewAsType(source, R.id.cb_freight_fake, "field 'cbFreightFake'", CheckBox.class);
    target.cbServiceBad = Utils.findRequiredViewAsType(source, R.id.cb_service_bad, "field 'cbServiceBad'", CheckBox.class);
    target.cbFalseInformation = Utils.findRequiredViewAsType(source, R.id.cb_false_information, "field 'cbFalseInformation'", CheckBox.class);
    target.cbElse = Utils.findRequiredViewAsType(source, R.id.cb_else, "field 'cbElse'", CheckBox.class);
    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.rvShow = Utils.findRequiredViewAsType(source, R.id.rv_show, "field 'rvShow'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVipPhone = Utils.findRequiredViewAsType(source, R.id.tv_vip_phone, "field 'tvVipPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imbTitleBack = null;
    target.tvTitle = null;
    target.callService = null;
    target.cbFreightFake = null;
    target.cbServiceBad = null;
    target.cbFalseInformation = null;
    target.cbElse = null;
    target.etWord = null;
    target.tvWordCount = null;
    target.rvShow = null;
    target.tvSubmit = null;
    target.tvVipPhone = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewImbTitleBack.setOnClickListener(null);
    viewImbTitleBack = null;
    viewCallService.setOnClickListener(null);
    viewCallService = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
