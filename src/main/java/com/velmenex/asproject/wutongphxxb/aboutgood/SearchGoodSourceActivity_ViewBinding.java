/*
 * Looks up the search activity's views from a root view, stores them in the activity's fields, and
 * wires six of them to forward clicks to the activity's single onClick handler. Every lookup is
 * required, so a missing id or a view of the wrong type fails during construction. unbind reverses
 * this: it nulls every view field on the activity and detaches the click listeners, and it may run
 * only once per binding.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;

public class SearchGoodSourceActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is also how a second unbind call is
	 * detected.
	 */
	private SearchGoodSourceActivity target;

	/**
	 * Each view field below keeps a view that received a click listener, so unbind can remove that
	 * listener later.
	 */
	private View view2131296877;
	private View view2131296486;
	private View view2131296494;//目的地
	private View view2131296562;//车长
	private View view2131296614;
	private View view2131297176;

	public SearchGoodSourceActivity_ViewBinding(SearchGoodSourceActivity target) {
		// Uses the window's decor view as the lookup root, so this form works only after
		// setContentView has put the layout in the window.
		this(target, target.getWindow().getDecorView());
	}

	public SearchGoodSourceActivity_ViewBinding(final SearchGoodSourceActivity target, View source) {
		this.target = target;

		target.rgSearchGoodNavigation = Utils.findRequiredViewAsType(source, R.id.rg_search_good_navigation, "field 'rgSearchGoodNavigation'", RadioGroup.class);
		// A view that both fills a field and takes a click is fetched untyped first and then cast,
		// so the same instance can be kept for unbind.
		View view = Utils.findRequiredView(source, R.id.tv_contact_customer_service, "field 'tvContactCustomerService' and method 'onClick'");
		target.tvContactCustomerService = Utils.castView(view, R.id.tv_contact_customer_service, "field 'tvContactCustomerService'", ImageView.class);
		view2131296877 = view;
		// DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
		// thread runs, so a quick double tap reaches target.onClick once; the view is passed
		// through so onClick can tell the senders apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.rbSearchGoodList = Utils.findRequiredViewAsType(source, R.id.rb_search_good_list, "field 'rbSearchGoodList'", RadioButton.class);
		target.rbSearchGoodListFirst = Utils.findRequiredViewAsType(source, R.id.rb_search_good_list_first, "field 'rbSearchGoodListFirst'", RadioButton.class);
		view = Utils.findRequiredView(source, R.id.cb_good_source_list_from, "field 'cbFrom' and method 'onClick'");
		target.cbFrom = Utils.castView(view, R.id.cb_good_source_list_from, "field 'cbFrom'", CheckBox.class);
		view2131296486 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cb_good_source_list_to, "field 'cbTo' and method 'onClick'");
		target.cbTo = Utils.castView(view, R.id.cb_good_source_list_to, "field 'cbTo'", CheckBox.class);
		view2131296494 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cb_good_source_list_car_length, "field 'cbCarLength' and method 'onClick'");
		target.cbCarLength = Utils.castView(view, R.id.cb_good_source_list_car_length, "field 'cbCarLength'", CheckBox.class);
		view2131296562 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_head, "field 'classicsHeader'", ClassicsHeader.class);
		target.rvGoodSourceList = Utils.findRequiredViewAsType(source, R.id.rv_good_source_list, "field 'rvGoodSourceList'", RecyclerView.class);
		target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
		target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onClick'");
		target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
		view2131296614 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tv_tuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tv_tuijian'", TextView.class);
		// The back arrow gets a click listener but no field on the activity, so it is reachable
		// only through view2131297176.
		view = Utils.findRequiredView(source, R.id.im_back, "method 'onClick'");
		view2131297176 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		SearchGoodSourceActivity target = this.target;
		// A second unbind call fails here instead of touching fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rgSearchGoodNavigation = null;
		target.tvContactCustomerService = null;
		target.rbSearchGoodList = null;
		target.rbSearchGoodListFirst = null;
		target.cbFrom = null;
		target.cbTo = null;
		target.cbCarLength = null;
		target.classicsHeader = null;
		target.rvGoodSourceList = null;
		target.classicsFooter = null;
		target.smartRefreshLayout = null;
		target.flContent = null;
		target.imgVoice = null;
		target.tv_tuijian = null;

		// Every listener captures the activity, so removing them stops these views from keeping
		// the activity reachable after unbind.
		view2131296877.setOnClickListener(null);
		view2131296877 = null;
		view2131296486.setOnClickListener(null);
		view2131296486 = null;
		view2131296494.setOnClickListener(null);
		view2131296494 = null;
		view2131296562.setOnClickListener(null);
		view2131296562 = null;
		view2131296614.setOnClickListener(null);
		view2131296614 = null;
		view2131297176.setOnClickListener(null);
		view2131297176 = null;
	}
}
