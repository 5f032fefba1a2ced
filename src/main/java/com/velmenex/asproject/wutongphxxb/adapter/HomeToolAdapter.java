/*
 * Renders a list of home tool entries, each an icon and a label, and reports taps through
 * itemClickListener. The list is supplied only in the constructor. Each label's text selects its
 * colour and whether it gets a corner badge, and badge display also depends on flags from
 * ActivityUtils.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.HomeToolsBean;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import java.util.List;

public class HomeToolAdapter extends RecyclerView.Adapter<HomeToolAdapter.MyHomeToolHolder> {
    /**
     * Overwritten on every inflation, so it only refers to the most recently created row.
     */
    private View itemView;
    /**tool图片数据源**/
    private List<HomeToolsBean> list;
    private Context context;


    /**
     * Must be set before any tool is tapped, since the click handler calls it directly.
     */
    private itemClickListener listener;

    public void setListener(itemClickListener listener1) {
       this.listener = listener1;
    }

    public HomeToolAdapter(Context context, List<HomeToolsBean> list) {
        this.list=list;
        this.context=context;

    }

    @NonNull
    @Override
    public MyHomeToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tools, parent, false);
        return new MyHomeToolHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHomeToolHolder holder,final int position) {
        holder.tvHomeTool.setText("");
        holder.ivHomeTool.setImageResource(list.get(position).getPicture());
        holder.tvHomeTool.setText(list.get(position).getText());
        //刷新线路的时候，字体颜色变蓝
        if(list.get(position).getText().equals("刷新线路")){
            holder.tvHomeTool.setTextColor(context.getResources().getColor(R.color.blue0d79ff));
        }
        else {
            holder.tvHomeTool.setTextColor(context.getResources().getColor(R.color.gray7e7e88));

        }
        holder.contHomeTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });

        //显示排名/活动角标
        if ((ActivityUtils.isShowZxdtPm() && "专线动态".equals(list.get(position).getText())) || (ActivityUtils.isShowTghkYll() && "推广获客".equals(list.get(position).getText()))){
            if ("专线动态".equals(list.get(position).getText())){
                holder.iv_up.setImageResource(R.mipmap.icon_ranking_up);
            } else {
                holder.iv_up.setImageResource(R.mipmap.icon_ranking_up2);
            }
            holder.iv_up.setVisibility(View.VISIBLE);
        } else {
            holder.iv_up.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return  list==null ? 0:list.size();
    }
    /**
     * Holds the icon, label, clickable container and badge of one tool.
     */
    static class MyHomeToolHolder extends RecyclerView.ViewHolder {

        public ImageView ivHomeTool;
        public TextView tvHomeTool;
        public LinearLayout contHomeTool;
        public ImageView iv_up;

        public MyHomeToolHolder(View itemView) {
            super(itemView);

            ivHomeTool = (ImageView) itemView.findViewById(R.id.iv_home_tool);
            tvHomeTool = (TextView) itemView.findViewById(R.id.tv_home_tool);
            contHomeTool = itemView.findViewById(R.id.const_home_tool);
            iv_up = itemView.findViewById(R.id.iv_up);
        }

    }
    public interface itemClickListener{
        void itemClick(int position);
    }

}
