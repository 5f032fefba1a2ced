/*
 * Form for adding or editing one frequent shipper or consignee contact. onCreate reads show_what,
 * which picks the extra key, the title wording and later the request to send, then fills the form
 * from any contact passed in. Picking an area sets the area field through a lazily built selection
 * dialog. save checks the input, copies the form into the contact, sends an add or edit request,
 * and returns the result to the caller.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.LongDistancePresenter;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.FrequentLinkManImpl;
import com.velmenex.asproject.wutongphxxb.biz.IFrequentLinkManModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增 / 编辑常用联系人. Extras: show_what (LongDistancePresenter.TARGET_IS_FROM or TARGET_IS_TO),
 * from_where (the publish page), and for an edit the contact as Gson JSON under "linkman_from" or
 * "linkman_to". The saved contact is returned under the same key with RESULT_OK.
 */
public class LinkManOperateActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private EditText etPhone;
    private TextView tvArea;
    private EditText etAddress;
    private EditText etRemark;
    private CheckBox cbDefault;

    /**
     * Either TARGET_IS_FROM or TARGET_IS_TO; key(), the title and the choice of request all depend
     * on it.
     */
    private int showWhat;
    /**
     * The contact being edited, or null when adding; save reuses this object so its id and other
     * fields carry over.
     */
    private FrequentLinkMan linkMan;
    /**
     * Selected area; save refuses to continue while it is null.
     */
    private Area area;
    private Area3LSelectionDialog areaDialog;
    private final IFrequentLinkManModule linkManModule = new FrequentLinkManImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_man_operate);
        ImageButton imBack = getView(R.id.im_back);
        imBack.setOnClickListener(this);
        TextView tvTitle = getView(R.id.tv_title);
        etName = getView(R.id.et_link_man_operate_name);
        etPhone = getView(R.id.et_link_man_operate_phone);
        tvArea = getView(R.id.tv_link_man_operate_area);
        tvArea.setOnClickListener(this);
        etAddress = getView(R.id.et_link_man_operate_address);
        etRemark = getView(R.id.et_link_man_operate_remark);
        cbDefault = getView(R.id.cb_link_man_operate_default);
        Button btnSave = getView(R.id.btn_link_man_operate_save);
        btnSave.setOnClickListener(this);

        showWhat = getIntent().getIntExtra("show_what", LongDistancePresenter.TARGET_IS_FROM);
        // Must run after showWhat is read, because key() picks "linkman_from" or "linkman_to" from
        // it.
        String json = getIntent().getStringExtra(key());
        if (json != null) {
            linkMan = new Gson().fromJson(json, FrequentLinkMan.class);
        }
        boolean from = showWhat == LongDistancePresenter.TARGET_IS_FROM;
        // A contact without an id counts as new, so the title reads, for example, 新增发货人 for a
        // sender with an empty id and 编辑收货人 for a receiver with one.
        tvTitle.setText((linkMan == null || TextUtils.isEmpty(linkMan.getId()) ? "新增" : "编辑") + (from ? "发货人" : "收货人"));
        if (linkMan != null) {
            etName.setText(linkMan.getName());
            etPhone.setText(linkMan.getPhone());
            etAddress.setText(linkMan.getAddress());
            etRemark.setText(linkMan.getAddressRemark());
            // isDefault is kept as the string "1" or "0".
            cbDefault.setChecked("1".equals(linkMan.getIsDefault()));
            // The area is stored as a numeric id string; when it is not digits or has no match,
            // area stays null and the user must pick one before saving.
            if (!TextUtils.isEmpty(linkMan.getArea()) && TextUtils.isDigitsOnly(linkMan.getArea())) {
                area = new AreaImpl().getAreaById(Integer.parseInt(linkMan.getArea()));
                if (area != null) {
                    tvArea.setText(AreaUtils.formatAreaSpace(area));
                }
            }
        }
    }

    private String key() {
        return showWhat == LongDistancePresenter.TARGET_IS_FROM ? "linkman_from" : "linkman_to";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_back) {
            finish();
        } else if (id == R.id.tv_link_man_operate_area) {
            // The dialog is built once and reused; its listener replaces both the stored area and
            // the shown text.
            if (areaDialog == null) {
                areaDialog = new Area3LSelectionDialog(this, v);
                areaDialog.setActivity(this);
                areaDialog.setSelectAreaListener((selected, view) -> {
                    area = selected;
                    tvArea.setText(AreaUtils.formatAreaSpace(selected));
                });
            }
            areaDialog.showPopWindow(v);
        } else if (id == R.id.btn_link_man_operate_save) {
            save();
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The checks run in order (name, phone, area), and only the first failing one is reported.
        if (TextUtils.isEmpty(name)) {
            showShortString("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showShortString("请输入联系电话");
            return;
        }
        if (area == null) {
            showShortString("请选择所在地区");
            return;
        }
        final FrequentLinkMan man = linkMan == null ? new FrequentLinkMan() : linkMan;
        man.setName(name);
        man.setPhone(phone);
        // Stored as the id string that onCreate reads back with parseInt.
        man.setArea(String.valueOf(area.getId()));
        // The contact is located at the centre of its area.
        man.setLat(area.getLat());
        man.setLng(area.getLng());
        man.setAddress(etAddress.getText().toString().trim());
        man.setAddressRemark(etRemark.getText().toString().trim());
        man.setIsDefault(cbDefault.isChecked() ? "1" : "0");
        boolean from = showWhat == LongDistancePresenter.TARGET_IS_FROM;
        // Whether this is an edit is decided by the contact's id, not by whether a contact was
        // passed in.
        boolean edit = !TextUtils.isEmpty(man.getId());
        IFrequentLinkManModule.OnOperateLinkManListener listener = new IFrequentLinkManModule.OnOperateLinkManListener() {
            @Override
            public void Success(final String response) {
                // The module's callbacks may arrive off the UI thread, so dialog and result
                // handling are posted to it.
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    // An add answers with the stored contact, which carries its new id.
                    try {
                        // When the reply does not parse, or has no id, the form's contact is still
                        // returned as it is.
                        FrequentLinkMan saved = FrequentLinkMan.parser(new JSONObject(response));
                        if (!TextUtils.isEmpty(saved.getId())) {
                            man.setId(saved.getId());
                        }
                    } catch (JSONException ignored) {
                    }
                    Intent intent = new Intent();
                    // The result uses the same key as the input extra, so the caller reads it back
                    // under linkman_from or linkman_to.
                    intent.putExtra(key(), new Gson().toJson(man));
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }

            @Override
            public void Failed(final String text) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showShortString(TextUtils.isEmpty(text) ? "保存失败" : text);
                });
            }
        };
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        showProgressDialog();
        // Side and mode select one of four requests: add or edit, for a sender or a receiver.
        if (from) {
            if (edit) linkManModule.editLinkManFrom(man, listener);
            else linkManModule.addLinkManFrom(man, listener);
        } else {
            if (edit) linkManModule.editLinkManTo(man, listener);
            else linkManModule.addLinkManTo(man, listener);
        }
    }
}
