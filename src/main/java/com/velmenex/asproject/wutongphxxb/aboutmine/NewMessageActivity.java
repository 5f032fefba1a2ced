package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.NewsCenter;
import com.velmenex.asproject.wutongphxxb.bean.NewsCenterBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新消息的消息中心
 */
public class NewMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imbBack;
    private RelativeLayout llMessage;
    private RelativeLayout llGood;
    private RelativeLayout rlLeave;
    private Intent intent;
    private NewsCenter newsCenter = new NewsCenter();
    private ImageView ivLeavePoint;
    private ImageView ivSysPoint;
    private ImageView ivHuoPoint;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        initView();
        initData();
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                checkOrigin();
                finish();
                break;
            case R.id.ll_message_center_good:
                intent = new Intent().setClass(NewMessageActivity.this, MessageThreeTypeActivity.class);
                intent.putExtra("message_type", "0");
                startActivity(intent);
                break;
            case R.id.ll_message_center_message:
                intent = new Intent().setClass(NewMessageActivity.this, MessageThreeTypeActivity.class);
                intent.putExtra("message_type", "2");
                startActivity(intent);
                break;
            case R.id.ll_message_leave:
                intent = new Intent().setClass(NewMessageActivity.this, MessageThreeTypeActivity.class);
                intent.putExtra("message_type", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否从推送进入，如果是则跳转到主界面
     */
    private void checkOrigin() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            String origin = extras.getString("origin");
            if ("push".equals(origin)) {
                startActivity(new Intent(this, PhxxbMainViewActivity.class));
            }
        }
    }

    private void initView() {
        tvTitle = getView(R.id.tv_title);
        imbBack = getView(R.id.im_back);
        llMessage = getView(R.id.ll_message_center_message);
        llGood = getView(R.id.ll_message_center_good);
        rlLeave = getView(R.id.ll_message_leave);
        ivHuoPoint = getView(R.id.iv_huo_point);
        ivLeavePoint = getView(R.id.iv_liu_point);
        ivSysPoint = getView(R.id.iv_sys_point);
    }

    private void initData() {
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromServer();
    }

    private void setListener() {
        imbBack.setOnClickListener(NewMessageActivity.this);
        llMessage.setOnClickListener(NewMessageActivity.this);
        llGood.setOnClickListener(NewMessageActivity.this);
        rlLeave.setOnClickListener(NewMessageActivity.this);
    }


    private void initTitle() {
        tvTitle.setText("消息中心");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkOrigin();
    }

    /**
     * 从服务器获取消息中心各类消息的最新信息
     */
    public void getDataFromServer() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId)); //用户id
        maps.put("type", "GetSysAndGoodsTopInfo");
        maps.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestNewsCenterListData(maps).enqueue(new BaseCallback<BaseResult<ArrayList<NewsCenterBean>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<NewsCenterBean>> result) {
                if (result == null) {
                    return;
                }
                List<NewsCenterBean> newsCenterBean = result.getData();
                if (!Utils.isListEmpty(newsCenterBean)) {
                    for (int i = 0; i < newsCenterBean.size(); i++) {
                        NewsCenterBean bean = newsCenterBean.get(i);
                        //是否读
                        String topReaded = bean.getTopReaded();
                        //0是货，1是留言，2是系统
                        String kind = bean.getKind();
                        //主题内容
                        String topTitle = bean.getTopTitle();
                        if ("0".equals(kind)) {
                            newsCenter.setNewGoods(newsCenter.new NewGoods(topReaded, kind, topTitle));
                        } else if ("1".equals(kind)) {
                            newsCenter.setLeaveMsg(newsCenter.new LeaveMsg(topReaded, kind, topTitle));
                        } else if ("2".equals(kind)) {
                            newsCenter.setSysNews(newsCenter.new SysNews(topReaded, kind, topTitle));
                        }
                    }
                    updataViewState();
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 刷新圆点状态
     */
    private void updataViewState() {
        if (newsCenter == null) {
            return;
        }
        if (newsCenter.getLeaveMsg() != null && "0".equals(newsCenter.getLeaveMsg().getTopReaded())) {
            ivLeavePoint.setVisibility(View.GONE);
        } else {
            ivLeavePoint.setVisibility(View.VISIBLE);
        }
        if (newsCenter.getNewGoods() != null && "0".equals(newsCenter.getNewGoods().getTopReaded())) {
            ivHuoPoint.setVisibility(View.GONE);
        } else {
            ivHuoPoint.setVisibility(View.VISIBLE);
        }
        if (newsCenter.getSysNews() != null && "0".equals(newsCenter.getSysNews().getTopReaded())) {
            ivSysPoint.setVisibility(View.GONE);
        } else {
            ivSysPoint.setVisibility(View.VISIBLE);
        }
    }
}
