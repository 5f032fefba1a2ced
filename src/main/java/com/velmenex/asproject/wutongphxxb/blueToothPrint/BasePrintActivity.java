/*
 * Shows an order as a screen layout and prints that layout over Bluetooth as an image. onCreate
 * sets the subclass's layout and then calls init, initView and initData in that order, so
 * subclasses already have the print manager and current user when they load data. Print, edit and
 * exit are buttons in a floating popup menu, and their clicks arrive in onClick. Print calls
 * connectBlueTooth, which sets the shared adapter, preferences and saved printer address. With no
 * saved address, a device picker stores the chosen address and then prints. With an address,
 * printing starts at once: the ScrollView content is drawn to a bitmap, scaled and passed to
 * PrintOrderManager.
 */
package com.velmenex.asproject.wutongphxxb.blueToothPrint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.blueToothPrint.bluetooth.DeviceListFragmentDialog;
import com.velmenex.asproject.wutongphxxb.blueToothPrint.bluetooth.PrintOrderManager;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ImageUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * 打印基类
 *
 */
public abstract class BasePrintActivity extends BaseActivity implements View.OnClickListener {
    protected ScrollView scrollView;
    protected PopupWindow floatingMenu = null;
    protected Button btnPrint = null;   //打印按钮
    protected Button btnEdit = null;    //编辑按钮
    protected Button btnExit = null;    //退出按钮
    protected ImageButton btnMenu = null;
    protected View view;

    protected WtUser user;
    protected BluetoothAdapter bluetoothAdapter; //蓝牙开启对象
    protected SharedPreferences sp;
    protected String address;
    protected PrintOrderManager printOrderManager;//蓝牙打印控制对象
    public static final int REQUEST_BT_CODE = 0x7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initView and initData, because subclasses read user and
        // printOrderManager while loading data.
        setContentView(getContentView());
        init();
        initView();
        initData();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected void init(){
        printOrderManager = PrintOrderManager.newInstance();
        user=WTUserManager.INSTANCE.getCurrentUser();
    }
    /**
     * 初始化悬浮菜单Menu
     */
    protected void initPopMenu() {
        view = getLayoutInflater().inflate(
                R.layout.layout_floating_button, null);
        floatingMenu = new PopupWindow(view,
                DensityUtil.dp2px(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
        floatingMenu.setTouchable(true);
        btnPrint = (Button) view.findViewById(R.id.btn_print);
        btnPrint.setOnClickListener(this);
        btnEdit = (Button) view.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        btnExit = (Button) view.findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);
    }
    protected void connectBlueTooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showToast("蓝牙不可用");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // The enable prompt is only started; print goes on without waiting for the user's
            // answer.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        }
        // The address is stored under "blue_address" in the private "config" preferences. It is
        // null until a device has been picked, and a null address sends print to the picker.
        sp = getSharedPreferences("config",
                Context.MODE_PRIVATE);
        address = sp.getString("blue_address", null);
    }
    /**
     * This relies on bluetoothAdapter and sp, both set by connectBlueTooth. A running discovery is
     * cancelled and restarted so the dialog lists devices found now. The picked address is saved
     * with a synchronous commit, and printing then starts.
     */
    protected void showDialog(){
        DeviceListFragmentDialog fragment=new DeviceListFragmentDialog();
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        fragment.show(getFragmentManager(), "dialog");
        fragment.setOnBlueDialogItemClickListener(new DeviceListFragmentDialog.onBlueDialogItemClickListener() {
            @Override
            public void getAddress(String mAddress) {
                address = mAddress;
                sp.edit().putString("blue_address", address).commit();
                onpenBlueToothDevice();
            }
        });
    }
    /**
     * Does nothing when address is null. The whole scrollView content is captured, passed to
     * ImageUtils.zoomBitmap with a 570 by 1600 target, and sent to the chosen device.
     */
    protected void onpenBlueToothDevice() {
        if (address != null) {
            BluetoothDevice device = bluetoothAdapter
                    .getRemoteDevice(address);
            Bitmap sourceBitmap = getBitmapByView(scrollView);
            Bitmap bitmap = ImageUtils.zoomBitmap(sourceBitmap, (float) 570, (float) (1600));
            printOrderManager.openDevice(BasePrintActivity.this,
                    device,bitmap, 0);
        }
    }
    /**
     * The width is the scroll view's width and the height is the sum of its children's heights, so
     * content scrolled out of sight is captured too. For example, a 1080 px wide view whose one
     * child is 2400 px high gives a 1080 x 2400 bitmap. The view must be laid out, because a zero
     * width or height makes createBitmap throw.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // The background is set white so areas left transparent in the ARGB_8888 bitmap come
            // out white. The change stays on the on-screen view.
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 设置打印和编辑的按钮的状态，如果打印达到两次，则为补打，不可编辑【隐藏编辑按钮】
     */
    protected void setPrintAndEditState(GoodsSource goods) {
        if(null!=goods){
            String printNum = goods.getPrintNum();
            if(null!=printNum&&!"".equals(printNum)){
                if(Integer.valueOf(printNum)>=2){
                    btnPrint.setText("货单补打");
                    btnEdit.setVisibility(View.GONE);
                }
            }
        }
    }

    protected abstract void showEditDialog();

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        // The menu button toggles the popup at the bottom-right corner, 13dp in from the right
        // edge and 80dp up from the bottom.
        case R.id.btnMenu:
            if(floatingMenu.isShowing()){
                floatingMenu.dismiss();
            }else{
                floatingMenu.showAtLocation(btnMenu, Gravity.BOTTOM|Gravity.RIGHT,
                        DensityUtil.dp2px(this, 13), DensityUtil.dp2px(this, 80));
            }
            break;
        case R.id.btn_exit:
            // The popup is dismissed before finish so its window does not outlive the activity.
            floatingMenu.dismiss();
            finish();
            break;
        case R.id.btn_print:
            floatingMenu.dismiss();
            // connectBlueTooth must run first: it assigns the adapter and loads the saved address
            // that both branches below use. Without Bluetooth it leaves the adapter null.
            connectBlueTooth();
            if (bluetoothAdapter == null) {
                break;
            }
            // The first print goes through device discovery, and later prints reuse the stored
            // printer.
            if (address == null) {
                showDialog();
            } else {
                onpenBlueToothDevice();
            }
            break;
        case R.id.btn_edit:
            floatingMenu.dismiss();
            showEditDialog();
            break;
        default:
            break;
    }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded so the print manager can react to them.
        printOrderManager.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BT_CODE:
                // Any result other than OK for this request shows a toast saying Bluetooth is not
                // on.
                if (resultCode != Activity.RESULT_OK) {
                    ToastUtils.showToast("蓝牙没有开启");
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers a destroy that comes before init has assigned the manager.
        if(printOrderManager!=null){
            printOrderManager.onDestory();
        }
    }

}
