/*
 * Lists the departure or arrival branches of a line in a RecyclerView. With more than three
 * branches, the list shows collapsed: three rows plus a toggle row. addListFrom and addListTo load
 * the data, append a blank FromBranchesBean and set listSize to 4. getItemCount reports listSize,
 * so rows beyond it are not shown, and the toggle row switches listSize between 4 and the full
 * list size. isDeparture is fixed when the adapter is built and chooses the row label and the
 * arrival dot.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineDetailRP;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.RoundedBackgroundSpan;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情 出发/到达网点列表
 */
public class SpelineDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Scratch value written by getItemViewType and read nowhere else.
     */
    private int viewType = 0;
    /**
     * addListFrom keeps the caller's list itself and appends the blank toggle entry to it.
     */
    private List<SpeLineDetailRP.FromBranchesBean> listData = new ArrayList<>();
    /**
     * Number of rows shown. It is 4 when collapsed, which is three branches plus the toggle row.
     */
    private int listSize = 0;
    /**
     * True only when there are three branches or fewer. In that case no toggle row exists and the
     * last position is a normal branch.
     */
    private boolean showAll = false;
    private boolean isDeparture = true;

    public SpelineDetailAdapter(Context mContext, boolean isDeparture) {
        this.mContext = mContext;
        this.isDeparture = isDeparture;
    }

    /**
     * For example, 5 branches become 6 entries with the blank one. listSize is 4, so positions 0
     * to 2 show branches and position 3 shows the toggle row in place of the fourth branch.
     */
    public void addListFrom(List<SpeLineDetailRP.FromBranchesBean> listData) {
        this.listData = listData;
        if (this.listData.size() <= 3) {
            showAll = true;
            listSize = this.listData.size(); //三条以下 展示全部
        } else { //三条以上 收起来要展示
            showAll = false;
            this.listData.add(new SpeLineDetailRP.FromBranchesBean());
            listSize = 4;
        }
        notifyDataSetChanged();
    }

    /**
     * Converted branches are appended to the existing listData, not swapped in. A null or empty
     * list adds nothing, but the size check still runs.
     */
    public void addListTo(List<SpeLineDetailRP.ToBranchesBean> list) {
        //转化
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                listData.add(SpeLineDetailRP.changeData(list.get(i)));
            }
        }
        if (listData.size() <= 3) {
            showAll = true;
            listSize = listData.size(); //三条以下 展示全部
        } else { //三条以上 收起来要展示
            showAll = false;
            listData.add(new SpeLineDetailRP.FromBranchesBean());
            listSize = 4;
        }
        notifyDataSetChanged();
    }

    /**
     * Only position listSize - 1 can be the toggle row, and only when showAll is false. When
     * expanded, listSize covers the blank entry, so the toggle row moves to the end.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == listSize - 1) {
            if (showAll) {
                viewType = 0;//全部展示的时候 最后一条也正常显示
            } else {
                viewType = 1;
            }
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates a branch row. Any other type inflates the toggle row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_speline_detail, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_speline_detial_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read for every position. The toggle row does not use it.
        SpeLineDetailRP.FromBranchesBean bean = listData.get(position);
        if (holder instanceof EmptyHolder) {
            //展开 收起
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmptyHolder holder1 = (EmptyHolder) holder;
                    if (holder1.textView.getText().equals("查看更多")) {
                        holder1.textView.setText("点击收起");
                        listSize = listData.size();
                        notifyDataSetChanged();
                    } else {
                        holder1.textView.setText("查看更多");
                        listSize = 4;
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (holder instanceof MyHolder) {
            MyHolder myholder = (MyHolder) holder;
            //第一个类型
            if (isDeparture) {
                myholder.tvName.setText("出发网点:" + TextUtilsWT.getStringEmpty(bean.getName()));
            } else {
                myholder.tvName.setText("到达网点:" + TextUtilsWT.getStringEmpty(bean.getName()));
                // Only arrival rows get the dot. The departure rows never clear it, which holds
                // only because isDeparture is fixed for the whole adapter.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_ff8400_circle);
                myholder.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            myholder.tvUserName.setText(TextUtilsWT.getStringEmpty(bean.getConnects()));
            // Logged-out users see the number passed through getHidePhone.
            if (!ActivityUtils.checkUserLogin())
                myholder.tvUserPhone.setText(TextUtilsWT.getHidePhone(bean.getCellphone()));
            else
                myholder.tvUserPhone.setText(TextUtilsWT.getStringEmpty(bean.getCellphone()));

            // The callOut listener gets the unmasked number, but only after the login check
            // passes.
            myholder.tvUserPhone.setOnClickListener(view -> {
                if (!ActivityUtils.toLoginActivity(mContext)) return ;
                onClickListener.callOut(TextUtilsWT.getStringEmpty(bean.getCellphone()));
            });
            // Both the text and the visibility are reset, because recycled holders can carry
            // another branch's QQ.
            if (TextUtilsWT.isEmpty(bean.getQq())) {
                myholder.tvUserQQ.setVisibility(View.GONE);
                myholder.tvUserQQ.setText("");
            } else {
                myholder.tvUserQQ.setVisibility(View.VISIBLE);
                myholder.tvUserQQ.setText(TextUtilsWT.getStringEmpty(bean.getQq()));
            }

            // The suffix has seven characters. The spans cover the last six of them, so the first
            // space is left unstyled, and the text size is 14 in density-independent pixels.
            String s = bean.getAddress() + "  导航 > ";
            SpannableStringBuilder spannable = new SpannableStringBuilder(s);
            //设置字体大小
            spannable.setSpan(new AbsoluteSizeSpan(14, true), s.length() - 6, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置背景
            spannable.setSpan(new RoundedBackgroundSpan(ContextCompat.getColor(mContext,R.color.color_title_bg), ContextCompat.getColor(mContext,R.color.white)), s.length() - 6, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            myholder.tvAddress.setText(spannable);
            // A tap on the address passes the branch's latitude, longitude and address to toMap.
            myholder.tvAddress.setOnClickListener(v -> {
                onClickListener.toMap(bean.getLat(), bean.getLng(), bean.getAddress());
            });
        }
    }

    /**
     * Set through setOnClickListener. The phone and address taps call it.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(SpelineDetailAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A non-empty list reports listSize, not its real size. This is how rows past the collapse
     * point stay hidden.
     */
    @Override
    public int getItemCount() {
        if (listData != null && listData.size() > 0) {
            return listSize;
        } else {
            return 0;
        }
    }

    /**
     * Callbacks for opening a map at a branch and for calling its contact.
     */
    public interface onClickListener{
        public void toMap(double lat, double lng, String addressname); //去地图
        public void callOut(String phone); //拨打电话
    }

    /**
     * Holder for branch rows. All child views are looked up once, when it is created.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvUserName;
        private TextView tvUserPhone;
        private TextView tvUserQQ;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserPhone = itemView.findViewById(R.id.tv_user_phone);
            tvUserQQ = itemView.findViewById(R.id.tv_user_qq);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Holder for the toggle row. textView carries the label that onBindViewHolder reads to tell
     * the expanded state from the collapsed one.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_view);
        }
    }
}
