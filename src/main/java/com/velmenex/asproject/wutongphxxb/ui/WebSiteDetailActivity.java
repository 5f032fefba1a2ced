/*
 * Shows one WebSite passed in the launching intent's extras under "website" and lets the user call
 * its phone numbers. onCreate binds and fills the views only when extras exist. initData copies
 * each non-empty field into its TextView. onClick finishes the screen, shows a toast, or passes
 * the tapped number to PhoneUtils.callPhone.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * 网点详情页面
 * */
public class WebSiteDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvMenuTitle, tvWebsiteName, tvWebsiteAddress, tvWebsiteLinkMan, tvWebsitePhone, tvWebsiteMobilePhone;
	private TextView tvWebsiteFax, tvWebsiteHeadName, tvWebsiteMoreAddress;
	private ImageButton imbBack, imbStar;
	private ImageView imgTitleStar;
	private WebSite webSite;
	private AreaImpl areaImpl;
	/**
	 * Number of the last tapped phone view, set in onClick.
	 */
	private String phoneNum = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_site_detail);
		Bundle bundle = getIntent().getExtras();
		// Without extras, neither initView nor initData runs, so the layout keeps its defaults and
		// no click listeners are attached.
		if (bundle != null) {
			webSite = (WebSite) bundle.getSerializable("website");
			initView();
			initData();
		}
	}

	private void initView() {
		imbBack = getView(R.id.imb_title_back);
		tvMenuTitle = (TextView) getView(R.id.tv_title);
		imgTitleStar = (ImageView) getView(R.id.imb_title_star);
		tvWebsiteAddress = (TextView) getView(R.id.tv_detail_addres);
		tvWebsiteName = (TextView) getView(R.id.tv_detail_name);
		tvWebsiteMoreAddress = (TextView) getView(R.id.tv_more_detail_address);
		tvWebsiteLinkMan = (TextView) getView(R.id.tv_detail_link_man);
		tvWebsitePhone = (TextView) getView(R.id.tv_detail_phone);
		tvWebsitePhone.setOnClickListener(this);
		tvWebsiteMobilePhone = (TextView) getView(R.id.tv_detail_mobile_phone);
		tvWebsiteMobilePhone.setOnClickListener(this);
		tvWebsiteFax = (TextView) getView(R.id.tv_detail_fax);
		tvWebsiteHeadName = (TextView) getView(R.id.tv_detail_head_name);
		// imgTitleStar and imbStar are looked up by the same id, so both fields refer to one view.
		imbStar = (ImageButton) getView(R.id.imb_title_star);
	}

	private void initData() {
		tvMenuTitle.setText(R.string.fac_detail);
		imbStar.setVisibility(View.INVISIBLE);
		imgTitleStar.setOnClickListener(this);
		imbBack.setOnClickListener(this);
		// Optional fields are set only when non-empty, so the layout's default text stays
		// otherwise. The area line and the company are always set.
		if (!TextUtils.isEmpty(webSite.getWebsiteName())) {
			tvWebsiteName.setText(webSite.getWebsiteName());
		}
		// The getSheng, getShi and getXian values are joined by AreaUtils.formatAreaSpace with "-"
		// as the separator.
		tvWebsiteAddress.setText(AreaUtils.formatAreaSpace(webSite.getSheng(), webSite.getShi(), webSite.getXian(), "-"));
		if (!TextUtils.isEmpty(webSite.getAddress())) {
			tvWebsiteMoreAddress.setText(webSite.getAddress());
		}
		if (!TextUtils.isEmpty(webSite.getLianxiren())) {
			tvWebsiteLinkMan.setText(webSite.getLianxiren());
		}
		if (!TextUtils.isEmpty(webSite.getPhone())) {
			tvWebsitePhone.setText(webSite.getPhone());
		}
		if (!TextUtils.isEmpty(webSite.getMobilephone())) {
			tvWebsiteMobilePhone.setText(webSite.getMobilephone());
		}
		if (!TextUtils.isEmpty(webSite.getChuanzhen())) {
			tvWebsiteFax.setText(webSite.getChuanzhen() + "");
		}
		tvWebsiteHeadName.setText(webSite.getCompany());

	}

	@Override
	public <T extends View> T getView(int id) {
		// Unchecked cast: the caller's target type decides T, and a mismatch throws
		// ClassCastException at the assignment.
		return (T) findViewById(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imb_title_back:
				WebSiteDetailActivity.this.finish();
				break;
			case R.id.imb_title_star:
				showShortToasst(getString(R.string.collect));
				break;
			case R.id.tv_detail_mobile_phone:
				// The number is read back from the displayed text and trimmed. An empty result
				// shows a toast instead of placing a call.
				phoneNum = tvWebsiteMobilePhone.getText().toString().trim();
				if (!TextUtils.isEmpty(phoneNum)) {
					PhoneUtils.callPhone(this, phoneNum);
				} else {
					showShortString("号码不可用");
				}
				break;
			case R.id.tv_detail_phone:
				phoneNum = tvWebsitePhone.getText().toString().trim();
				if (!TextUtils.isEmpty(phoneNum)) {
					PhoneUtils.callPhone(this, phoneNum);
				} else {
					showShortString("号码不可用");
				}
				break;
		}
	}

	private void showShortToasst(String string) {
		if (TextUtils.isEmpty(string)) {

		}
		ToastUtils.showToast(string);
	}

}
