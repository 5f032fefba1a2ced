/*
 * Screen where the user picks an origin and a destination, a business type and an advantage, has
 * an AI bot stream a promotional article from them, and then publishes that article and shares its
 * link. On start it loads the daily publish quota and the company's own area, which becomes the
 * initial origin. Picking either end through showArea and onActivityResult requests line price
 * data, whose company name, address, price and bot id feed the AI question. The tv_ok button
 * drives a two-step flow keyed on its text: after a quota check, requestAiBody streams the reply
 * into the title and content views and changes that text, so the next press goes to
 * publishArticleCommand. A successful publish swaps in the success layout and stores linkUrl,
 * which the share, copy and web view actions need.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.tghk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.abouttool.WebViewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.MyTghkSelectImgAdapter;
import com.velmenex.asproject.wutongphxxb.bean.TghkAddLineBean;
import com.velmenex.asproject.wutongphxxb.bean.TghkAddMsgResult;
import com.velmenex.asproject.wutongphxxb.bean.TghkImg;
import com.velmenex.asproject.wutongphxxb.bean.WshiLineBean;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtAreaResult;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.db.BadWordDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.CozeApi.CozeApiClient;
import com.velmenex.asproject.wutongphxxb.utils.CozeApi.CozeFailedMessage;
import com.velmenex.asproject.wutongphxxb.utils.CozeApi.CozeMessage;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ShareUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.utils.ZxdtAreaUtils;
import com.velmenex.asproject.wutongphxxb.view.AutoScrollTextView;

import io.dcloud.uniplugin.activity.VideoLookActivity;
import io.dcloud.uniplugin.activity.VideoManageActivity;
import io.dcloud.uniplugin.bean.VideoListResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TghkAddActivity extends BaseMeActivity {
    private TextView tv_ok, tv_from, tv_to, tv_note, tv_msg_count;
    private EditText et_msg;
    private RecyclerView rl_img, rl_video;
    private LinearLayout ll_note;
    /**
     * Origin and destination as picked areas. fa is first loaded from the company area in
     * initData, and onActivityResult only asks for a line id once both are non-null.
     */
    private Area fa, ta;
    /**
     * Province, city and district names sent to the server. The origin fields are prefilled from
     * the company area; the destination fields stay null until a destination is picked.
     */
    private String fromPro;
    private String fromCity;
    private String fromArea;
    private String toPro;
    private String toCity;
    private String toArea;
    /**
     * Show picture paths and video cover URLs, index-aligned with selectImgs and selectVideos so
     * that a position means the same item in both.
     */
    private MyTghkSelectImgAdapter imgAdapter, videoAdapter;
    /**
     * Null until the first picker result, then replaced as a whole by each non-empty result;
     * submitTghk joins their ids.
     */
    private List<TghkImg.ListDTO> selectImgs;
    private List<VideoListResult.ItemsDTO> selectVideos;
    /**
     * Holds the daily publish count and the company area. It is only set when initData succeeds,
     * and submitTghk reads it.
     */
    private TghkAddMsgResult msgResult;

    private CheckBox typeButton;
    private CheckBox advantageButton;
    private PopupWindow businessTypePopup;
    private PopupWindow businessAdvantagePopup;
    /**
     * Options listed in the business type popup; the chosen entry becomes the 业务 line of the AI
     * question.
     */
    private String[] typeList = {
            "物流专线", "物流公司", "物流价格", "物流运费", "货运公司", "货运专线"
            , "整车零担运输", "整车运输", "零担运输", "大件物流", "大件设备运输"
            , "大件运输", "家具托运", "搬家搬厂", "工厂搬家", "设备运输", "电动车托运"
            , "摩托车托运", "行李托运", "钢琴搬运", "冷链运输", "冷链物流", "冷藏物流", "物流托运"
            , "直达专线", "轿车托运", "汽车托运", "汽车物流", "汽车运输"
            , "拼车运输", "仓储物流", "个人物流", "专线物流"
    };
    /**
     * Null until an item is picked from the type popup; requestAiBody refuses to run without it.
     */
    private String selectedType;
    /**
     * Options listed in the advantage popup; the chosen entry becomes the 优势 line of the AI
     * question.
     */
    private String[] advantageList = {
            "天天发车", "准时送达", "全境覆盖", "送货上门", "上门取货"
            , "打木架包装", "运价优惠", "往返直达", "24小时在线", "车源充足"
            , "价格公道", "高效安全", "专线直达", "时效保证", "今日发次日达"
            , "全程高速", "专线速运", "价格优惠", "诚信经营", "绝不加价"
            , "正规物流"
    };
    private String selectedAdvantage;
    private LinearLayout typeButtonLayout;
    private LinearLayout advantageButtonLayout;
    private TextView lineDescriptionTxt;
    private LinearLayout aiResultLayout;
    private TextView aiResultTitle;
    private AutoScrollTextView aiResultContent;
    private NestedScrollView nestedScrollView;
    private LinearLayout dataContentLayout;
    private LinearLayout totalContentLayout;

    private TextView publishSuccessTitle;
    private TextView publishSuccessButton;
    private LinearLayout publishSuccessLayout;
    private LinearLayout clipboard;
    private LinearLayout wxLayout;
    private LinearLayout pyqLayout;

    private CozeApiClient cozeClient;
    /**
     * Bot id taken from the line price response and passed to sendMessage; a failed price request
     * does not clear it.
     */
    private String cozeBotId;

    /**
     * companyName, companyAddress and lineDescription come from the line price response and fill
     * the AI question; requestAiBody needs companyName and lineDescription to be non-empty.
     */
    private String companyName;
    private String companyAddress;
    private String lineDescription;
    /**
     * Reused buffer for the AI question, emptied before each build.
     */
    private StringBuilder aiQuestionSb = new StringBuilder();
    private boolean isWritingTitle = true;

    /**
     * True from the first streamed chunk until onComplete; while true, onClick ignores taps on
     * tv_ok.
     */
    private boolean isAiWorking = false;
    /**
     * Article link returned by a successful publish. Until then it is null, so the share, copy and
     * open-article actions return without doing anything.
     */
    private String linkUrl;
    /**
     * Cut down from the AI title and content by handleShareTxt just before each share.
     */
    private String shareTitle;
    private String shareDescription;
    /**
     * Line id from getLineId, sent as wid by submitTghk. A failed lookup leaves the previous
     * value.
     */
    private String lineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init binds the views, initAdapter needs the RecyclerViews, and
        // initClick registers listeners on the adapters that initAdapter creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tghk_add);
        init();
        initAdapter();
        initClick();
        initData();
    }

    private void initAdapter() {

        // The counts 5 and 1 match the MaxNum extras passed to the image and video pickers.
        imgAdapter = new MyTghkSelectImgAdapter(5, R.mipmap.icon_sel_pic_outline);
        videoAdapter = new MyTghkSelectImgAdapter(1, R.mipmap.icon_sel_video_outline);
        imgAdapter.bindToRecyclerView(rl_img);
        videoAdapter.bindToRecyclerView(rl_video);
        imgAdapter.init();
        videoAdapter.init();
    }

    private void initData() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // Asks for this user's daily publish quota and company area; the progress dialog stays up
        // until either callback runs.
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");//返回的数据字符串类型
        HttpUtilNew.Companion.getInstance().getService().requestTghkAddMsgData(map).enqueue(new BaseCallback<BaseResult<TghkAddMsgResult>>() {
            @Override
            protected void onSuccess(BaseResult<TghkAddMsgResult> bean) {
                dismissProgressDialog();
                msgResult = bean.getData();
                // Shows the daily quota from the response in the hint text.
                tv_note.setText("温馨提示：每天可发布" + msgResult.getPublishcounts() + "条推广获客");
                // The company's area becomes the default origin. Its Area object is then loaded
                // from the local database by id, so that the picker can open on it.
                fromPro = msgResult.getComArea().getProvince();
                fromCity = msgResult.getComArea().getCity();
                fromArea = msgResult.getComArea().getArea();
                fa = AreaDbUtils.newInstance().queryAreaById(msgResult.getComArea().getId());
                tv_from.setText(AreaUtils.formatAreaSpaceYesXian(fa));
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    private void initClick() {
        // The activity itself handles these clicks in onClick. tv_from, tv_to, tv_ok and the back
        // button also have cases in onClick, but they are not registered here.
        typeButton.setOnClickListener(this);
        advantageButton.setOnClickListener(this);
        publishSuccessTitle.setOnClickListener(this);
        publishSuccessButton.setOnClickListener(this);
        clipboard.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count of the message box, or 0 for a null Editable.
                if (s != null) tv_msg_count.setText(String.valueOf(s.length()));
                else tv_msg_count.setText("0");
            }
        });
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the same position from the adapter and from the backing list, which
                // keeps the two in step for later previews and id joins.
                if (view.getId() == R.id.iv_del) {
                    imgAdapter.remove(position);
                    if (selectImgs != null) selectImgs.remove(position);
                }
            }
        });
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    videoAdapter.remove(position);
                    if (selectVideos != null) selectVideos.remove(position);
                }
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last cell of the adapter opens the picker (loaded from the server first);
                // any other cell previews the selected images starting at the tapped one.
                if (imgAdapter.isLastSelect(position)) {
                    showImg();
                } else {
                    ActivityUtils.startImagesShow(TghkAddActivity.this, imgAdapter.getImageData(), position);
                }
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (videoAdapter.isLastSelect(position)) {
                    showVideo();
                } else {
                    // Looks up the tapped video in selectVideos by adapter position, which relies
                    // on the two lists being aligned.
                    startActivity(new Intent(TghkAddActivity.this, VideoLookActivity.class).putExtra("VIDEO_LIST", (Serializable) selectVideos.get(position)));
                }
            }
        });
    }

    private void showVideo() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // Requests only the first page of 100 videos for this user name, so the picker never
        // offers more than 100.
        map.put("source", "2");
        map.put("custName", WTUserManager.INSTANCE.getCurrentUser().getUserName());
        map.put("pageIndex", "1");
        map.put("pageSize", "100");
        map.put("jsonDataType", "jsonObject");//返回的数据字符串类型
        HttpUtilNew.Companion.getInstance().getService().requestVideoListData(map).enqueue(new BaseCallback<BaseResult<VideoListResult>>() {
            @Override
            protected void onSuccess(BaseResult<VideoListResult> bean) {
                dismissProgressDialog();
                VideoListResult videoListResult = bean.getData();
                // With no data or a total of 0 or less, a hint dialog is shown. It opens video
                // management only when the callback reports isRight as true.
                if (videoListResult == null || videoListResult.getTotalCount() <= 0) {
                    DialogUtils.showDialog(TghkAddActivity.this, "", "您可以去“我的-视频管理”中上传视频，可供文视频选择", "", "确定", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean isRight) {
                            if (isRight) {
                                startActivity(new Intent(TghkAddActivity.this, VideoManageActivity.class));
                            }
                        }
                    });
                    return;
                }
                // Passes the full list, the current selection as JSON (or an empty string when
                // nothing is chosen yet) and a maximum of 1; the reply comes back under request
                // code 1004.
                startActivityForResult(new Intent(TghkAddActivity.this, SelectVideoActivity.class).putExtra("VIDEO", videoListResult).putExtra("SELECT_VIDEO", selectVideos == null ? "" : JSON.toJSONString(selectVideos)).putExtra("MaxNum", 1), 1004);
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    private void showImg() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "100");
        map.put("jsonDataType", "jsonObject");//返回的数据字符串类型
        HttpUtilNew.Companion.getInstance().getService().requestTghkImgData(map).enqueue(new BaseCallback<BaseResult<TghkImg>>() {
            @Override
            protected void onSuccess(BaseResult<TghkImg> bean) {
                dismissProgressDialog();
                TghkImg tghkImg = bean.getData();
                // The picker only opens when more than two images exist. A count of 2 shows the
                // upload hint, while 3 opens SelectTghkImgActivity. The hint dialog has no
                // callback.
                if (tghkImg == null || tghkImg.getCount() <= 2) {
                    DialogUtils.showDialog(TghkAddActivity.this, "", "您可以去“我的-形象展示”中上传图片，可供文配图选择", "", "确定", 1, null);
                    return;
                }
                // Sends the image list and the current selection as JSON, with a maximum of 5; the
                // result returns under request code 1003.
                startActivityForResult(new Intent(TghkAddActivity.this, SelectTghkImgActivity.class).putExtra("IMG", tghkImg).putExtra("SELECT_IMG", selectImgs == null ? "" : JSON.toJSONString(selectImgs)).putExtra("MaxNum", 5), 1003);
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    private void init() {
        tv_ok = findViewById(R.id.tv_ok);
        tv_from = findViewById(R.id.tv_from);
        tv_to = findViewById(R.id.tv_to);
        tv_note = findViewById(R.id.tv_note);
        tv_msg_count = findViewById(R.id.tv_msg_count);
        et_msg = findViewById(R.id.et_msg);
        rl_img = findViewById(R.id.rl_img);
        rl_video = findViewById(R.id.rl_video);
        typeButtonLayout = findViewById(R.id.typeButtonLayout);
        advantageButtonLayout = findViewById(R.id.advantageButtonLayout);
        typeButton = findViewById(R.id.typeButton);
        advantageButton = findViewById(R.id.advantageButton);
        lineDescriptionTxt = findViewById(R.id.lineDescriptionTxt);
        aiResultLayout = findViewById(R.id.aiResultLayout);
        aiResultTitle = findViewById(R.id.aiResultTitle);
        aiResultContent = findViewById(R.id.aiResultContent);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        dataContentLayout = findViewById(R.id.dataContentLayout);
        ll_note = findViewById(R.id.ll_note);
        publishSuccessTitle = findViewById(R.id.publishSuccessTitle);
        publishSuccessButton = findViewById(R.id.publishSuccessButton);
        publishSuccessLayout = findViewById(R.id.publishSuccessLayout);
        clipboard = findViewById(R.id.clipboard);
        wxLayout = findViewById(R.id.wxLayout);
        pyqLayout = findViewById(R.id.pyqLayout);

        totalContentLayout = findViewById(R.id.totalContentLayout);

        // Both grids use 5 columns, enough for the 5-image maximum on one row.
        rl_img.setLayoutManager(new GridLayoutManager(this, 5));
        rl_video.setLayoutManager(new GridLayoutManager(this, 5));

        cozeClient=new CozeApiClient();

    }


    private void flushOkBtn() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button goes through the exit confirmation, but the success screen's button
            // finishes at once.
            case R.id.imb_title_back: //返回
                ifFinish();
                break;
            case R.id.publishSuccessButton: //返回
                finish();
                break;
            case R.id.pyqLayout: //发布朋友圈
                // linkUrl is only set after a successful publish, so sharing does nothing before
                // that.
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                // Refreshes shareTitle and shareDescription from the AI views right before
                // sharing; the last argument is 1 here and 0 for the WeChat case.
                handleShareTxt();
                ShareUtils.shareWebpage(shareTitle, shareDescription, linkUrl, 1);
                break;
            case R.id.wxLayout: //发布微信
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                handleShareTxt();
                ShareUtils.shareWebpage(shareTitle, shareDescription, linkUrl, 0);
                break;
            case R.id.typeButton: //类型按钮
                showBusinessTypePopup(typeButtonLayout);
                break;
            case R.id.advantageButton: //优势按钮
                showBusinessAdvantagePopup(advantageButtonLayout);
                break;
            // Opens the published article's link in the in-app WebViewActivity.
            case R.id.publishSuccessTitle: //跳转H5文稿
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                Intent intent = new Intent(TghkAddActivity.this, WebViewActivity.class);
                intent.putExtra("linkUrl", linkUrl);
                startActivity(intent);
                break;
            case R.id.clipboard: //复制链接
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("content", linkUrl);
                cmb.setPrimaryClip(clip);  //设置内容到剪切板
                ToastUtils.showToast("链接已经复制");
                break;
            case R.id.tv_from: //出发市
                showArea("from");
                break;
            case R.id.tv_to: //到达市
                showArea("to");
                break;
            case R.id.tv_ok: //确定
                // Ignores taps while an AI reply is still streaming, so a second generation cannot
                // start over the first.
                if (isAiWorking) {
                    return;
                }
                // The quota check runs first; handlePublish then decides between generating and
                // publishing.
                checkAiPublishArticleCounts();
                break;
        }
    }

    private void handleShareTxt() {
        String titleStr = aiResultTitle.getText().toString().trim();
        if (!TextUtils.isEmpty(titleStr)) {
            // Keeps at most 20 characters: a 25-character title becomes its first 20, and a
            // 12-character title is kept whole. An empty title leaves the previous shareTitle,
            // which is null on the first share.
            shareTitle = titleStr.length() >= 20 ? titleStr.substring(0, 20) : titleStr;
        }
        String contentStr = aiResultContent.getText().toString().trim();
        if (!TextUtils.isEmpty(contentStr)) {
            // Same cut at 40 characters for the description, taken from the streamed content.
            shareDescription = contentStr.length() >= 40 ? contentStr.substring(0, 40) : contentStr;
        }
    }

    //提交物联推广
    private void submitTghk() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // Sends a fixed site list, the line id from getLineId and the message after bad-word
        // replacement with an empty string. It reads msgResult, so it depends on initData having
        // succeeded.
        map.put("siteTypes", "0,1");//siteTypes
        map.put("wid", lineId);//wid
        map.put("content", BadWordDbUtils.newInstance().exchangeBadWord(Tools.getString(et_msg.getText().toString()), ""));//content 内容
        map.put("toDayAllowPublishCount", String.valueOf(msgResult.getPublishcounts()));//toDayAllowPublishCount  每日发布条数
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));//cust_id
        if (selectImgs != null && selectImgs.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (TghkImg.ListDTO listDTO : selectImgs) {
                // Each id gets a leading comma and the first character is then deleted. For ids 7
                // and 9 this builds ",7,9" and sends "7,9". The size check above keeps the delete
                // from running on an empty builder.
                sb.append(",").append(listDTO.getId());
            }
            map.put("pic_ids", sb.delete(0, 1).toString());//多个pic_id用逗号分隔
        }
        if (selectVideos != null && selectVideos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (VideoListResult.ItemsDTO listDTO : selectVideos) {
                sb.append(",").append(listDTO.getId());
            }
            map.put("video_ids", sb.delete(0, 1).toString());//多个video_id用逗号分隔
        }
        HttpUtilNew.Companion.getInstance().getService().submitTghkData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> bean) {
                dismissProgressDialog();
                ToastUtils.showToast("发布成功");
                // On success the screen closes; on failure it stays open with the server message.
                finish();
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    //获取城市
    private void showArea(String type) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("kind", "LinePopularize");// kind : 类型，LinePopularize 线路推广
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));// 用户Id
        map.put("wlType", type);// wlType : 地址类型，from:获取始发地，to:获取到达地
        // The opposite end is sent: a destination request (type "to") carries the current origin,
        // and an origin request carries the current destination, which is null until one is
        // picked.
        map.put("pro", Tools.getString("to".equals(type) ? fromPro : toPro));// pro : 始发地省/到达地省
        map.put("city", Tools.getString("to".equals(type) ? fromCity : toCity));// city : 始发地市/到达地市
        map.put("area", Tools.getString("to".equals(type) ? fromArea : toArea));// area : 始发地区/到达地区
        map.put("jsonDataType", "jsonObject");//返回的数据字符串类型
        HttpUtilNew.Companion.getInstance().getService().requestZxdtAreaResultData(map).enqueue(new BaseCallback<BaseResult<ZxdtAreaResult>>() {
            @Override
            protected void onSuccess(BaseResult<ZxdtAreaResult> bean) {
                dismissProgressDialog();
                ZxdtAreaResult zxdtAreaResult = bean.getData();
                // Opens the area picker with the returned line areas, preselecting the current
                // area for that end. Request code 1002 is used for the destination and 1001 for
                // the origin, which is how onActivityResult tells them apart.
                ZxdtAreaUtils.getInstance().setList(zxdtAreaResult.getLineArea()).start(TghkAddActivity.this, "to".equals(type) ? ta : fa, "to".equals(type) ? 1002 : 1001);
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are handled. Parse errors inside are printed and swallowed,
        // and fields already changed before the exception keep their new values.
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == 1001) {
                    // The picker returns the chosen Area as JSON. A non-null result overwrites all
                    // three origin names and the label.
                    fa = JSON.parseObject(data.getStringExtra("selectedArea"), Area.class);
                    if (fa != null) {
                        fromPro = fa.getSheng();
                        fromCity = fa.getShi();
                        fromArea = fa.getXian();
                        tv_from.setText(AreaUtils.formatAreaSpaceYesXian(fa));
                        // A line id is only looked up when both ends are known; with only the
                        // origin picked, this step is skipped.
                        if (ta != null) {
                            flushOkBtn();
                            getLineId();
                        }
                    }
                    // This runs whether or not parsing gave an area. With the company area
                    // prefilled as origin, the first destination pick already has all six names;
                    // picking only an origin first just shows 请选择到达地.
                    requestLinePriceData();
                } else if (requestCode == 1002) {
                    ta = JSON.parseObject(data.getStringExtra("selectedArea"), Area.class);
                    if (ta != null) {
                        toPro = ta.getSheng();
                        toCity = ta.getShi();
                        toArea = ta.getXian();
                        tv_to.setText(AreaUtils.formatAreaSpaceYesXian(ta));
                        if (fa != null) {
                            flushOkBtn();
                            getLineId();
                        }
                    }
                    requestLinePriceData();
                } else if (requestCode == 1003) {//选择文配图
                    String str = data.getStringExtra("SELECT_IMG");
                    if (!TextUtils.isEmpty(str)) {
                        // The returned selection replaces the old one completely. The adapter gets
                        // the picture paths in the same order, which keeps positions aligned; an
                        // empty string keeps the previous selection.
                        selectImgs = JSON.parseArray(str, TghkImg.ListDTO.class);
                        List<String> list = new ArrayList<>();
                        for (TghkImg.ListDTO lineArea : selectImgs) {
                            list.add(lineArea.getPicpath());
                        }
                        // Replaces the adapter's data with the new path list instead of adding to
                        // it.
                        imgAdapter.setNewData(list);
                    }
                } else if (requestCode == 1004) {//选择文视频
                    String str = data.getStringExtra("SELECT_VIDEO");
                    if (!TextUtils.isEmpty(str)) {
                        selectVideos = JSON.parseArray(str, VideoListResult.ItemsDTO.class);
                        List<String> list = new ArrayList<>();
                        for (VideoListResult.ItemsDTO lineArea : selectVideos) {
                            // Cover URLs stand in for the videos in the grid, in the same order as
                            // selectVideos.
                            list.add(lineArea.getCoverUrl());
                        }
                        videoAdapter.setNewData(list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getLineId() {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "getnoticewithwllineid");
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("frompro", Tools.getString(fromPro));
        map.put("fromcity", Tools.getString(fromCity));
        map.put("fromarea", Tools.getString(fromArea));
        map.put("topro", Tools.getString(toPro));
        map.put("tocity", Tools.getString(toCity));
        map.put("toarea", Tools.getString(toArea));
        map.put("jsonDataType", "jsonObject");//返回的数据字符串类型
        // Uses HttpUtil rather than HttpUtilNew, with an Object-valued map and a type command
        // field.
        HttpUtil.Companion.getInstance().getService().requestLineIdData(map).enqueue(new BaseCallback<BaseResult<WshiLineBean>>() {
            @Override
            protected void onSuccess(BaseResult<WshiLineBean> bean) {
                dismissProgressDialog();
                WshiLineBean wshiLineBean = bean.getData();
                if (wshiLineBean != null) {
                    lineId = wshiLineBean.getWshiline_id();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                // Failure is silent: no toast, and lineId keeps any earlier value.
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back presses go through the exit confirmation instead of closing the screen directly.
        ifFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one.
        setIntent(intent);
    }

    private void ifFinish() {
        DialogUtils.showDialog(TghkAddActivity.this, "", "退出后文章将不会保存，确定退出吗？", "退出", "继续编辑", 0, new DialogUtils.CallBack() {
            @Override
            public void onClickListener(boolean cancel) {
                // The screen closes only when the callback reports false.
                if (!cancel) {
                    finish();
                }
            }
        });

    }

    // 创建弹出窗口业务类型选择方法
    private void showBusinessTypePopup(View anchorView) {
        // 加载布局文件
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_tghk_add_popup, null);

        // 创建ListView并设置适配器
        ListView listView = popupView.findViewById(R.id.lv_popup_list);
        // A new popup and adapter are built on each tap, and the field is overwritten each time.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, typeList);
        listView.setAdapter(adapter);

        // 创建弹出窗口
        businessTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable, with outside touches dismissing it; the transparent background goes with
        // that. It shows 10 pixels below the anchor layout.
        businessTypePopup.setOutsideTouchable(true);  // 点击外部可关闭
        businessTypePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));  // 透明背景

        // 显示弹出窗口
        businessTypePopup.showAsDropDown(anchorView, 0, 10); //设置点击布局的距离

        // 设置监听
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the chosen type and shows it on the CheckBox. Dismissing the popup runs the
            // dismiss listener, which unchecks the box, so its checked state only lasts while the
            // popup is open.
            selectedType = typeList[position];
            typeButton.setText(selectedType);
            businessTypePopup.dismiss();
        });

        // 设置弹窗外部点击关闭事件
        businessTypePopup.setOnDismissListener(() -> {
            // 关闭弹窗时取消CheckBox的选中状态
            typeButton.setChecked(false);
        });
    }

    //选择优势方法
    private void showBusinessAdvantagePopup(View anchorView) {
        // 加载布局文件
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_tghk_add_popup, null);

        // 创建ListView并设置适配器
        ListView listView = popupView.findViewById(R.id.lv_popup_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, advantageList);
        listView.setAdapter(adapter);

        // 创建弹出窗口
        businessAdvantagePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        businessAdvantagePopup.setOutsideTouchable(true);  // 点击外部可关闭
        businessAdvantagePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));  // 透明背景

        // 显示弹出窗口
        businessAdvantagePopup.showAsDropDown(anchorView, 0, 10); //设置点击布局的距离

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the chosen advantage and shows it on the button; dismissal again unchecks the
            // box.
            selectedAdvantage = advantageList[position];
            advantageButton.setText(selectedAdvantage);
            businessAdvantagePopup.dismiss();
        });

        // 设置弹窗外部点击关闭事件
        businessAdvantagePopup.setOnDismissListener(() -> {
            // Unchecks on any dismissal, whether from a pick or an outside touch.
            advantageButton.setChecked(false);
        });
    }

    private void checkAiPublishArticleCounts() {
        showProgressDialog();
        // Checks the AI article quota. On success it goes on to handlePublish.
        HttpUtilNew.Companion.getInstance().getService().checkAiPublishArticleCounts().enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> bean) {
                dismissProgressDialog();
                handlePublish();
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                // Only failure code 1001 stops the flow with the server message. Any other failure
                // code, for example 500, still goes on to handlePublish.
                if (code == 1001) {
                    ToastUtils.showToast(message);
                } else {
                    handlePublish();
                }

            }
        });
    }

    private void handlePublish() {

        // The button text selects the step: 生成文章 generates, 确认发布 publishes, and any other text
        // does nothing.
        if ("生成文章".equals(tv_ok.getText().toString())) {
            requestAiBody();
            return;
        }
        else if ("确认发布".equals(tv_ok.getText().toString())) {
            publishArticleCommand();
        }

    }

    private void publishArticleCommand() {
        // Both a title and content must be non-blank, otherwise the method returns silently
        // without calling the server.
        if (TextUtils.isEmpty(aiResultTitle.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(aiResultContent.getText().toString().trim())) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // The title goes through Utils.trimSpecialCharsManual and the content is only trimmed; the
        // six location names are sent as they stand.
        map.put("Title", Utils.trimSpecialCharsManual(aiResultTitle.getText().toString().trim()));
        map.put("Content", aiResultContent.getText().toString().trim());
        map.put("FromProvince", fromPro);
        map.put("FromCity", fromCity);
        map.put("FromArea", fromArea);
        map.put("ToProvince", toPro);
        map.put("ToCity", toCity);
        map.put("ToArea", toArea);

        HttpUtilNew.Companion.getInstance().getService().publishArticle(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> bean) {
                dismissProgressDialog();
                // On success the editor and tv_ok are hidden and the success layout shows the
                // title. The returned data is stored as linkUrl, which enables the share, copy and
                // open actions.
                publishSuccessLayout.setVisibility(View.VISIBLE);
                totalContentLayout.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                linkUrl = bean.getData();
                publishSuccessTitle.setText(aiResultTitle.getText().toString().trim());
                ToastUtils.showToast(bean.getDetail());
            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });

    }

    //请求线路价格信息
    private void requestLinePriceData() {
        // All six location names must be non-empty. The origin is checked first, so with both ends
        // missing only 请选择出发地 is shown.
        if (TextUtils.isEmpty(fromPro) || TextUtils.isEmpty(fromCity) || TextUtils.isEmpty(fromArea)) {
            ToastUtils.showToast("请选择出发地");
            return;
        }
        if (TextUtils.isEmpty(toPro) || TextUtils.isEmpty(toCity) || TextUtils.isEmpty(toArea)) {
            ToastUtils.showToast("请选择到达地");
            return;
        }
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("FromProvince", fromPro);
        map.put("FromCity", fromCity);
        map.put("FromArea", fromArea);
        map.put("ToProvince", toPro);
        map.put("ToCity", toCity);
        map.put("ToArea", toArea);

        HttpUtilNew.Companion.getInstance().getService().requestLinePriceData(map).enqueue(new BaseCallback<BaseResult<TghkAddLineBean>>() {
            @Override
            protected void onSuccess(BaseResult<TghkAddLineBean> bean) {
                dismissProgressDialog();
                TghkAddLineBean lineBean = bean.getData();
                if (lineBean != null) {
                    // Each field is overwritten only when data is present. A null body keeps the
                    // values from the previous line.
                    lineDescription = lineBean.getPrice();
                    companyName = lineBean.getCompanyName();
                    companyAddress = lineBean.getCompanyAddress();
                    cozeBotId = lineBean.getCozeBotId();

                    lineDescriptionTxt.setText(lineDescription);
                }
                // Visibility follows lineDescription even when the body was null, so an earlier
                // description can stay on screen.
                lineDescriptionTxt.setVisibility(TextUtils.isEmpty(lineDescription) ? View.GONE : View.VISIBLE);
            }
            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                // Clearing these two makes requestAiBody stop with 暂无线路信息 until a later price
                // request succeeds. companyAddress and cozeBotId keep their earlier values.
                lineDescription = "";
                companyName = "";
                lineDescriptionTxt.setVisibility(TextUtils.isEmpty(lineDescription) ? View.GONE : View.VISIBLE);
                ToastUtils.showToast(message);
            }
        });
    }

    //AI生成
    private void requestAiBody() {

        // The checks run in order, and the first missing item is the only one reported.
        if (TextUtils.isEmpty(fromCity)) {
            ToastUtils.showToast("请选择出发地");
            return;
        } else if (TextUtils.isEmpty(toCity)) {
            ToastUtils.showToast("请选择到达地");
            return;
        } else if (TextUtils.isEmpty(lineDescription) || TextUtils.isEmpty(companyName)) {
            ToastUtils.showToast("暂无线路信息，请重新选择到达地");
            return;
        } else if (TextUtils.isEmpty(selectedType)) {
            ToastUtils.showToast("请选择业务");
            return;
        } else if (TextUtils.isEmpty(selectedAdvantage)) {
            ToastUtils.showToast("请选择优势");
            return;
        }

        // A 市辖区 district is replaced by its city name, so 市辖区 under city X sends X. The name then
        // goes through Utils.removeCitySuffix.
        String fromAreaName = "市辖区".equals(fromArea) ? fromCity : fromArea;
        String fromAreaNameReplace = Utils.removeCitySuffix(fromAreaName);
        String toAreaName = "市辖区".equals(toArea) ? toCity : toArea;
        String toAreaNameReplace = Utils.removeCitySuffix(toAreaName);
        // 每次生成前清空上一次的提问内容
        aiQuestionSb.setLength(0);
        // Lines are separated by a literal backslash followed by n, not a newline character. The
        // order is company, address, business, advantage, price, origin, destination.
        aiQuestionSb
                .append("公司名称：").append(companyName).append("\\n")
                .append("公司地址：").append(companyAddress).append("\\n")
                .append("业务：").append(selectedType).append("\\n")
                .append("优势：").append(selectedAdvantage).append("\\n")
                .append("价格：").append(lineDescription).append("\\n")
                .append("出发地：").append(fromAreaNameReplace).append("\\n")
                .append("到达地：").append(toAreaNameReplace);
        String question = aiQuestionSb.toString();
        if (question.isEmpty()) {
            return;
        }
        showProgressDialog();
        
        // Streams the question to the bot with the user id as the user key. Each callback posts
        // its work through runOnUiThread before touching views.
        cozeClient.sendMessage(cozeBotId, String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()), question, new CozeApiClient.StreamCallback() {
            @Override
            public void onMessage(CozeMessage message) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    // The first chunk hides the progress dialog and blocks tv_ok; chunks with null
                    // content are otherwise ignored.
                    isAiWorking = true;
                    if (message.getContent() != null) {
                        Log.i("ceshi", "onMessage: "+message.getContent());
                        ll_note.setVisibility(View.GONE);
                        dataContentLayout.setVisibility(View.GONE);
                        aiResultLayout.setVisibility(View.VISIBLE);
                        // Streamed chunks go to the title until one contains a real newline; that
                        // chunk is still appended to the title, and every later chunk goes to the
                        // content. Nothing in this class sets isWritingTitle back to true, so a
                        // second generation on the same screen appends everything to the content.
                        if (isWritingTitle) {
                            aiResultTitle.append(message.getContent());
                            if (message.getContent().contains("\n")) {
                                isWritingTitle = false;
                            }
                        } else {
                            aiResultContent.append(message.getContent());
                        }
                        // Changing the text makes the next tv_ok press publish instead of
                        // generating again.
                        tv_ok.setText("确认发布");
                        // Scrolls to the bottom after every chunk, so the newest text stays in
                        // view.
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onFailMessage(CozeFailedMessage message) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    if (message != null && message.getLast_error() != null) {
                        // Error code 4028 gets a fixed quota message; other errors show the server
                        // message, and a missing error shows failed. isAiWorking is not changed
                        // here.
                        if (4028 == message.getLast_error().getCode()) {
                            Toast.makeText(TghkAddActivity.this, "Your free quota has been used up", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TghkAddActivity.this, message.getLast_error().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TghkAddActivity.this, "failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    Toast.makeText(TghkAddActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onComplete() {
                runOnUiThread(() -> {
                    // Streaming is finished, so tv_ok is accepted again.
                    isAiWorking = false;
                    dismissProgressDialog();
                    Log.d("Coze", "Stream completed");
                });
            }
        });

    }

}
