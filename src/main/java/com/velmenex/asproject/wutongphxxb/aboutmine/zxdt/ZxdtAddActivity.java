/*
 * Builds a line title from a chosen origin area, a destination area and three picked words,
 * attaches an image, and on confirm passes the result as JSON to ZxdtWebActivity before finishing.
 * onCreate binds the views and loads the word lists, and a successful word request chains into the
 * image-list request, which quietly picks a random image. The area pickers and the image picker
 * are separate activities whose results come back through onActivityResult under request codes
 * 1001, 1002 and 1003. Once both areas exist, the word row appears, the title is rebuilt, the
 * confirm button is styled active and a line id is fetched. Confirming needs that id.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.zxdt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutmine.ImageNewShowActivity;
import com.velmenex.asproject.wutongphxxb.bean.WshiLineBean;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtArea;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtImg;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtResult;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtWordResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.popup.BasePopup;
import com.velmenex.asproject.wutongphxxb.popup.PopupZxdtSelect;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.SpanUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.utils.ZxdtAreaUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ZxdtAddActivity extends BaseMeActivity {

    private TextView tv_ok, tv_from, tv_to, tv_1, tv_2, tv_3, tv_msg;
    private LinearLayout ll_huan, ll_123;
    private View v_123;
    private ImageView iv_select;
    /**
     * Province, city and county copied from fa in onActivityResult. showArea sends them as context
     * when the destination is being picked, and getZxdtId sends them as the origin.
     */
    private String fromPro, fromCity, fromArea;
    /**
     * Origin area parsed from the 1001 result. It is null until picked, and together with ta it
     * gates the word row, the title redraw and the line-id lookup.
     */
    private Area fa;
    /**
     * Destination counterparts of the origin fields, filled from the 1002 result.
     */
    private String toPro, toCity, toArea;
    private Area ta;
    /**
     * Word lists from initData. While this is null, the three word popups do nothing and flushMsg
     * leaves the title untouched.
     */
    private ZxdtWordResult wordResult;
    /**
     * Currently chosen appellation, keyword and long-tail word. flushMsg treats an empty ci1 as
     * the sign that no words have been drawn yet.
     */
    private String ci1, ci2, ci3;
    /**
     * Image attached to the result. When it is null, confirm sends an empty image URL.
     */
    private ZxdtImg zxdtImg;
    /**
     * Line id from getZxdtId. It is cleared at each new lookup, and the confirm action does
     * nothing while it is empty.
     */
    private String zxdtId;
    /**
     * Counter that increases with each lookup, so replies from superseded requests can be
     * recognised and ignored.
     */
    private int zxdtIdSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxdt_add);
        // Order matters: init must bind the views before initClick and the network callbacks use
        // them.
        init();
        initClick();
        initData();
    }

    /**
     * Fetches the three word lists and, on success, calls showImg(false) even when no data came
     * back, so the default random image loads after the words. showImg's callbacks dismiss the
     * progress dialog opened here. On failure only the dialog is dismissed, and no image is
     * loaded.
     */
    private void initData() {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "getoptimizedword");
        params.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService()
                .requestZxdtWordData(params)
                .enqueue(new BaseCallback<BaseResult<ZxdtWordResult>>() {
                    @Override
                    protected void onSuccess(BaseResult<ZxdtWordResult> result) {
                        if (result != null && result.getData() != null) {
                            wordResult = result.getData();
                        }
                        showImg(false);
                    }

                    @Override
                    protected void onFail(int code, String err) {
                        dismissProgressDialog();
                    }
                });
    }

    private void initClick() {
        // Starts inactive. flushOkBtn later enables it and swaps in the blue background once both
        // areas exist.
        tv_ok.setClickable(false);
    }

    /**
     * Only turns the button on. Nothing here turns it back off or restores the earlier background.
     */
    private void flushOkBtn() {
        if (fa != null && ta != null) {
            tv_ok.setClickable(true);
            tv_ok.setBackgroundResource(R.drawable.shape_blue_button);
        }
    }

    private void init() {
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        ll_huan = (LinearLayout) findViewById(R.id.ll_huan);
        ll_123 = (LinearLayout) findViewById(R.id.ll_123);
        v_123 = findViewById(R.id.v_123);
        iv_select = (ImageView) findViewById(R.id.iv_select);
    }

    @Override
    public void onClick(View view) {
        // Dispatches taps by view id. The three word rows ignore taps until wordResult has loaded.
        switch (view.getId()) {
            case R.id.imb_title_back:
                ifFinish();
                break;
            case R.id.tv_from:
                showArea("from");
                break;
            case R.id.tv_to:
                showArea("to");
                break;
            case R.id.ll_1:
                if (wordResult != null) {
                    // Opens a picker over the appellation list with the current text preselected.
                    // The choice is stored in ci1, and the title is redrawn with slot index 3.
                    // Keywords use 4 and long-tail words 5, while flushMsg passes 1 or 2 after an
                    // area change.
                    PopupZxdtSelect.getInstance().create(ZxdtAddActivity.this, wordResult.getAppellation())
                            .setTitle("称谓词")
                            .setSelect(tv_1.getText().toString())
                            .setCallBack(new BasePopup.CallBack2() {
                                @Override
                                public void clickListener(String s) {
                                    ci1 = s;
                                    tv_1.setText(s);
                                    SpanUtils.changeTextColor(tv_msg,
                                            AreaUtils.lastArea(fa), AreaUtils.lastArea(ta),
                                            ci1, ci2, ci3, 3);
                                }
                            })
                            .show();
                }
                break;
            case R.id.ll_2:
                if (wordResult != null) {
                    PopupZxdtSelect.getInstance().create(ZxdtAddActivity.this, wordResult.getKeywords())
                            .setTitle("关键词")
                            .setSelect(tv_2.getText().toString())
                            .setCallBack(new BasePopup.CallBack2() {
                                @Override
                                public void clickListener(String s) {
                                    ci2 = s;
                                    tv_2.setText(s);
                                    SpanUtils.changeTextColor(tv_msg,
                                            AreaUtils.lastArea(fa), AreaUtils.lastArea(ta),
                                            ci1, ci2, ci3, 4);
                                }
                            })
                            .show();
                }
                break;
            case R.id.ll_3:
                if (wordResult != null) {
                    PopupZxdtSelect.getInstance().create(ZxdtAddActivity.this, wordResult.getLongtailwords())
                            .setTitle("长尾词")
                            .setSelect(tv_3.getText().toString())
                            .setCallBack(new BasePopup.CallBack2() {
                                @Override
                                public void clickListener(String s) {
                                    ci3 = s;
                                    tv_3.setText(s);
                                    SpanUtils.changeTextColor(tv_msg,
                                            AreaUtils.lastArea(fa), AreaUtils.lastArea(ta),
                                            ci1, ci2, ci3, 5);
                                }
                            })
                            .show();
                }
                break;
            case R.id.ll_huan:
                // Passing 0 makes flushMsg draw three fresh random words.
                flushMsg(0);
                break;
            case R.id.ll_select:
                // Reloads the image list and opens the picker instead of choosing at random.
                showImg(true);
                break;
            case R.id.tv_ok:
                // Requires a line id from getZxdtId, so a tap does nothing while the lookup is
                // pending or after it failed. The title sent is the visible text of tv_msg, and
                // this screen closes after handing off.
                if (!TextUtils.isEmpty(zxdtId)) {
                    ZxdtResult zxdtResult = new ZxdtResult();
                    zxdtResult.setZxdtId(zxdtId);
                    zxdtResult.setTitle(tv_msg.getText().toString());
                    zxdtResult.setImg(zxdtImg != null ? zxdtImg.getImgUrl() : "");
                    startActivity(new Intent(this, ZxdtWebActivity.class)
                            .putExtra("INFO", JSON.toJSONString(zxdtResult))
                    );
                    finish();
                }
                break;
        }
    }

    /**
     * Fetches the current user's image list. With sellect true, it opens SelectImgActivity with
     * the list and the index of the current image, or offers the upload screen when the list is
     * empty. With sellect false, it picks a random image and leaves zxdtImg unchanged if the list
     * is empty.
     */
    private void showImg(boolean sellect) {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "getqiyepiclist");
        params.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService()
                .requestZxdtImgData(params)
                .enqueue(new BaseCallback<BaseResult<ArrayList<ZxdtImg>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<ZxdtImg>> result) {
                        dismissProgressDialog();
                        ArrayList<ZxdtImg> imgList = result.getData();
                        if (sellect) {
                            if (!Utils.isListEmpty(imgList)) {
                                //选择图片
                                int select = -1;
                                // The last entry whose id matches wins. select stays -1 when there
                                // is no current image or it is no longer in the list.
                                if (zxdtImg != null) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        if (imgList.get(i).getId() == zxdtImg.getId()) {
                                            select = i;
                                        }
                                    }
                                }
                                Intent intent = new Intent(ZxdtAddActivity.this, SelectImgActivity.class);
                                intent.putExtra("IMG", imgList);
                                intent.putExtra("SELECT", select);
                                startActivityForResult(intent, 1003);
                            } else {
                                //没有图片，是否去上传图片
                                DialogUtils.showDialog(ZxdtAddActivity.this, "", "您还没有上传图片或未通过审核，请先上传图片",
                                        "取消", "去上传图片", 0, new DialogUtils.CallBack() {
                                            @Override
                                            public void onClickListener(boolean isRight) {
                                                // Only the right-hand button (去上传图片) opens the
                                                // upload screen; the left one just closes the
                                                // dialog.
                                                if (isRight) {
                                                    startActivity(new Intent(ZxdtAddActivity.this, ImageNewShowActivity.class));
                                                }
                                            }
                                        });
                            }
                        } else {
                            //直接随机设置一张
                            if (!Utils.isListEmpty(imgList)) {
                                // Math.random() is below 1, so the index lies in 0..size-1. With 5
                                // images and a random value of 0.73, the index is (int) 3.65 = 3.
                                int pos = (int) (Math.random() * imgList.size());
                                zxdtImg = imgList.get(pos);
                                if (zxdtImg != null) {
                                    ImgUtils.loaderSquare(zxdtImg.getImgUrl(), iv_select);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String err) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Requests the selectable areas for one side, where type is "from" or "to", and sends the
     * opposite side's province, city and county as context. Choosing "to" sends the origin, and
     * choosing "from" sends the destination. Nothing opens when the list comes back empty.
     */
    private void showArea(String type) {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "getnoticewithwllinearea");
        params.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("wlType", type);
        params.put("pro", Tools.getString("to".equals(type) ? fromPro : toPro));
        params.put("city", Tools.getString("to".equals(type) ? fromCity : toCity));
        params.put("area", Tools.getString("to".equals(type) ? fromArea : toArea));
        HttpUtil.Companion.getInstance().getService()
                .requestZxdtAreaData(params)
                .enqueue(new BaseCallback<BaseResult<ArrayList<ZxdtArea>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<ZxdtArea>> result) {
                        dismissProgressDialog();
                        if (!Utils.isListEmpty(result.getData())) {
                            // The picker is flagged by setSelect when the opposite area has send
                            // equal to 1, and by setSxq when the opposite county is the literal
                            // 市辖区. It opens with this side's current area preselected and replies
                            // under 1002 for "to" or 1001 for "from".
                            ZxdtAreaUtils.getInstance()
                                    .setSelect(("to".equals(type) && fa != null && fa.getSend() == 1)
                                            || ("from".equals(type) && ta != null && ta.getSend() == 1))
                                    .setSxq(("to".equals(type) && "市辖区".equals(fromArea))
                                            || ("from".equals(type) && "市辖区".equals(toArea)))
                                    .setList(result.getData())
                                    .start(ZxdtAddActivity.this,
                                            "to".equals(type) ? ta : fa,
                                            "to".equals(type) ? 1002 : 1001);
                        }
                    }

                    @Override
                    protected void onFail(int code, String err) {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and missing data leave all state unchanged. Any exception, such as
        // malformed JSON, is printed and swallowed. Because parseObject throws before the
        // assignment, the previous fa, ta or zxdtImg survives.
        if (RESULT_OK == resultCode && data != null) {
            try {
                if (requestCode == 1001) {
                    fa = JSON.parseObject(data.getStringExtra("selectedArea"), Area.class);
                    if (fa != null) {
                        fromPro = fa.getSheng();
                        fromCity = fa.getShi();
                        fromArea = fa.getXian();
                        tv_from.setText(AreaUtils.formatAreaSpaceYesXian(fa));
                        // This runs only once both ends exist: it shows ll_123 and ll_huan, hides
                        // v_123, redraws the title, enables confirm and looks up the line id for
                        // the new pair. Picking the origin first does none of this until the
                        // destination arrives.
                        if (ta != null) {
                            ll_123.setVisibility(View.VISIBLE);
                            v_123.setVisibility(View.GONE);
                            ll_huan.setVisibility(View.VISIBLE);
                            flushMsg(1);
                            flushOkBtn();
                            getZxdtId();
                        }
                    }
                } else if (requestCode == 1002) {
                    ta = JSON.parseObject(data.getStringExtra("selectedArea"), Area.class);
                    if (ta != null) {
                        toPro = ta.getSheng();
                        toCity = ta.getShi();
                        toArea = ta.getXian();
                        tv_to.setText(AreaUtils.formatAreaSpaceYesXian(ta));
                        if (fa != null) {
                            ll_123.setVisibility(View.VISIBLE);
                            v_123.setVisibility(View.GONE);
                            ll_huan.setVisibility(View.VISIBLE);
                            flushMsg(2);
                            flushOkBtn();
                            getZxdtId();
                        }
                    }
                } else if (requestCode == 1003) {
                    // An empty IMG extra means the selection was cleared, so the placeholder icon
                    // returns and confirm will send an empty image URL.
                    String result = data.getStringExtra("IMG");
                    if (TextUtils.isEmpty(result)) {
                        zxdtImg = null;
                        ImgUtils.loaderSquare(R.mipmap.icon_chooseimage, iv_select);
                    } else {
                        zxdtImg = JSON.parseObject(result, ZxdtImg.class);
                        if (zxdtImg != null) {
                            ImgUtils.loaderSquare(zxdtImg.getImgUrl(), iv_select);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the title. pos 0 comes from the ll_huan row, 1 from an origin change and 2 from a
     * destination change.
     */
    private void flushMsg(int pos) {
        if (wordResult != null) {
            // The condition reduces to pos != 0 with ci1 already chosen, and then only the title
            // is redrawn with the kept words and pos. Otherwise, for a refresh or the first time
            // both areas are set, new words are drawn. For example, if the destination is picked
            // first, the later origin pick calls flushMsg(1) with ci1 still null, so random words
            // are drawn.
            if (pos != 0 && (pos == 0 || !TextUtils.isEmpty(ci1))) {
                SpanUtils.changeTextColor(tv_msg,
                        AreaUtils.lastArea(fa), AreaUtils.lastArea(ta), ci1, ci2, ci3, pos);
            } else {
                //初始化或随机切换
                int pos1 = (int) (Math.random() * wordResult.getAppellation().size());
                int pos2 = (int) (Math.random() * wordResult.getKeywords().size());
                int pos3 = (int) (Math.random() * wordResult.getLongtailwords().size());
                ci1 = wordResult.getAppellation().get(pos1);
                ci2 = wordResult.getKeywords().get(pos2);
                ci3 = wordResult.getLongtailwords().get(pos3);
                tv_1.setText(ci1);
                tv_2.setText(ci2);
                tv_3.setText(ci3);
                // Uses the overload without a slot index, since every word changed at once.
                SpanUtils.changeTextColor(tv_msg,
                        AreaUtils.lastArea(fa), AreaUtils.lastArea(ta), ci1, ci2, ci3);
            }
        }
    }

    /**
     * Looks up the line id for the current origin/destination pair. Any earlier id is cleared
     * first, and only the response to the latest request is kept.
     */
    private void getZxdtId() {
        // Clearing first keeps confirm inert until the new pair's id arrives, so the id of the
        // previous pair cannot be sent with the new title.
        zxdtId = null;
        // Example: an origin change starts seq 1 and a quick destination change starts seq 2. If
        // the reply for seq 1 lands last, 1 != 2 and it is dropped, though the dialog still
        // closes.
        final int seq = ++zxdtIdSeq;
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "getnoticewithwllineid");
        params.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("frompro", Tools.getString(fromPro));
        params.put("fromcity", Tools.getString(fromCity));
        params.put("fromarea", Tools.getString(fromArea));
        params.put("topro", Tools.getString(toPro));
        params.put("tocity", Tools.getString(toCity));
        params.put("toarea", Tools.getString(toArea));
        params.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService()
                .requestLineIdData(params)
                .enqueue(new BaseCallback<BaseResult<WshiLineBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<WshiLineBean> result) {
                        dismissProgressDialog();
                        WshiLineBean wshiLineBean = result.getData();
                        if (wshiLineBean != null && seq == zxdtIdSeq) {
                            zxdtId = wshiLineBean.getWshiline_id();
                        }
                    }

                    @Override
                    protected void onFail(int code, String err) {
                        // A failed lookup leaves zxdtId null, so confirm stays inert until another
                        // area change retries.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks before leaving, since the message warns that nothing is saved. The left button (退出)
     * reports isRight false and finishes, and the right one (继续编辑) keeps editing.
     */
    private void ifFinish() {
        DialogUtils.showDialog(this, "",
                "退出后文章将不会保存，确定退出吗？", "退出", "继续编辑", 0,
                new DialogUtils.CallBack() {
                    @Override
                    public void onClickListener(boolean isRight) {
                        if (!isRight) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves only through the confirmation dialog.
        ifFinish();
    }
}
