/*
 * Shows the visitor records for a goods posting, one row per ScanDetailBean, or a single hint row
 * with a reload button when there is no list. The caller supplies the list through setMlist, which
 * redraws every row. getItemCount and getItemViewType together decide whether the placeholder row
 * appears. Reload taps are passed out through RefreshListener, so setRefreshListener must be
 * called before the placeholder's button can be tapped.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.ScanDetailBean;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;

import java.util.List;

public class GoodsDetailScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScanDetailBean> mlist;
    /**
     * Receives the reload button tap from the placeholder row.
     */
    private  RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private final Context context;
    /**
     * View-type ids; their values only need to differ from each other.
     */
    private static final int EMPTY = 111;
    private final static int NOMAL = 222;
    public GoodsDetailScanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null switches the adapter to the
     * single placeholder row.
     */
    public void setMlist(List<ScanDetailBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public List<ScanDetailBean> getMlist() {
        return mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // EMPTY inflates the no-data layout; any other type uses the record layout.
        if(viewType==EMPTY){
            //无数据的视图
            View view =LayoutInflater.from(context)
                    .inflate(R.layout.dialog_no_data_hint,parent,false);
            return new EmptyHolder(view);
        }
        else {
            //普通视图
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_scan_detail_record, parent, false);
            return new ScanHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        // The hint text and click handler are set on every bind because the holder may be reused.
        if(getItemViewType(position)==EMPTY){
            //无数据的时候
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.tvHint.setText("还没有人浏览您的货源,\n去竞价提高人气吧");
            emptyHolder.btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshListener.refreshClick();
                }
            });
        }else{
            //有数据的时候
            ScanHolder scanHolder= (ScanHolder) holder;
            //赋值
            ScanDetailBean bean = mlist.get(position);
            // custKind is compared with equals, so this relies on StringDeal returning a non-null
            // string.
            String custKind = StringUtils.StringDeal(bean.getCust_kind());
            // For "车主" the kind appears in its own label and the company and type labels are
            // hidden; otherwise it is the reverse. Both branches set all three views, so a
            // recycled row never keeps the previous row's visibility.
            if(custKind.equals("车主")){
                scanHolder.tvScanTypeCar.setVisibility(View.VISIBLE);
                scanHolder.tvScanTypeCar.setText("("+custKind+")");
                scanHolder.tvScanCompanyName.setVisibility(View.GONE);
                scanHolder.tvScanType.setVisibility(View.GONE);
            }else {
                scanHolder.tvScanTypeCar.setVisibility(View.GONE);
                scanHolder.tvScanCompanyName.setVisibility(View.VISIBLE);
                scanHolder.tvScanType.setVisibility(View.VISIBLE);
            }
            scanHolder.tvScanPerson.setText(StringUtils.StringDeal(bean.getContact()));
            scanHolder.tvScanPhone.setText(StringUtils.StringDeal(bean.getCell()));
            scanHolder.tvScanCompanyName.setText(StringUtils.StringDeal(bean.getCom_name()));
            // An empty kind gives an empty label instead of "()".
            scanHolder.tvScanType.setText(TextUtils.isEmpty(custKind)?"":"("+custKind+")");
            scanHolder.tvScanStatus.setText(getStatus(StringUtils.StringDeal(bean.getVerify())));
            String pro = StringUtils.StringDeal(bean.getPro());
            String city = StringUtils.StringDeal(bean.getCity());
            // A space follows the province or city only when that part is non-empty, e.g. province
            // "A", city "", county "C" gives "A C".
            scanHolder.tvScanAddress.setText(pro+(pro.equals("") ? "" : " ")+city+(city.equals("") ? "":" ")+StringUtils.StringDeal(bean.getCounty()));
            scanHolder.tvScanTime.setText(StringUtils.StringDeal(bean.getTime()));
        }
    }

    /**
     * Maps the verify code to a label: "0" gives incomplete profile, "3" and "4" give under
     * review, "5" gives certified; "1", "2", null and any other code give an empty string.
     */
    private String getStatus(String verify){
        String status = "";
        if (verify==null){
            return status;
        }
        switch (verify){
            case "0":
                //未完善资料
                status = "未完善资料";
                break;
            case "1":
                break;
            case "2":
                break;
            case "3":
            case "4":
                status = "审核会员";
                break;
            case "5":
                //已认证
                status = "认证会员";
                break;
            default:
                break;
        }
        return status;
    }

    @Override
    public int getItemViewType(int position) {
        if(mlist!=null && mlist.size()!=0){
            return NOMAL;
        }else{
            // Only position 0 can be the placeholder, matching the count of 1 returned for a null
            // list.
            if(position==0){
                return EMPTY;
            }
            return NOMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields one placeholder row; an empty non-null list yields zero rows.
        if(mlist==null){
            return 1;
        }
        return mlist.size();
    }

    /**
     * Holds the eight text views of one record row, looked up once when the holder is created.
     */
    class ScanHolder extends RecyclerView.ViewHolder{
        TextView tvScanPerson,tvScanPhone,tvScanCompanyName,tvScanStatus,tvScanType,tvScanAddress,tvScanTime,tvScanTypeCar;
        public ScanHolder(@NonNull View itemView) {
            super(itemView);
            tvScanPerson = itemView.findViewById(R.id.tv_scan_person);
            tvScanPhone = itemView.findViewById(R.id.tv_scan_phone);
            tvScanCompanyName = itemView.findViewById(R.id.tv_scan_companyName);
            tvScanStatus = itemView.findViewById(R.id.tv_scan_status);
            tvScanType = itemView.findViewById(R.id.tv_scan_type);
            tvScanAddress = itemView.findViewById(R.id.tv_scan_address);
            tvScanTime = itemView.findViewById(R.id.tv_scan_time);
            tvScanTypeCar = itemView.findViewById(R.id.tv_scan_car_type);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tvHint;
        Button btnReload;
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(R.id.tv_hint);
            btnReload = itemView.findViewById(R.id.btn_reload);
        }
    }

    /**
     * Implemented by the hosting screen to reload data when the placeholder's button is tapped.
     */
    public interface RefreshListener{
        void refreshClick();
    }

}
