/*
 * Binds NewMsgListResult messages to an expandable card. Collapsed, it shows tv_title1 and
 * tv_msg1. Expanded (item.isShow()), it shows tv_title2 and a tv_msg2 text with a clickable span,
 * plus the ll_call and ll_video rows when their conditions hold. The span and three child views
 * all report through BaseQuickAdapter's item-child-click listener, so one listener handles every
 * tap in the card.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.NewMsgListResult;
import com.velmenex.asproject.wutongphxxb.utils.SpanUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

public class MyNewsMsgAdapter extends MyBaseEmptyAdapter<NewMsgListResult> {
    public MyNewsMsgAdapter() {
        super(R.layout.item_rl_news_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMsgListResult item) {
        // Any exception, such as a null getTime() failing at split, is printed, and the rest of
        // the binding for that row is skipped.
        try {

            // Content is normalised before Html.fromHtml: each double space becomes one space,
            // then every space becomes a newline, so "a  b c" is passed on as "a\nb\nc". The date
            // shown is the text of getTime() before its first space.
            helper.setText(R.id.tv_title1, item.getTitle()).setText(R.id.tv_title2, item.getTitle())
                    .setText(R.id.tv_msg1, Html.fromHtml(Tools.getString(item.getContent()).replace("  ", " ").replace(" ", "\n")))
                    .setText(R.id.tv_msg2, SpanUtils.changeTextColorAndClick(new ClickableSpan[]{new ClickableSpan() {
                // A tap on the span is reported as a child click on tv_lxkf at the holder's
                // current adapter position, the same callback a direct tap on that view produces.
                @Override
                public void onClick(View widget) {
                    //这里的意思就是获取你调用者，view,position的点击事件，因为我们的view都在holder中，所以需要手动获取，而加Listener的实际上还是adapter
                    BaseQuickAdapter.OnItemChildClickListener listener = getOnItemChildClickListener();
                    if (null != listener) {
                        listener.onItemChildClick(MyNewsMsgAdapter.this, helper.getView(R.id.tv_lxkf), helper.getAdapterPosition());
                    }
                }
            }}, Html.fromHtml(Tools.getString(item.getContent()).replace("  ", " ").replace(" ", "\n")).toString(), R.color.blue0d79ff, new String[]{"400-000-0000"}))
                    .setText(R.id.tv_date, item.getTime().split(" ")[0])
                    .setText(R.id.tv_look, item.isShow() ? "收起" : "查看详情")
                    .setImageResource(R.id.iv_look, item.isShow() ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down)
                    .addOnClickListener(R.id.tv_lxkf, R.id.tv_wsxx,R.id.tv_lxkf2);
            ((TextView) helper.getView(R.id.tv_msg2)).setMovementMethod(LinkMovementMethod.getInstance());

            // isShow picks between the two title and message pairs, so exactly one pair is
            // visible.
            helper.getView(R.id.tv_title1).setVisibility(item.isShow() ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_msg1).setVisibility(item.isShow() ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_title2).setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_msg2).setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
            // Both extra rows need the expanded state and the fixed digit string in the content;
            // ll_call also needs one of two title phrases, while ll_video needs one of two other
            // phrases plus "视频".
            helper.getView(R.id.ll_call).setVisibility(item.isShow() && Tools.getString(item.getContent()).contains("400-000-0000") &&
                    (Tools.getString(item.getTitle()).contains("初审不通过") || Tools.getString(item.getTitle()).contains("认证不通过"))

                    ? View.VISIBLE : View.GONE);
            helper.getView(R.id.ll_video).setVisibility(item.isShow() && Tools.getString(item.getContent()).contains("400-000-0000") &&
                    (Tools.getString(item.getTitle()).contains("审核不通过") || Tools.getString(item.getTitle()).contains("审核未通过"))
                    && Tools.getString(item.getTitle()).contains("视频") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
