/*
 * Shows the detail page for one of three insurance companies, chosen by comparing the title extra
 * with string resources. Taps on the info rows open either a web page in InsureCompanyH5Activity
 * or a PDF cached under Const.POLICY_PATH. initData fills the text, the banner and the URL fields
 * for the chosen company, and onClick later reads those fields. A title that matches none of the
 * three companies leaves every field null except the three shared page URLs. PDF downloads go
 * through HttpRequest with a FileCallBack, and each callback posts a what==1 message to mHandler,
 * which closes the progress dialog and shows a toast. The phone button dials the service number
 * directly, or first asks for CALL_PHONE and dials in onRequestPermissionsResult.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.Plan;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.FileCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InsureCompanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag built from the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = "----" + getClass().getSimpleName();
    ImageButton imBack;
    ImageView img_menu_title_menu;//电话客服
    ImageView iv_banner;
    LinearLayout linear_isSun;
    TextView tvTitle, tv_msg_info, tv_msg_tips;
    private String mTitle;
    private Plan mPlan;

    /**
     * fileNameBXTK is used twice: as the cache file name and, after encoding, as the URL path
     * segment of the terms PDF. The URL_* fields are filled by initData for each company.
     */
    private String fileNameBXTK, URL_BXTK, URL_LPSM, URL_SFBZ, URL_MPSM, URL_TBYD, URL_JBZS, URL_YGBX_DQX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_companys);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // mPlan is used only when it is forwarded to TrialActivity from the insure button.
        mPlan = (Plan) intent.getExtras().getSerializable("plan");

        mTitle = intent.getStringExtra("title");
        tvTitle.setText(mTitle);
        // The company is picked by matching the displayed title against string resources, so the
        // caller must pass one of these exact titles.
        if (mTitle.equals(getString(R.string.insNameSun))) {
            tv_msg_info.setText(getString(R.string.compInfoSun));
            iv_banner.setImageResource(R.drawable.ins_banner_sun);
            tv_msg_tips.setText(getString(R.string.compInfoTips));

            // URLEncoder percent-encodes the resource text as UTF-8 so that a non-ASCII file name
            // can sit in the URL path. UTF-8 is a charset every Java platform must support, so
            // this catch is not expected to run.
            try {
                fileNameBXTK = getString(R.string.encode_utf8_YGBX_BXTK);
                URL_BXTK = "https://www.freight-portal.example/bx/pdf/" + URLEncoder.encode(fileNameBXTK, "UTF-8") + ".pdf";
                // URL_YGBX_DQX is set only in this branch; the other two branches leave it null
                // and hide linear_isSun instead.
                URL_YGBX_DQX = "https://www.freight-portal.example/bx/pdf/" + URLEncoder.encode(getString(R.string.encode_utf8_YGBX_DQX), "UTF-8") + ".pdf";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // URL_TBYD, which linear_comp_info_1 opens, is also set only for this company.
            URL_MPSM = "https://android.freight-portal.example/bx/ygbx-mpsm.html";
            URL_TBYD = "https://android.freight-portal.example/bx/ygbx-tbyd.html";

        } else if (mTitle.equals(getString(R.string.insNameSafe))) {
            linear_isSun.setVisibility(View.GONE);
            tv_msg_info.setText(getString(R.string.compInfoSafe));
            iv_banner.setImageResource(R.drawable.ins_banner_safe);
            tv_msg_tips.setText(getString(R.string.compInfoTips));

            try {
                fileNameBXTK = getString(R.string.encode_utf8_PABX_BXTK);
                URL_BXTK = "https://www.freight-portal.example/bx/pdf/" + URLEncoder.encode(fileNameBXTK, "UTF-8") + ".pdf";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            URL_MPSM = "https://android.freight-portal.example/bx/pabx-mpsm.html";

        } else if (mTitle.equals(getString(R.string.insNameLife))) {
            linear_isSun.setVisibility(View.GONE);
            tv_msg_info.setText(getString(R.string.compInfoLife));
            iv_banner.setImageResource(R.drawable.ins_banner_life);
            tv_msg_tips.setText(getString(R.string.compInfoTipsLife));

            try {
                fileNameBXTK = getString(R.string.encode_utf8_RBBX_BXTK);
                URL_BXTK = "https://www.freight-portal.example/bx/pdf/" + URLEncoder.encode(fileNameBXTK, "UTF-8") + ".pdf";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            URL_MPSM = "https://android.freight-portal.example/bx/rbbx-mpsm.html";
        }

        // These three pages are the same for every company, so they are set after the branches
        // whatever the title is.
        URL_LPSM = "https://android.freight-portal.example/bx/lpsm.html";//理赔说明
        URL_JBZS = "https://android.freight-portal.example/bx/jbzs.html";//奖补展示
        URL_SFBZ = "https://android.freight-portal.example/bx/sfbz.html";
    }

    private void initView() {
        imBack = (ImageButton) getView(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tv_title);
        img_menu_title_menu = (ImageView) getView(R.id.img_menu_title_menu);
        // The generic title-bar menu icon is replaced by the phone icon, and the view is wired to
        // the call-service case in onClick.
        img_menu_title_menu.setImageResource(R.drawable.ins_icon_service_tel);
        img_menu_title_menu.setOnClickListener(this);

        iv_banner = (ImageView) getView(R.id.iv_banner);
        tv_msg_tips = (TextView) getView(R.id.tv_msg_tips);

        linear_isSun = (LinearLayout) getView(R.id.linear_isSun);

        // All seven info rows share this activity's onClick, which tells them apart by view id.
        getView(R.id.linear_comp_info_1).setOnClickListener(this);
        getView(R.id.linear_comp_info_2).setOnClickListener(this);
        getView(R.id.linear_comp_info_3).setOnClickListener(this);
        getView(R.id.linear_comp_info_4).setOnClickListener(this);
        getView(R.id.linear_comp_info_5).setOnClickListener(this);
        getView(R.id.linear_comp_info_6).setOnClickListener(this);
        getView(R.id.linear_comp_info_7).setOnClickListener(this);


        tv_msg_info = (TextView) getView(R.id.tv_msg_info);

        getView(R.id.tv_insure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made on every click, but only the tv_insure case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.im_back:

                finish();

                break;

            case R.id.img_menu_title_menu:
                //电话客服
                if (PhoneUtils.checkPermissionCall(this)) {
                    PhoneUtils.callPhone(this, getString(R.string.servicePhone));
                } else {
                    // REQUEST_CALL_PERMISSION links this request to the branch in
                    // onRequestPermissionsResult that places the call after the user answers.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, REQUEST_CALL_PERMISSION);
                }
                break;


            case R.id.tv_insure:
                //立即投保
                intent.setClass(this, TrialActivity.class);
                // The same title goes on to TrialActivity, together with the Plan in a Bundle, so
                // the next screen continues with this company and plan.
                intent.putExtra("title", mTitle);
                intent.setClass(this, TrialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("plan", mPlan);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.linear_comp_info_1:
                toIntentH5(getString(R.string.compInfo1), URL_TBYD);
                break;
            case R.id.linear_comp_info_2:
                // The cache name is the raw resource text, and initData encoded the same text into
                // URL_YGBX_DQX, so a download and a later tap find the same file.
                downLoadOrOpen_PDF(getString(R.string.encode_utf8_YGBX_DQX), URL_YGBX_DQX);
                break;
            case R.id.linear_comp_info_3:
                downLoadOrOpen_PDF(fileNameBXTK, URL_BXTK);

                break;
            case R.id.linear_comp_info_4:
                //免赔说明
                toIntentH5(getString(R.string.compInfo4), URL_MPSM);
                break;
            case R.id.linear_comp_info_5:
                //理赔说明
                toIntentH5(getString(R.string.compInfo5), URL_LPSM);
                break;
            case R.id.linear_comp_info_6:
                //奖补展示
                toIntentH5(getString(R.string.compInfo6), URL_JBZS);
                break;
            case R.id.linear_comp_info_7:
                toIntentH5(getString(R.string.compInfo7), URL_SFBZ);
                break;

            default:
                break;
        }
    }

    /**
     * InsureCompanyH5Activity reads the title and URL extras set here; the URL is logged before
     * the page opens.
     */
    private void toIntentH5(String strTitle, String URL) {
        LogUtils.LogEInfo(TAG, URL);
        Intent intent = new Intent(this, InsureCompanyH5Activity.class);
        intent.putExtra("title", strTitle);
        intent.putExtra("URL", URL);
        startActivity(intent);
    }


    /**
     * 判断存在打开，不存在下载打开
     *
     * @param URL
     */
    private void downLoadOrOpen_PDF(String fileName, final String URL) {
        //文件路径名
        final String filePath = Const.POLICY_PATH + File.separatorChar + fileName + ".pdf";

        // Example: fileName "A" gives Const.POLICY_PATH + "/A.pdf". The same directory and name
        // are passed to FileCallBack, so the file downloaded now is found by the exists check on
        // the next tap.
        final File file = new File(filePath);
        //判断文件是否存在
        if (file.exists()) {
            //当文件存在时，直接打开
            Uri path = UriUtils.getUri(this, file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            // UriUtils.getUri supplies the Uri handed to the viewer, and
            // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app read access to that Uri.
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Thrown when no installed app handles application/pdf; the user gets the failure
                // toast instead of a crash.
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                showShortString("打开失败");
            }
        } else {
            //文件不存在，先下载后打开
            showProgressDialog();

            // The dialog shown before this call is closed by mHandler once any callback posts its
            // message, or right here if downFile throws IOException.
            try {
                HttpRequest.instance().downFile(URL, new FileCallBack(Const.POLICY_PATH, fileName + ".pdf") {
                    @Override
                    public void onError(int status, String errMsg) {
                        // Posting to mHandler, which is bound to the main thread's looper because
                        // it is created with the activity, runs the dismiss and toast on that
                        // thread whichever thread calls this callback.
                        Message msg1 = mHandler.obtainMessage();
                        msg1.what = 1;
                        msg1.obj = "打开失败";
                        mHandler.sendMessage(msg1);
                    }


                    @Override
                    public void onResponse(File response) {
                        LogUtils.LogEInfo(TAG, filePath);
                        LogUtils.LogEInfo(TAG, URL);
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = "打开成功";

                        // Existence is checked again on the expected path rather than trusting
                        // response. A missing file or a missing PDF viewer turns the toast text
                        // into the failure message.
                        File file = new File(filePath);
                        if (file.exists()) {
                            //当文件存在时，直接打开
                            Uri path = UriUtils.getUri(InsureCompanyActivity.this, file);
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                msg.obj = "打开失败";
                            }
                        } else {
                            msg.obj = "打开失败";
                        }

                        // The message goes out only after the open attempt, so its text reports
                        // whether the viewer actually started.
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void inProgress(long total, float progress) {

                    }

                    @Override
                    public void onNetError(Exception e) {
                        Message msg2 = mHandler.obtainMessage();
                        msg2.what = 1;
                        msg2.obj = "打开失败";
                        mHandler.sendMessage(msg2);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                dismissProgressDialog();
                showShortString("打开失败");
            }
        }
    }

    /**
     * Only what==1 is handled; obj carries the toast text, and a null obj closes the dialog
     * without a toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissProgressDialog();
                    if (msg.obj != null) showShortString(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Request code that pairs the CALL_PHONE request in onClick with its result below.
     */
    private static final int REQUEST_CALL_PERMISSION = 0x21;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统弹框权限请求结果回调

        if (requestCode == REQUEST_CALL_PERMISSION) {
            // The service number is dialed only if hasAllPermissionGranted accepts the results;
            // otherwise the callback does nothing more.
            if (hasAllPermissionGranted(grantResults)) {
                PhoneUtils.callPhone(this, getString(R.string.servicePhone));
            }
        }
    }

}
