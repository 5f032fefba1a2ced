/*
 * Shows each template picture of a poster result in a grid and keeps that result for later reading
 * through getResult. The rows hold only the picture.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.PosterEditResult;
import com.velmenex.asproject.wutongphxxb.bean.PosterResult;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

import java.util.ArrayList;

/**
 * Grid of the poster templates. setResult keeps the whole poster data (company card included) for
 * the poster page and shows its pictures.
 */
public class MyPosterStyleAdapter extends MyBaseEmptyAdapter<PosterResult.PiclistDTO> {

    private PosterEditResult result;

    public MyPosterStyleAdapter() {
        super(R.layout.item_rl_poster_style);
    }

    public void setResult(PosterEditResult result) {
        this.result = result;
        // A null picture list becomes an empty one, so setNewData shows the 暂无海报 message. The
        // result itself is read here, so it must not be null.
        setNewData(result.getPiclist() == null ? new ArrayList<PosterResult.PiclistDTO>() : result.getPiclist(), "暂无海报");
    }

    public PosterEditResult getResult() {
        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterResult.PiclistDTO item) {
        ImageView ivPoster = helper.getView(R.id.iv_poster);
        ImgUtils.loader(item.getPicurl(), ivPoster);
    }
}
