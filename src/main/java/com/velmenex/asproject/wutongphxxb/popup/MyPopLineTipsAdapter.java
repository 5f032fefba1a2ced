/*
 * Feeds banner pages built from maps with keys "pic" (an Integer drawable resource), "title" and
 * "msg" (Strings). The screen width is read once in the constructor, and each page sizes its
 * background and picture from it. The close icon on any page dismisses the whole PopupLineTips
 * singleton.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 规则类型
 */
public class MyPopLineTipsAdapter extends BannerAdapter<HashMap<String, Object>, MyPopLineTipsAdapter.ViewHolder> {

    private final Context mContext;
    private OnClickListener onClickListener;
    /**
     * Every page is sized from this one value captured at construction.
     */
    private int screenWidth;
    private List<HashMap<String, Object>> result;

    public MyPopLineTipsAdapter(Context context, List<HashMap<String, Object>> datas) {
        super(datas);
        mContext = context;
        // This is the same list reference given to the banner base; getResult returns it.
        result = datas;
        screenWidth = DensityUtil.getDisplayWidth();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<HashMap<String, Object>> getResult() {
        return result;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent leaves the view without layout params, so full width and height
        // (-1) are set here.
        View view = View.inflate(mContext, R.layout.item_line_tips_banner, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, HashMap<String, Object> mapData, int position, int size) {
        // The background's parent must be a FrameLayout or the cast fails. Its height is 60% of
        // screen width, for example 648px on a 1080px screen.
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) holder.iv_bg.getLayoutParams();
        bgParams.width = -1;
        bgParams.height = screenWidth * 6 / 10;
        holder.iv_bg.setLayoutParams(bgParams);
        // The picture's parent must be a LinearLayout. Its width is the screen minus 24dp, and its
        // height keeps a 1053:501 ratio. For example, at 1080px with 24dp equal to 72px, it is
        // 1008 wide and 1008*501/1053 = 479 high after integer division.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_pic.getLayoutParams();
        params.width = screenWidth - DensityUtil.dp2px(24);
        params.height = (screenWidth - DensityUtil.dp2px(24)) * 501 / 1053;
        holder.iv_pic.setLayoutParams(params);
        // "pic" must be a non-null Integer; a missing key throws on unboxing.
        holder.iv_pic.setImageResource((Integer) mapData.get("pic"));
        holder.tv_title.setText((String) mapData.get("title"));
        holder.tv_msg.setText((String) mapData.get("msg"));
        // A new listener is set on each bind. It closes the whole popup through its singleton, not
        // just one page.
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupLineTips.getInstance().dismiss();
            }
        });
    }

    public interface OnClickListener {
        void click(int pos);
    }

    /**
     * The holder caches the page's five views so each bind skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_bg;
        ImageView iv_pic;
        ImageView iv_close;
        TextView tv_title;
        TextView tv_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = (RoundedImageView) itemView.findViewById(R.id.iv_bg);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
