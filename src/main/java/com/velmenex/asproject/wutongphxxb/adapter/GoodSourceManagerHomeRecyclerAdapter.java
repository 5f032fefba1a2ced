/*
 * Binds managed goods-source records into rows showing route, cargo summary, date, view count and
 * a set of action controls chosen by each record's state string, and forwards taps to listeners
 * set by the host. onBindViewHolder reads one record, builds the summary text, switches on the
 * state to show or hide the controls, then attaches click handlers that capture that bind's
 * position and record. The list must be non-null from construction, because the item count reads
 * it directly. All four listeners must be set before any row is tapped, because the handlers call
 * them directly.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsManageSource;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;

import java.util.List;

public class GoodSourceManagerHomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference. getItemCount calls size() on it, so a null list fails as soon as the
     * RecyclerView asks for the count.
     */
    private List<GoodsManageSource> goodsSourceArrayList;
    private OnItemClickListener onItemClickListener;
    private OnAcceptCheckedChangeListener onAcceptCheckedChangeListener;
    private OnBiddingCheckedChangeListener onBiddingCheckedChangeListener;
    private OnRePublishClickListener onRePublishClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAcceptCheckedChangeListener(OnAcceptCheckedChangeListener onAcceptCheckedChangeListener) {
        this.onAcceptCheckedChangeListener = onAcceptCheckedChangeListener;
    }

    public void setOnBiddingCheckedChangeListener(OnBiddingCheckedChangeListener onBiddingCheckedChangeListener) {
        this.onBiddingCheckedChangeListener = onBiddingCheckedChangeListener;
    }

    public void setOnRePublishClickListener(OnRePublishClickListener onRePublishClickListener) {
        this.onRePublishClickListener = onRePublishClickListener;
    }

    /**
     * Replacing the list redraws every row. Changing the list returned by the getter does not
     * notify, so the caller must notify the adapter itself.
     */
    public void setGoodsSourceArrayList(List<GoodsManageSource> goodsSourceArrayList) {
        this.goodsSourceArrayList = goodsSourceArrayList;
        notifyDataSetChanged();
    }

    public List<GoodsManageSource> getGoodsSourceArrayList() {
        return goodsSourceArrayList;
    }

    /**
     * Stores the list without calling notify, since no rows are attached yet.
     */
    public GoodSourceManagerHomeRecyclerAdapter(Context context, List<GoodsManageSource> goodsSourceArrayList) {
        this.context = context;
        this.goodsSourceArrayList = goodsSourceArrayList;
    }

    @Override
    public int getItemCount() {
        return goodsSourceArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new ManagerView(LayoutInflater.from(context).inflate(R.layout.item_recycler_good_source_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This position and record are what the click handlers below report, until the row is
        // bound again.
        final GoodsManageSource goodsManageSource = goodsSourceArrayList.get(position);
        ManagerView managerView = (ManagerView) holder;
        final int goodsId = goodsManageSource.getGoodsId();
        managerView.tvFrom.setText(AreaUtils.formatAreaSpace(goodsManageSource, true));
        managerView.tvTo.setText(AreaUtils.formatAreaSpace(goodsManageSource, false));
        String goodsName = goodsManageSource.getGoods_name();
        String weightStr = StringUtils.getWeightStr(goodsManageSource);
        String volumeStr = StringUtils.volumeConvertation(goodsManageSource);
        // getCarType must return non-null. Its commas become full-width commas to match the
        // separators used in the summary.
        String carType = goodsManageSource.getCarType().replace(",", "，");
        String carLength = StringUtils.getCarLengthShow(goodsManageSource.getCarLength());
        String qiangdanNum = goodsManageSource.getQiangDanNum();
        // The summary is built in order: weight, volume, name, then length and type. E.g. weight
        // "12吨", volume "20方", name "钢材", length "9.6", type "平板" give "12吨，20方，钢材/9.6米，平板". An
        // empty weight or volume is skipped together with its separator.
        String info = "";
        if (!weightStr.equals("")) {
            info += weightStr + "，";
        }
        if (!volumeStr.equals("")) {
            info += volumeStr + "，";
        }
        info += goodsName;
        // The car type is added only when a length is present, so a type without a length does not
        // appear.
        if (!carLength.equals("")) {
            info += "/" + (carLength + "米");
            if (!carType.equals("")) {
                info += "，" + carType;
            }
        }
        managerView.tvInfo.setText(info);

        String bidPrice = goodsManageSource.getBidpx();
        String state = goodsManageSource.getState();
        // getState must be non-null, because a switch on a null String throws. Holders are reused,
        // so each case sets visibility for the controls it shows. A state with no case changes no
        // visibility and keeps whatever the holder had from its last bind.
        switch (state) {
            // State "-2" hides the whole button bar plus the transported and once-again labels.
            // The bid label and checkboxes are left as they were.
            case "-2":
                managerView.llGoodsStatusButton.setVisibility(View.GONE);
                managerView.tvHaveTrans.setVisibility(View.GONE);
                managerView.tvOnceAgain.setVisibility(View.GONE);
                break;
            // States "2" and "3" give the same layout as "-1": transported and once-again are
            // shown, and accept, re-publish and the bid label are hidden. The bid checkbox is
            // INVISIBLE rather than GONE, so its space is kept.
            case "2":
            case "3":
                managerView.tvBidding.setVisibility(View.GONE);
                managerView.llGoodsStatusButton.setVisibility(View.VISIBLE);
                managerView.tvRePublish.setVisibility(View.GONE);
                managerView.cbBidding.setVisibility(View.INVISIBLE);
                managerView.cbAccept.setVisibility(View.GONE);
                managerView.tvHaveTrans.setVisibility(View.VISIBLE);
                managerView.tvOnceAgain.setVisibility(View.VISIBLE);
                break;
            // State "4" shows the bid checkbox checked, labelled "修改竞价". The bid label appears
            // only for a non-empty price other than "0". E.g. "50" gives "竞价50物流币".
            case "4":
                if (!TextUtils.isEmpty(bidPrice)) {
                    if (bidPrice.equals("0")) {
                        managerView.tvBidding.setVisibility(View.GONE);
                    } else {
                        managerView.tvBidding.setVisibility(View.VISIBLE);
                        managerView.tvBidding.setText("竞价" + bidPrice + "物流币");
                    }
                } else {
                    managerView.tvBidding.setVisibility(View.GONE);
                }
                managerView.llGoodsStatusButton.setVisibility(View.VISIBLE);
                managerView.cbBidding.setVisibility(View.VISIBLE);
                managerView.cbBidding.setText("修改竞价");
                managerView.cbBidding.setChecked(true);
                managerView.cbAccept.setVisibility(View.VISIBLE);
                managerView.tvRePublish.setVisibility(View.VISIBLE);
                managerView.tvHaveTrans.setVisibility(View.GONE);
                managerView.tvOnceAgain.setVisibility(View.GONE);
                break;
            // State "5" shows the same controls as "0" and "1": the bid checkbox is unchecked,
            // labelled "我要竞价", with accept and re-publish visible.
            case "5":
                if (!TextUtils.isEmpty(bidPrice)) {
                    if (bidPrice.equals("0")) {
                        managerView.tvBidding.setVisibility(View.GONE);
                    } else {
                        managerView.tvBidding.setVisibility(View.VISIBLE);
                        managerView.tvBidding.setText("竞价" + bidPrice + "物流币");
                    }
                } else {
                    managerView.tvBidding.setVisibility(View.GONE);
                }
                managerView.llGoodsStatusButton.setVisibility(View.VISIBLE);
                managerView.cbBidding.setVisibility(View.VISIBLE);
                managerView.cbBidding.setText("我要竞价");
                managerView.cbBidding.setChecked(false);
                managerView.cbAccept.setVisibility(View.VISIBLE);
                managerView.tvRePublish.setVisibility(View.VISIBLE);
                managerView.tvHaveTrans.setVisibility(View.GONE);
                managerView.tvOnceAgain.setVisibility(View.GONE);
                break;
            case "0":
            case "1":
                if (!TextUtils.isEmpty(bidPrice)) {
                    if (bidPrice.equals("0")) {
                        managerView.tvBidding.setVisibility(View.GONE);
                    } else {
                        managerView.tvBidding.setVisibility(View.VISIBLE);
                        managerView.tvBidding.setText("竞价" + bidPrice + "物流币");
                    }
                } else {
                    managerView.tvBidding.setVisibility(View.GONE);
                }
                managerView.llGoodsStatusButton.setVisibility(View.VISIBLE);
                managerView.tvHaveTrans.setVisibility(View.GONE);
                managerView.tvOnceAgain.setVisibility(View.GONE);
                managerView.cbAccept.setVisibility(View.VISIBLE);
                managerView.cbBidding.setVisibility(View.VISIBLE);
                managerView.cbBidding.setChecked(false);
                managerView.cbBidding.setText("我要竞价");
                managerView.tvRePublish.setVisibility(View.VISIBLE);
                break;
            case "-1":
                managerView.llGoodsStatusButton.setVisibility(View.VISIBLE);
                managerView.tvRePublish.setVisibility(View.GONE);
                managerView.cbBidding.setVisibility(View.INVISIBLE);
                managerView.cbAccept.setVisibility(View.GONE);
                managerView.tvHaveTrans.setVisibility(View.VISIBLE);
                managerView.tvOnceAgain.setVisibility(View.VISIBLE);
                managerView.tvBidding.setVisibility(View.GONE);
                break;
        }
        // Once-again reports only the bound position, not the record.
        managerView.tvOnceAgain.setOnClickListener(view -> onRePublishClickListener.onGoodsOnceAgainClick(position));
        managerView.tvDate.setText(goodsManageSource.getData_time());
        String browseRecords = goodsManageSource.getBrowseRecords();
        // The count is hidden when it is null, empty or "0". The text is set either way, so a
        // hidden row can still hold "浏览0次".
        if ("".equals(browseRecords) || TextUtils.isEmpty(browseRecords) || browseRecords.equals("0")) {
            managerView.tvScanCount.setVisibility(View.GONE);
        } else {
            managerView.tvScanCount.setVisibility(View.VISIBLE);
        }
        managerView.tvScanCount.setText("浏览" + browseRecords + "次");


        managerView.llItem.setOnClickListener(view -> onItemClickListener.onItemClick(position,goodsId));

        // The accept callback always receives true. The control then hides itself locally, until
        // the next bind applies the state rules again.
        managerView.cbAccept.setOnClickListener(view -> {
            onAcceptCheckedChangeListener.onAcceptCheckedChange(goodsManageSource, true);
            managerView.cbAccept.setVisibility(View.GONE);
        });

        // CompoundButton toggles its checked state before the OnClickListener runs. So this branch
        // sees the new value, restores the old one, and reports the old one. E.g. a state "4" row
        // bound checked is unchecked by the tap, re-checked here, and reports true.
        managerView.cbBidding.setOnClickListener(view -> {
            if (managerView.cbBidding.isChecked()) {
                managerView.cbBidding.setChecked(false);
                onBiddingCheckedChangeListener.onBiddingCheckedChange(goodsManageSource, false);
            } else {
                managerView.cbBidding.setChecked(true);
                onBiddingCheckedChangeListener.onBiddingCheckedChange(goodsManageSource, true);
            }
        });

        managerView.tvRePublish.setOnClickListener(view -> onRePublishClickListener.onRePublishClick(goodsManageSource));

        // The view-receivers link shows only when the count is non-empty and not "0".
        if ("".equals(qiangdanNum) || TextUtils.isEmpty(qiangdanNum) || qiangdanNum.equals("0")) {
            managerView.tvLookPerson.setVisibility(View.GONE);
        } else {
            managerView.tvLookPerson.setVisibility(View.VISIBLE);
        }
        managerView.tvLookPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRePublishClickListener.onLookReceivePersonClick(position);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    class ManagerView extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvFrom;
        TextView tvTo;
        TextView tvInfo;
        TextView tvBidding;
        TextView tvDate;
        TextView cbAccept;
        CheckBox cbBidding;
        TextView tvRePublish;
        TextView tvScanCount;
        TextView tvHaveTrans;
        TextView tvOnceAgain;
        TextView tvLookPerson;
        LinearLayout llGoodsStatusButton;

        public ManagerView(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item_good_source_manager);
            tvFrom = itemView.findViewById(R.id.tv_item_good_source_manager_from);
            tvTo = itemView.findViewById(R.id.tv_item_good_source_manager_to);
            tvInfo = itemView.findViewById(R.id.tv_item_good_source_manager_info);
            tvBidding = itemView.findViewById(R.id.tv_item_good_source_manager_bidding);
            tvDate = itemView.findViewById(R.id.tv_item_good_source_manager_date);
            cbAccept = itemView.findViewById(R.id.cb_item_good_source_manager_accept);
            cbBidding = itemView.findViewById(R.id.cb_item_good_source_manager_bidding);
            tvRePublish = itemView.findViewById(R.id.tv_item_good_source_manager_republish);
            tvScanCount = itemView.findViewById(R.id.tv_scan_count);
            tvHaveTrans = itemView.findViewById(R.id.tv_goods_have_trans);
            tvOnceAgain = itemView.findViewById(R.id.tv_item_once_again);
            tvLookPerson = itemView.findViewById(R.id.tv_look_receive_person);
            llGoodsStatusButton = itemView.findViewById(R.id.ll_goods_status);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position,int goodsId);
    }

    /**
     * isChecked carries whatever value the adapter passes. Accept always passes true, and bidding
     * passes the checkbox's value from before the tap.
     */
    public interface OnAcceptCheckedChangeListener {
        void onAcceptCheckedChange(GoodsManageSource goodsManageSource, boolean isChecked);
    }

    public interface OnBiddingCheckedChangeListener {
        void onBiddingCheckedChange(GoodsManageSource goodsManageSource, boolean isChecked);
    }

    /**
     * Groups the re-publish, once-again and view-receivers actions. Only the re-publish action
     * receives the record; the other two receive the position.
     */
    public interface OnRePublishClickListener {
        void onRePublishClick(GoodsManageSource goodsManageSource);

        void onGoodsOnceAgainClick(int position);

        void onLookReceivePersonClick(int position);
    }
}
