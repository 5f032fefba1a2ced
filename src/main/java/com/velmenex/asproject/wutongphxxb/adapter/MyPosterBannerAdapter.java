/*
 * Builds one banner page per template picture of a single poster result. The banner's data is just
 * the indexes 0 to n-1. Each page uses its index to pick the picture and the bottom text from
 * PosterUtils, and fills the company card from the same result. A tap on the bottom area reports
 * that index through the listener.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.PosterEditResult;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.PosterUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster pages: one per template picture, with the user's company card and the editable bottom
 * text. A tap on the bottom text reports the poster's position for editing.
 */
public class MyPosterBannerAdapter extends BannerAdapter<Integer, MyPosterBannerAdapter.PosterHolder> {

    private final Context mContext;
    private final PosterEditResult result;
    private OnClickListener onClickListener;

    public MyPosterBannerAdapter(Context context, PosterEditResult result) {
        // The index list is built by a static helper because the super call runs before any field
        // is set.
        super(positions(result));
        this.mContext = context;
        this.result = result;
    }

    /**
     * One entry per template picture, holding the poster's position.
     */
    private static List<Integer> positions(PosterEditResult result) {
        List<Integer> list = new ArrayList<>();
        // A null result or a null picture list gives no entries, so the banner has no pages.
        int count = result == null || result.getPiclist() == null ? 0 : result.getPiclist().size();
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        return list;
    }

    public PosterEditResult getResult() {
        return result;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public PosterHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poster_banner, parent, false));
    }

    @Override
    public void onBindView(PosterHolder holder, Integer data, int position, int size) {
        // The index comes from the data item, not from the position argument, so the picture, the
        // text and the click stay tied to the same template whatever position the banner passes.
        final int index = data;
        // The indexes were built from this picture list in the constructor, so each one is in
        // range as long as the list keeps its size.
        ImgUtils.loader(result.getPiclist().get(index).getPicurl(), holder.ivPoster);
        ImgUtils.loadGlide(result.getLogo(), holder.ivLogo);
        // The returned array is read as the title in slot 0 and the description in slot 1.
        String[] body = PosterUtils.getInstance().getBottomBody(index, result);
        holder.tvTitle.setText(body[0]);
        holder.tvDesc.setText(body[1]);
        holder.tvComName.setText(StringUtils.StringDeal(result.getComName()));
        holder.tvNameTel.setText(StringUtils.StringDeal(result.getName()) + " " + StringUtils.StringDeal(result.getTel()));
        holder.tvAddress.setText(StringUtils.StringDeal(result.getComAddress()));
        // The listener field is read when tapped, so a listener set after the pages are bound
        // still takes effect.
        holder.llBottom.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.click(index);
        });
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        ImageView ivPoster, ivLogo;
        TextView tvTitle, tvDesc, tvComName, tvNameTel, tvAddress;
        View llBottom;

        PosterHolder(View itemView) {
            super(itemView);
            ivPoster = itemView.findViewById(R.id.iv_poster);
            ivLogo = itemView.findViewById(R.id.iv_poster_logo);
            tvTitle = itemView.findViewById(R.id.tv_poster_title);
            tvDesc = itemView.findViewById(R.id.tv_poster_desc);
            tvComName = itemView.findViewById(R.id.tv_poster_com_name);
            tvNameTel = itemView.findViewById(R.id.tv_poster_name_tel);
            tvAddress = itemView.findViewById(R.id.tv_poster_address);
            llBottom = itemView.findViewById(R.id.ll_poster_bottom);
        }
    }

    public interface OnClickListener {
        void click(int position);
    }
}
