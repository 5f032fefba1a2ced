/*
 * Shows a list of information items in a RecyclerView with one of two row layouts per item. Items
 * with an empty picture URL (getLitpic) get the text-only layout and holder. The others get the
 * picture layout, where Glide loads the image with rounded corners. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all use the same empty-picture test, so each holder's
 * class matches the cast made when it is bound. A tap on a row's root layout is passed by position
 * to the listener given through setListener.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.InformationBean;
import com.velmenex.asproject.wutongphxxb.utils.JustifyTextView;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WtInformationAdapter extends RecyclerView.Adapter {
	
	/**
	 * Receives the adapter position of each tapped row, from either layout.
	 */
	private informationListener listener;
	/**
	 * Items shown. This stays null until setMlist is called, and getItemCount reports zero rows
	 * meanwhile.
	 */
	private List<InformationBean> mlist;
	/**
	 * View type for items whose picture URL is null or empty; TYPE_PICTURE is used for all other
	 * items.
	 */
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_PICTURE = 2;
	private Context context;
	
	public void setListener(informationListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Keeps the given list object itself and redraws every row, so changes made to the list later
	 * only appear after another notify call.
	 */
	public void setMlist(List<InformationBean> mlist) {
		this.mlist = mlist;
		notifyDataSetChanged();
	}
	
	public WtInformationAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The picture URL alone decides the type: "" or null gives TYPE_TEXT (1), and any
		// non-empty URL gives TYPE_PICTURE (2).
		InformationBean informationBean = mlist.get(position);
		if (TextUtils.isEmpty(informationBean.getLitpic())) {
			return TYPE_TEXT;
		} else {
			return TYPE_PICTURE;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// The layout and the holder class are chosen together, so the cast in onBindViewHolder
		// matches the view type.
		if (viewType == TYPE_TEXT) {
			View view = LayoutInflater.from(context)
					.inflate(R.layout.item_information_no_picture, parent, false);
			viewHolder = new informationHolder(view);
		} else {
			View view = LayoutInflater.from(context)
					.inflate(R.layout.item_information_have_picture, parent, false);
			viewHolder = new informationHolder2(view);
		}
		return viewHolder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is worked out again from the item instead of from the holder; both come from
		// the same test, so they agree.
		int itemViewType = getItemViewType(position);
		InformationBean informationBean = mlist.get(position);
		String title = informationBean.getTitle();
		// The title is passed through StringFilter first and then ToDBC before it is shown.
		title = StringUtils.StringFilter(title);
		title = StringUtils.ToDBC(title);
		int click = informationBean.getClick();
		if (itemViewType == TYPE_TEXT) {
			informationHolder informationHolder = ((informationHolder) holder);
			informationHolder.tvTitleInfo1.setText(title);
			informationHolder.tvInfo1Source.setText(informationBean.getSource());
			// A zero click count sets empty text instead of leaving the view alone, so a recycled
			// holder doesn't keep a previous item's count.
			if (click != 0) {
				informationHolder.tvInfo1Count.setText(String.valueOf(click) + "浏览");
			} else {
				informationHolder.tvInfo1Count.setText("");
			}
			informationHolder.tvInfo1Time.setText(informationBean.getSenddate());
			// The position given to itemClick is the one captured when this row was bound.
			informationHolder.constInfo1Item.setOnClickListener(view -> listener.itemClick(position));
		} else {
			informationHolder2 informationHolder = ((informationHolder2) holder);
			informationHolder.tvTitleInfo2.setText(title);
			// The picture is loaded with all corners rounded, using radius 6 and margin 0, and
			// replaces whatever a recycled holder showed before.
			Glide.with(context)
					.load(informationBean.getLitpic())
					.apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(6, 0, RoundedCornersTransformation.CornerType.ALL)))
					.into(informationHolder.ivInfoPicture);
			informationHolder.tvInfo2Source.setText(informationBean.getSource());
			if (click != 0) {
				informationHolder.tvInfo2Count.setText(String.valueOf(click) + "浏览");
			} else {
				informationHolder.tvInfo2Count.setText("");
			}
			informationHolder.tvInfo2Time.setText(informationBean.getSenddate());
			informationHolder.constInfo2Item.setOnClickListener(view -> listener.itemClick(position));
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be attached before setMlist is
		// called.
		return (mlist == null) ? 0 : mlist.size();
	}
	
	/**
	 * Holder for text-only rows; it looks up its views by id once, from
	 * item_information_no_picture.
	 */
	static class informationHolder extends RecyclerView.ViewHolder {
		
		protected JustifyTextView tvTitleInfo1;
		protected TextView        tvInfo1Source;
		protected TextView        tvInfo1Count;
		protected TextView        tvInfo1Time;
		protected ConstraintLayout constInfo1Item;
		
		public informationHolder(View view) {
			super(view);
			tvTitleInfo1 = ((JustifyTextView) view.findViewById(R.id.tv_title_info1));
			tvInfo1Source = ((TextView) view.findViewById(R.id.tv_info1_source));
			tvInfo1Count = ((TextView) view.findViewById(R.id.tv_info1_count));
			tvInfo1Time = ((TextView) view.findViewById(R.id.tv_info1_time));
			constInfo1Item = ((ConstraintLayout) view.findViewById(R.id.const_info1_item));
		}
	}
	
	/**
	 * Holder for picture rows, built from item_information_have_picture; it adds the image view to
	 * the text fields.
	 */
	static class informationHolder2 extends RecyclerView.ViewHolder {
		
		protected ImageView ivInfoPicture;
		protected JustifyTextView tvTitleInfo2;
		protected TextView tvInfo2Source;
		protected TextView tvInfo2Count;
		protected TextView tvInfo2Time;
		protected ConstraintLayout constInfo2Item;
		
		public informationHolder2(View view) {
			super(view);
			ivInfoPicture = ((ImageView) view.findViewById(R.id.iv_info_picture));
			tvTitleInfo2 = ((JustifyTextView) view.findViewById(R.id.tv_title_info2));
			tvInfo2Source = ((TextView) view.findViewById(R.id.tv_info2_source));
			tvInfo2Count = ((TextView) view.findViewById(R.id.tv_info2_count));
			tvInfo2Time = ((TextView) view.findViewById(R.id.tv_info2_time));
			constInfo2Item = ((ConstraintLayout) view.findViewById(R.id.const_info2_item));
		}
	}
	
	/**
	 * Implemented by the screen to react to row taps.
	 */
	public interface informationListener {
		void itemClick(int position);
	}
}
