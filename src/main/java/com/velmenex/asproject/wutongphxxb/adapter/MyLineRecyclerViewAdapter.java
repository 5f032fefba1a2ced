/*
 * Binds a list of SpeLine records to cards that show the route, light and heavy goods price tiers,
 * a vehicle price, priority and bid buttons, a time and an optional selection checkbox.
 * onBindViewHolder fetches the three ZQHuo price lists for the row and drops entries with an empty
 * count or price or a zero price. It keeps at most one entry per list and rebuilds the ll_carpol
 * and ll_vehicle containers from them, falling back to "面议" rows when nothing remains. Button and
 * row taps go to the public listener interfaces with the holder's layout position read at tap
 * time. The isViseble and state flags and checkList are shared by all rows; setCheckBoxVisible
 * refreshes the list itself, while setState only stores its flag, so bound cards change only when
 * rebound.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.ZQHuo;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyLineRecyclerViewAdapter extends RecyclerView.Adapter<MyLineRecyclerViewAdapter.MyHolder> {
    private Context context;


    /**
     * Backing rows, held as the caller's list reference; may be null, in which case getItemCount
     * reports zero.
     */
    private List<SpeLine> speLineList;

    /**
     * Swaps the list reference and asks for a full redraw, so every bound card is rebuilt rather
     * than only changed rows.
     */
    public void setList(List<SpeLine> speLineList) {
        this.speLineList = speLineList;
        notifyDataSetChanged();
    }

    public MyLineRecyclerViewAdapter(Context context, List<SpeLine> speLineList) {
        this.context = context;
        this.speLineList = speLineList;
        mSpeLineImpl = new SpeLineImpl(context);
        // Starts empty and holds the boxed layout positions of checked rows, compared by value
        // against the Integer tag stored on each checkbox.
        checkList = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int posions);

    }

    /**
     * Callbacks for the per-row buttons; each receives the holder's layout position read when the
     * button is tapped.
     */
    public interface OnButtonClickListener {
        void onUpdatePrior(View view, int posions);// 取消优先

        void onRefresh(int posions);

        void onBid(View view, int posions);

        void onUpdateBid(View view, int posions);// 修改竞价

        void onPrior(View view, int posions);

        void onEdit(int posions);

    }

    public interface OncheckedListener {
        void onChecked(int posions, boolean selected);
    }

    /**
     * Edit mode: when true, binding disables the four action buttons and lets a tap on llItemAll
     * toggle the checkbox.
     */
    private boolean state;
    public OncheckedListener oncheckedListener;
    public OnItemClickListener onItemClickListener;
    public OnButtonClickListener onButtonClickListener;
    private List<Integer> checkList;
    private SpeLineImpl mSpeLineImpl;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent so the root gets its layout params, but not attached, since
        // RecyclerView attaches the holder view itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_myline, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(final MyHolder vh, final int i) {

        // Picks the record by the holder's layout position rather than the i argument; the same
        // position is stored as the checkbox tag.
        final SpeLine speLine = speLineList.get(vh.getLayoutPosition());
        vh.cbState.setTag(new Integer(vh.getLayoutPosition()));
        // Detaches the listener left from an earlier binding before setChecked below, so restoring
        // the checked state does not add to or remove from checkList or call oncheckedListener.
        vh.cbState.setOnCheckedChangeListener(null);
        if (isViseble) {
            vh.cbState.setVisibility(View.VISIBLE);
            // The tag and the checkList entries are both Integers, so contains compares values: a
            // row at position 3 shows checked when 3 was recorded.
            if (vh.cbState.getTag() != null && checkList.contains(vh.cbState.getTag())) {
                vh.cbState.setChecked(true);
            } else {
                vh.cbState.setChecked(false);
            }
        } else {
            vh.cbState.setVisibility(View.GONE);
        }
        // unit comes from getYjdanwei: "0" gives "公斤", "1" gives "吨", and any other or empty value
        // leaves it empty; only the heavy goods text uses it.
        String unit = "";
        vh.tvForm.setText(AreaUtils.formatAreaSpace(speLine, " ", true) + "  —  " + AreaUtils.formatAreaSpace(speLine, " ", false));

        if (!TextUtils.isEmpty(speLine.getYjdanwei())) {
            if ("0".equals(speLine.getYjdanwei())) {
                unit = "公斤";
            } else if ("1".equals(speLine.getYjdanwei())) {
                unit = "吨";
            }
        }
        // The three lists come from the same record, and any of them may be null, which the code
        // below handles apart from an empty list.
        List<ZQHuo> zhonghuo = ZQHuo.zqhuoList(speLine, ZQHuo.HUO_HEAVY);
        List<ZQHuo> qinghuo = ZQHuo.zqhuoList(speLine, ZQHuo.HUO_LIGHT);
        List<ZQHuo> chexing = ZQHuo.zqhuoList(speLine, ZQHuo.ZHENGCHE);
        // Placeholder for the goods block when both lists are null; nothing later replaces it,
        // since both lists stay null and the empty-goods branch below redraws the same "面议" row.
        if (qinghuo == null && zhonghuo == null) {
            vh.ll_carpol.removeAllViews();
            View mCarplistView = View.inflate(context, R.layout.vehicle_list_item, null);
            TextView tv_item_myline_chechang = (TextView) mCarplistView.findViewById(R.id.tv_item_myline_chechang);
            tv_item_myline_chechang.setText("面议");
            vh.ll_carpol.addView(mCarplistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (chexing == null) {
            vh.ll_vehicle.removeAllViews();
            View mVehiclelistView = View.inflate(context, R.layout.vehicle_list_item, null);
            TextView tv_item_myline_chechang = (TextView) mVehiclelistView.findViewById(R.id.tv_item_myline_chechang);
            tv_item_myline_chechang.setText("面议");
            vh.ll_vehicle.addView(mVehiclelistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }


        // Removes entries whose count or price is empty or whose price parses to zero, changing
        // the list in place. The loop walks a copy backwards and removes by index from the
        // original; starting at the end keeps lower indexes valid. Example: prices "5", "0", ""
        // leave only "5" (j=2 empty, j=1 zero, j=0 kept).
        if (null != chexing && chexing.size() > 0) {
            List<ZQHuo> dellist = new ArrayList<>();
            dellist.addAll(chexing);

            for (int j = dellist.size() - 1; j >= 0; j--) {
                ZQHuo zhonghuo2 = dellist.get(j);
                if (TextUtils.isEmpty(zhonghuo2.goodsCount) || TextUtils.isEmpty(zhonghuo2.priceOnline)) {
                    chexing.remove(j);
                } else {
                    if (isZero(zhonghuo2.priceOnline)) {
                        chexing.remove(j);
                    }
                }
            }
        }
        // Same filtering as for the vehicle entries, applied to light goods.
        if (qinghuo != null && qinghuo.size() > 0) {
            List<ZQHuo> dellist = new ArrayList<>();
            dellist.addAll(qinghuo);
            for (int j = dellist.size() - 1; j >= 0; j--) {
                ZQHuo zhonghuo2 = dellist.get(j);
                if (TextUtils.isEmpty(zhonghuo2.goodsCount) || TextUtils.isEmpty(zhonghuo2.priceOnline)) {
                    qinghuo.remove(j);
                } else {
                    if (isZero(zhonghuo2.priceOnline)) {
                        qinghuo.remove(j);
                    }
                }
            }
        }
        // Same filtering again, applied to heavy goods.
        if (zhonghuo != null && zhonghuo.size() > 0) {
            List<ZQHuo> dellist = new ArrayList<>();
            dellist.addAll(zhonghuo);
            for (int j = dellist.size() - 1; j >= 0; j--) {
                ZQHuo zhonghuo2 = dellist.get(j);
                if (TextUtils.isEmpty(zhonghuo2.goodsCount) || TextUtils.isEmpty(zhonghuo2.priceOnline)) {
                    zhonghuo.remove(j);
                } else {
                    if (isZero(zhonghuo2.priceOnline)) {
                        zhonghuo.remove(j);
                    }
                }
            }
        }
        //只保留第一条重货价
        if (zhonghuo != null && zhonghuo.size() > 1) {
            // Removes from the end down to index 1, so exactly one heavy goods entry survives when
            // there were two or more.
            List<ZQHuo> dellist = new ArrayList<>();
            dellist.addAll(zhonghuo);
            for (int j = dellist.size() - 1; j > 0; j--) {
                zhonghuo.remove(j);
            }
        }
        //只保留第一条轻货价
        if (qinghuo != null && qinghuo.size() > 1) {
            // Same truncation for light goods, keeping only index 0.
            List<ZQHuo> dellist = new ArrayList<>();
            dellist.addAll(qinghuo);
            for (int j = dellist.size() - 1; j > 0; j--) {
                qinghuo.remove(j);
            }
        }
        //拿车型
        if (chexing != null && chexing.size() > 1) {
            // ZQHuo's own ordering decides which vehicle entry comes first, and the next block
            // keeps only that one, so the shown vehicle price is the smallest under its compareTo.
            Collections.sort(chexing);
        }
        if (chexing != null && chexing.size() > 1) {
            List<ZQHuo> dellist = new ArrayList<>();
            dellist.addAll(chexing);
            for (int j = dellist.size() - 1; j > 0; j--) {
                chexing.remove(j);
            }
        }
        //轻货 和 中货 是空的
        if ((qinghuo == null || qinghuo.size() == 0) && (zhonghuo == null || zhonghuo.size() == 0)) {


            // Reached when filtering emptied or nulled both goods lists; the container's earlier
            // content is cleared before the "面议" row is added.
            vh.ll_carpol.removeAllViews();
            View mCarplistView = View.inflate(context, R.layout.vehicle_list_item, null);
            TextView tv_item_myline_chechang = (TextView) mCarplistView.findViewById(R.id.tv_item_myline_chechang);
            tv_item_myline_chechang.setText("面议");
            vh.ll_carpol.addView(mCarplistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        }

        // Builds two carpol_list_item blocks, one for light and one for heavy goods; a list that
        // is null or empty still gets its block, titled with "面议".
        if ((null != qinghuo && qinghuo.size() > 0) || (null != zhonghuo && zhonghuo.size() > 0)) {
            vh.ll_carpol.removeAllViews();
            View mCarplistView = View.inflate(context, R.layout.carpol_list_item, null);
            TextView tv_item_title = (TextView) mCarplistView.findViewById(R.id.tv_item_title);


            if (qinghuo != null) {
                LinearLayout ll_carpol_item = (LinearLayout) mCarplistView.findViewById(R.id.ll_carpol_item);
                for (int j = 0; j < qinghuo.size(); j++) {
                    tv_item_title.setText("轻货价：");
                    View mCarItemlistView = View.inflate(context, R.layout.vehicle_list_item, null);
                    TextView tv_item_myline_chechang = (TextView) mCarItemlistView.findViewById(R.id.tv_item_myline_chechang);

                    if (TextUtils.isEmpty(qinghuo.get(j).goodsCount) || TextUtils.isEmpty(qinghuo.get(j).priceOnline)) {
                        tv_item_myline_chechang.setText("面议");
                    } else {
                        // Example: count "10" and price "200" show "10立方以上  200元/立方".
                        tv_item_myline_chechang.setText(qinghuo.get(j).goodsCount + "立方以上  " + qinghuo.get(j).priceOnline + "元/立方");
                    }

                    ll_carpol_item.addView(mCarItemlistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // An empty list skips the loop, so the title is set here instead.
                if (qinghuo.size() == 0) {
                    tv_item_title.setText("轻货价：面议");
                }
            } else {
                tv_item_title.setText("轻货价：面议");
            }
            View mvCarplistView = View.inflate(context, R.layout.carpol_list_item, null);
            TextView tv_item_title2 = (TextView) mvCarplistView.findViewById(R.id.tv_item_title);
            if (zhonghuo != null) {
                LinearLayout vll_carpol_item = (LinearLayout) mvCarplistView.findViewById(R.id.ll_carpol_item);
                for (int j = 0; j < zhonghuo.size(); j++) {
                    tv_item_title2.setText("重货价：");
                    View mCarItemlistView = View.inflate(context, R.layout.vehicle_list_item, null);
                    TextView tv_item_myline_chechang = (TextView) mCarItemlistView.findViewById(R.id.tv_item_myline_chechang);
                    if (TextUtils.isEmpty(zhonghuo.get(j).goodsCount) || TextUtils.isEmpty(zhonghuo.get(j).priceOnline)) {
                        tv_item_myline_chechang.setText("面议");
                    } else {
                        // Example: count "5", price "300" and yjdanwei "1" show "5吨以上  300元/吨";
                        // with another unit code the text carries no unit word.
                        tv_item_myline_chechang.setText(zhonghuo.get(j).goodsCount + unit + "以上  " + zhonghuo.get(j).priceOnline + "元/" + unit);
                    }
                    vll_carpol_item.addView(mCarItemlistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if (zhonghuo.size() == 0) {
                    tv_item_title2.setText("重货价：面议");
                }
            } else {
                tv_item_title2.setText("重货价：面议");
            }

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The heavy goods block is added first and the light goods block second, so heavy
            // prices appear on top even though light is built first.
            vh.ll_carpol.addView(mvCarplistView, ll);


            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 18 gap above the light goods block is not scaled for
            // screen density.
            ll2.setMargins(0, 18, 0, 0);
            vh.ll_carpol.addView(mCarplistView, ll2);


        }

        // After sorting and truncation at most one entry remains, so this draws a single row such
        // as count "9.6" followed by "米/", the price passed through Tools.replaceXiaoShu, and "元".
        if (null != chexing && chexing.size() > 0) {
            vh.ll_vehicle.removeAllViews();

            for (int j = 0; j < chexing.size(); j++) {
                View mVehiclelistView = View.inflate(context, R.layout.vehicle_list_item, null);
                TextView tv_item_myline_chechang = (TextView) mVehiclelistView.findViewById(R.id.tv_item_myline_chechang);
                if (TextUtils.isEmpty(chexing.get(j).goodsCount) || TextUtils.isEmpty(chexing.get(j).priceOnline)) {
                    tv_item_myline_chechang.setText("面议");
                } else {
                    tv_item_myline_chechang.setText(chexing.get(j).goodsCount + "米/" + Tools.replaceXiaoShu(chexing.get(j).priceOnline) + "元");
                }

                vh.ll_vehicle.addView(mVehiclelistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        }
        // A list emptied by filtering shows "面议" here; a null list already got its placeholder in
        // the earlier chexing == null block.
        if (null != chexing && chexing.size() == 0) {
            vh.ll_vehicle.removeAllViews();
            View mVehiclelistView = View.inflate(context, R.layout.vehicle_list_item, null);
            TextView tv_item_myline_chechang = (TextView) mVehiclelistView.findViewById(R.id.tv_item_myline_chechang);
            tv_item_myline_chechang.setText("面议");
            vh.ll_vehicle.addView(mVehiclelistView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        // 优先
        if (speLine.getIs_precedence() == 0) {
            // Precedence 0 offers "优先" and routes to onPrior; value 1 below offers "取消优先" and
            // routes to onUpdatePrior.
            vh.btPrior.setText("优先");
            vh.btPrior.setBackgroundResource(R.drawable.shape_gray_six_corner);
            vh.btPrior.setTextColor(context.getResources().getColor(R.color.black424263));

            // The lambda captures vh and reads its layout position when tapped, not the position
            // at bind time.
            vh.btPrior.setOnClickListener(v -> {
                if (onButtonClickListener != null) {

                    onButtonClickListener.onPrior(v, vh.getLayoutPosition());
                }
            });

        } else if (1 == speLine.getIs_precedence()) {// 优先
            vh.btPrior.setText("取消优先");
            vh.btPrior.setBackgroundResource(R.drawable.shape_orange_stroke_six_corner);
            vh.btPrior.setTextColor(context.getResources().getColor(R.color.orangeff9000));


            vh.btPrior.setOnClickListener(v -> {
                if (onButtonClickListener != null) {

                    onButtonClickListener.onUpdatePrior(v, vh.getLayoutPosition());
                }
            });
        }

        // 竞标
        if (speLine.getState() == 3) {
            // State 3 shows the bid row with getPx coins and routes the button to onUpdateBid;
            // every other state hides the row and routes to onBid.
            vh.mLinearLayout.setVisibility(View.VISIBLE);
            vh.btBid.setText("修改竞价");
            vh.btBid.setBackgroundResource(R.drawable.shape_orange_stroke_six_corner);
            vh.btBid.setTextColor(context.getResources().getColor(R.color.orangeff9000));

            vh.tvMoney.setText("竞价" + speLine.getPx() + "个物流币");
            vh.btBid.setOnClickListener(v -> {
                if (onButtonClickListener != null) {

                    onButtonClickListener.onUpdateBid(v, vh.getLayoutPosition());
                }
            });
        } else {

            vh.mLinearLayout.setVisibility(View.GONE);
            vh.btBid.setText("我要竞价");
            vh.btBid.setBackgroundResource(R.drawable.shape_blue_stroke_six_corner);
            vh.btBid.setTextColor(context.getResources().getColor(R.color.color_title_bg));

            vh.btBid.setOnClickListener(v -> {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBid(v, vh.getLayoutPosition());
                }
            });
        }

        // 降价
        if (speLine.isDownPX()) {

            vh.tvDown.setText("可降价");
            vh.tvDown.setTextColor(context.getResources().getColor(R.color.redee1a33));

        } else {
            // Cleared explicitly so a recycled holder does not keep "可降价" from another record.
            vh.tvDown.setText("");
        }
        if (!TextUtils.isEmpty(speLine.getDatatime())) {
            vh.tvTime.setText(speLine.getDatatime());
        }

        vh.btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onEdit(vh.getLayoutPosition());
                }
            }
        });
        vh.btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onRefresh(vh.getLayoutPosition());
                }
            }
        });
        // Removes any toggle handler from an earlier edit-mode binding; the state branch at the
        // end adds it back only when state is true.
        vh.llItemAll.setOnClickListener(null);
        vh.llItemAll.setClickable(false);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, vh.getLayoutPosition());
                }
            }
        });

        // Attached only after the checked state was restored. On a change it adds or removes the
        // boxed position, with contains ensuring a position is stored once, then reports the
        // change to oncheckedListener.
        vh.cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!checkList.contains(vh.cbState.getTag())) {
                        checkList.add(new Integer(vh.getLayoutPosition()));
                    }
                } else {
                    if (checkList.contains(vh.cbState.getTag())) {
                        // remove is given a boxed Integer, so the matching value is removed rather
                        // than the element at that index.
                        checkList.remove(new Integer(vh.getLayoutPosition()));
                    }
                }
                if (oncheckedListener != null) {
                    oncheckedListener.onChecked(vh.getLayoutPosition(), isChecked);
                }
            }
        });
        // In edit mode the action buttons are disabled and a tap on llItemAll flips the checkbox,
        // which then runs the listener above.
        if (state) {
            vh.btBid.setEnabled(false);
            vh.btEdit.setEnabled(false);
            vh.btPrior.setEnabled(false);
            vh.btRefresh.setEnabled(false);
            vh.llItemAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vh.cbState.setChecked(!vh.cbState.isChecked());
                }
            });
        } else {
            vh.btBid.setEnabled(true);
            vh.btEdit.setEnabled(true);
            vh.btPrior.setEnabled(true);
            vh.btRefresh.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return null == speLineList ? 0 : speLineList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置编辑状态
     */
    public void setState(boolean state) {
        this.state = state;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setOncheckedListener(OncheckedListener oncheckedListener) {
        this.oncheckedListener = oncheckedListener;
    }

    /**
     * Looks up each child view once per inflated card, so binding reuses these references instead
     * of searching the tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tvForm, tvTime;
        Button btEdit, btRefresh;
        LinearLayout mLinearLayout;
        TextView tvMoney;
        Button btPrior;
        Button btBid;
        TextView tvDown;
        CheckBox cbState;
        LinearLayout llItemAll;
        LinearLayout ll_vehicle;
        LinearLayout ll_carpol;

        public MyHolder(View view) {
            super(view);
            tvForm = (TextView) view.findViewById(R.id.tv_item_myspeline_form);
            tvTime = (TextView) view.findViewById(R.id.tv_item_myline_time);
            btEdit = (Button) view.findViewById(R.id.bt_item_myspline_edit);
            btRefresh = (Button) view.findViewById(R.id.bt_item_myspline_refresh);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_item_mysplie);
            tvMoney = (TextView) view.findViewById(R.id.tv_item_myspline_money);
            btPrior = (Button) view.findViewById(R.id.bt_myspline_item_prior);
            btBid = (Button) view.findViewById(R.id.bt_myspline_item_bid);
            tvDown = (TextView) view.findViewById(R.id.tv_down);
            cbState = (CheckBox) view.findViewById(R.id.cb_item_myspline);
            llItemAll = (LinearLayout) view.findViewById(R.id.ll_item_all);
            ll_vehicle = (LinearLayout) view.findViewById(R.id.ll_vehicle);
            ll_carpol = (LinearLayout) view.findViewById(R.id.ll_carpol);
        }
    }

    /**
     * Whether checkboxes are shown; flipped, not set, by setCheckBoxVisible.
     */
    private boolean isViseble;

    /**
     * Each call flips visibility, requests a redraw when a list exists, and clears checkList so
     * selections do not carry over between showing and hiding. Two calls return to the starting
     * visibility with no selections.
     */
    public void setCheckBoxVisible() {
        isViseble = !isViseble;
        if (null != speLineList) {
            notifyDataSetChanged();
        }
        checkList.clear();
    }

    /**
     * Returns true only when s parses to a float equal to zero, so "0" and "0.00" both count; text
     * that fails to parse returns false and its entry is kept. Callers pass only non-empty
     * strings.
     */
    private boolean isZero(String s) {
        float ss = 0f;
        try {
            ss = Float.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ss == 0f;
    }
}
