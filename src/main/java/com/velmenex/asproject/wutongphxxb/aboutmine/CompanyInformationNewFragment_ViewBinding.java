/*
 * Looks up each view of the fragment's layout in a given root view and stores it in the matching
 * field of the fragment, then clears those fields on request. The constructor does every lookup at
 * once and unbind reverses them. So the fragment's fields are only usable between constructing
 * this binding with the inflated view and calling unbind. The binding keeps the fragment in a
 * field between the two calls, and that field also marks whether the bindings are still live.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmenex.asproject.wutongphxxb.R;

public class CompanyInformationNewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled; unbind sets it to null so that a second unbind can be
     * detected.
     */
    private CompanyInformationNewFragment target;

    /**
     * Each lookup throws if the id is absent from source or if its view is not of the requested
     * class, and the quoted string names the field in that error message. The first missing view
     * stops binding, so the fields after it stay unset.
     */
    public CompanyInformationNewFragment_ViewBinding(CompanyInformationNewFragment target, View source) {
        this.target = target;

        target.etCompleteInfoCompanyName = Utils.findRequiredViewAsType(source, R.id.et_complete_info_company_name, "field 'etCompleteInfoCompanyName'", EditText.class);
        target.etCompleteInfoFaRen = Utils.findRequiredViewAsType(source, R.id.et_complete_info_fa_ren, "field 'etCompleteInfoFaRen'", EditText.class);
        target.tvCompleteInfoCompanyAddrss = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_company_addrss, "field 'tvCompleteInfoCompanyAddrss'", TextView.class);
        target.tvCompleteInfoCompanyDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_company_detail_address, "field 'tvCompleteInfoCompanyDetailAddress'", TextView.class);
        target.etRemarkAddress = Utils.findRequiredViewAsType(source, R.id.et_remark_address, "field 'etRemarkAddress'", EditText.class);
        target.linearRemark = Utils.findRequiredViewAsType(source, R.id.linear_remark, "field 'linearRemark'", LinearLayout.class);
        target.imBizLicense = Utils.findRequiredViewAsType(source, R.id.im_biz_license, "field 'imBizLicense'", ImageView.class);
        target.llCompleteInfoLicense = Utils.findRequiredViewAsType(source, R.id.ll_complete_info_license, "field 'llCompleteInfoLicense'", LinearLayout.class);
        target.imFacPhoto = Utils.findRequiredViewAsType(source, R.id.im_fac_photo, "field 'imFacPhoto'", ImageView.class);
        target.llCompleteInfoFac = Utils.findRequiredViewAsType(source, R.id.ll_complete_info_fac, "field 'llCompleteInfoFac'", LinearLayout.class);
        target.ivMingPian = Utils.findRequiredViewAsType(source, R.id.im_mingpian_card, "field 'ivMingPian'", ImageView.class);
        target.llMingPian = Utils.findRequiredViewAsType(source, R.id.ll_MingPian_card, "field 'llMingPian'", LinearLayout.class);
        target.btnCompleteInfoSubmit = Utils.findRequiredViewAsType(source, R.id.btn_complete_info_submit, "field 'btnCompleteInfoSubmit'", Button.class);
        // Bound as a plain View with no class check, unlike the other lookups.
        target.viewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'viewDetail'");
        target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_companyzizhi, "field 'rgSelect'", RadioGroup.class);
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.bt_company, "field 'rbCompany'", RadioButton.class);
        target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.bt_personal, "field 'rbPersonal'", RadioButton.class);
    }

    @Override
    public void unbind() {
        CompanyInformationNewFragment target = this.target;
        // A second call, made after the first has cleared target, fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the fragment.
        this.target = null;

        // Every field set in the constructor is cleared here, so the fragment keeps no reference
        // to views from the torn-down layout.
        target.etCompleteInfoCompanyName = null;
        target.etCompleteInfoFaRen = null;
        target.tvCompleteInfoCompanyAddrss = null;
        target.tvCompleteInfoCompanyDetailAddress = null;
        target.etRemarkAddress = null;
        target.linearRemark = null;
        target.imBizLicense = null;
        target.llCompleteInfoLicense = null;
        target.imFacPhoto = null;
        target.llCompleteInfoFac = null;
        target.ivMingPian = null;
        target.llMingPian = null;
        target.btnCompleteInfoSubmit = null;
        target.viewDetail = null;
        target.rgSelect = null;
        target.rbCompany = null;
        target.rbPersonal = null;
    }
}
