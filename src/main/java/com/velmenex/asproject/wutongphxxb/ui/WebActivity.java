/*
 * Hosts a JSBridge web page whose link comes from the launching intent, and connects that page to
 * native code in both directions. getData resolves the link and initView binds the views.
 * setWebView then configures the WebView, registers the openCamera and closeIndex bridge handlers,
 * exposes this activity to page script as "agent" and loads the link. An openCamera call stores
 * its callback in funUpDataImg, captures a photo into file_path, processes it on a worker thread
 * and returns the resulting paths as JSON through mHandler on the main thread. The inner
 * WebViewClient passes tel: links to PhoneUtils.callPhone, keeps one load timer per page and
 * pushes version and user data into each finished page.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeFontActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewBridgeClientEx;

import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * web
 */
public class WebActivity extends BaseMeFontActivity {

	private ProgressBar progressBar;
	private BridgeWebView webView;
	private ImageButton imgBack;
	private Intent intent;
	private TextView tvTitle;
	private String linkUrl;

	/**
	 * Load timeout in milliseconds: 10 * 1000 = 10 s. onPageStarted uses it as the timer delay.
	 */
	private long timeout = 10 * 1000;
	/**
	 * Replaced on every page start and cancelled on page finish, so it only tracks the most recent
	 * load.
	 */
	private Timer timer;
	private Handler handler = new Handler();
	/**
	 * Request code that onActivityResult matches to recognise the camera capture result.
	 */
	private static final int REQUEST_CAMERA = 0x7;
	/**
	 * Message.what tag that marks the compression result posted to mHandler.
	 */
	private final int COMPRESS_IMAGE_FINISH = 0x4;
	private String phoneNum = "";
	/**
	 * Bridge callback saved by the latest openCamera call. upLoadImg answers the page through it
	 * once the photo has been processed, and a newer call replaces it.
	 */
	private CallBackFunction funUpDataImg;
	/**
	 * Target path of the latest capture. takePhoto writes it and onActivityResult reads it back,
	 * so the two must pair up across the camera round trip.
	 */
	private String file_path = "";
	private String phonePath = "take_phone.png";

	/**
	 * getData must set linkUrl before setWebView loads it, and initView must bind webView before
	 * setWebView or setListener use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		getData();
		initView();
		setWebView();
		setListener();
	}

	private void setListener() {
		imgBack.setOnClickListener(this);
	}


	/**
	 * Handles two launch modes: a push launch, detected by "pushKind" in the intent rendered as an
	 * intent: URI, and a normal launch carrying a "linkUrl" serializable extra that is converted
	 * with String.valueOf.
	 */
	private void getData() {
		if(getIntent()!=null) {
			intent = getIntent();
			//推送消息启动时，从intent的uri中解析出链接
			String intentStr = getIntent().toUri(Intent.URI_INTENT_SCHEME);
			if (intentStr != null && intentStr.contains("pushKind")) {
				int index2 = intentStr.indexOf("#Intent");
				int index3 = intentStr.indexOf("activityLink=");
				linkUrl = intentStr.substring(index3 + 13, index2);
			} else {
				//这里接收activity的启动数据
				if(intent.getSerializableExtra("linkUrl") != null){
					linkUrl   = String.valueOf(intent.getSerializableExtra("linkUrl"));
				}
			}
		}

	}

	/**
	 * Settings, bridge handlers and both clients are all set up before loadUrl runs last, so they
	 * are in place when the first page starts.
	 */
	@SuppressLint("JavascriptInterface")
	private void setWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			webView.getSettings().setSafeBrowsingEnabled(false);
		}
		webSettings.setUserAgentString(MyApplication.getUserAgent());
		webSettings.setAllowFileAccess(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote debugging of web contents follows the app's debuggable flag, so it is on only
			// in debuggable builds.
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			//移除系统对象searchBoxJavaBridge_
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		//前端业务为native方法
		webView.addJavascriptInterface(this, "agent");
		//注册供JS调用的处理方法
		webView.registerHandler("openCamera", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// The callback is kept because the photo result arrives later, through
				// onActivityResult and mHandler, and must go back to this same page call.
				funUpDataImg = function;
				LogUtils.LogEInfo("zhefu_web_take","picture");
				takePhoto();
			}

		});

		webView.registerHandler("closeIndex", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// closeIndex ignores its data and callback and just finishes the activity.
				finish();
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Titles longer than 10 characters get 18sp and shorter ones 20sp. For example, a
				// 12-character title is shown at 18sp.
				if (title.length() > 10) {
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				} else {
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				}
				tvTitle.setText(title);
			}

			@Override
			public void onPermissionRequest(PermissionRequest request) {
				// Every path through the dialog answers the request: the positive button grants
				// all requested resources, and the negative button or a cancel denies it.
				new AlertDialog.Builder(WebActivity.this)
						.setMessage(request.getOrigin() + " 请求使用摄像头/麦克风")
						.setPositiveButton("允许", (d, w) -> request.grant(request.getResources()))
						.setNegativeButton("拒绝", (d, w) -> request.deny())
						.setOnCancelListener(d -> request.deny())
						.show();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the bar is hidden. Any lower value makes it visible again and sets the
				// percentage, so each new load shows it again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() != View.VISIBLE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		// This is the inner WebViewClient below, whose name shadows the platform class.
		webView.setWebViewClient(new WebViewClient(webView));
		// The parameter is joined with "&", so authentication links are expected to already carry
		// a query string.
		if (linkUrl.contains("AppPages/authentication")) {
			linkUrl = linkUrl+"&userAgent=android";
		}
		webView.loadUrl(linkUrl);
	}


	/**
	 * Called from page script through "agent". An exception from ActivityUtils.checkRoute is
	 * printed and swallowed, and in that case the activity is not finished even when
	 * isCloseCurrent is true.
	 */
	@SuppressLint("WrongConstant")
	@JavascriptInterface
	public void openWindow(boolean isNeedLogin,String route,boolean isCloseCurrent){
		try {
			ActivityUtils.checkRoute(this, isNeedLogin, route);
			if(isCloseCurrent){
				this.finish();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 优惠券页面
	 */
	@JavascriptInterface
	public void openCoupon() {
		ActivityUtils.startCoupon(this);
	}

	/**
	 * 资讯动态
	 */
	@JavascriptInterface
	public void openZxdt() {
		ActivityUtils.startZxdt(this);
	}

	//检查更新
	@JavascriptInterface
	public void checkUpdateApp() {
		checkVersion();
	}

	/**
	 * 配货信息的传递
	 */
	@JavascriptInterface
	public void jsMsgWithUserId() {
		// Builds "userId|userName|" followed by a fixed label. The script call is posted to the
		// WebView because JavascriptInterface methods run off the main thread.
		try {
			String userId = WTUserManager.INSTANCE.getCurrentUser().getUserId() + "|" + WTUserManager.INSTANCE.getCurrentUser().getUserName() + "|" + "配货信息部";
			webView.post(() -> {
				webView.loadUrl("javascript:refreshMsgWithUserId('" + escapeJs(userId) + "')");
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//转义拼入JS单引号字符串的内容
	private static String escapeJs(String value) {
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslash added before each quote. For example, a'b\ becomes a\'b\\.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Runs only after PermissionUtils reports the camera grant. When permission is denied, nothing
	 * is sent back through funUpDataImg.
	 */
	public void takePhoto(){
		PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Camera, PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack(){
			@Override
			public void permissionChange(boolean isAuthorization) {

				if(isAuthorization) {
					String sdState = Environment.getExternalStorageState();
					// Capture proceeds only when external storage is mounted. Otherwise a toast is
					// shown and file_path keeps its previous value.
					if (sdState != null && sdState.equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
						Date date = new Date();
						String time = sdf.format(date);
						// The name is a millisecond timestamp followed by "take_phone.png" inside
						// the external cache dir, so successive shots get distinct files.
						file_path = WebActivity.this.getExternalCacheDir() + File.separator + time +phonePath;
						File file = new File(file_path);
						// The camera app writes the image to this URI, which is why
						// onActivityResult reads file_path instead of the returned data intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUri(WebActivity.this,file));
						startActivityForResult(intent, REQUEST_CAMERA);
					} else {
						ToastUtils.showToast("没有SD卡信息");
					}
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures and other request codes are ignored. A missing file returns before
		// the progress dialog is shown.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {

			File compress_file = new File(file_path);
			if(!compress_file.exists()){
				return;
			}
			showProgressDialog();
			// Processing runs on a new thread off the main thread, and the result comes back
			// through mHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<String> arr_file = new ArrayList<>();
					arr_file.add(file_path);
					editPicture(arr_file);
				}
			}).start();

		}
	}

	public void upLoadImg(List<String> list){

		// Serializes the paths as a JSON array, e.g. ["/cache/a.png"], and answers the page
		// through the callback that openCamera saved.
		Gson gson = new Gson();
		String resultJson = gson.toJson(list);

		funUpDataImg.onCallBack(resultJson);
	}

	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler binds to
	 * the main looper and the bridge callback runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == COMPRESS_IMAGE_FINISH){
                List<String> arr_file = (ArrayList<String>) msg.obj;
                upLoadImg(arr_file);
			}
		}
	};

    private void editPicture(List<String> path){

		// The LuBanUtils callback posts its file list to mHandler instead of calling upLoadImg
		// directly, then dismisses the progress dialog shown in onActivityResult.
		LuBanUtils.compressImages(WebActivity.this, path, files -> {
			Message message = mHandler.obtainMessage();
			message.what = COMPRESS_IMAGE_FINISH;
			message.obj = files;
			mHandler.sendMessage(message);
			dismissProgressDialog();
		});

    }

	private void initView(){
		progressBar = (ProgressBar) findViewById(R.id.progressBar_web_view);
		webView = (BridgeWebView) findViewById(R.id.webView);
		tvTitle = (TextView) findViewById(R.id.tv_web_title);
		imgBack = (ImageButton) findViewById(R.id.image_web_back);

	}

	private void doCall(String url) {
		// Strips the scheme, so "tel:123" gives "123".
		String phone = url.replace("tel:","");
		PhoneUtils.callPhone(this, phone);
		LogUtils.LogEInfo("zhefu_phone",phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.image_web_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 继承BasicWebViewBridgeClientEx的WebViewClient，支持JSBridge，并处理tel:链接
	 */
	public class WebViewClient extends BasicWebViewBridgeClientEx {

		public WebViewClient(BridgeWebView webView) {
			super(webView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading tel: links; all other URLs go to the
			// bridge base client.
			if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
				phoneNum = url.replace("tel:","");
				doCall(url);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			//页面开始加载时启动超时定时器
			timer = new Timer();
			TimerTask networkTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
					timer.cancel();
					timer.purge();
				}
			};
			// The task starts after timeout with a 1 ms period, but it cancels its own timer on
			// the first run. It therefore fires at most once, and only if onPageFinished has not
			// cancelled it first.
			timer.schedule(networkTask, timeout, 1l);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//加载完成后，关闭定时器
			if (timer != null) {
				// Cancels any pending timeout task for this load; the null check covers a finish
				// that had no preceding start.
				timer.cancel();
				timer.purge();
			}
			// After every finished load the page's versionId and refreshMsgWithUserId functions
			// are called, the latter with the same user string that jsMsgWithUserId sends.
			webView.post(() -> {
				webView.loadUrl("javascript:versionId('128')");
			});
			String userId = WTUserManager.INSTANCE.getCurrentUser().getUserId() + "|" + WTUserManager.INSTANCE.getCurrentUser().getUserName() + "|" + "配货信息部";
			webView.post(() -> {
				webView.loadUrl("javascript:refreshMsgWithUserId('" + escapeJs(userId) + "')");
			});
		}
	}

}
