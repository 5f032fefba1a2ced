/*
 * Screen that creates a new vehicle record or edits an existing one, chosen by string extras on
 * the launching intent. onCreate binds the views, builds the photo dialog, picks the mode, wires
 * the clicks and, in edit mode, fills the form from the passed Car. The plate, type and location
 * rows hand off to CarPublishPresenter, which opens picker screens; onActivityResult forwards
 * their results back to it, and it calls setCarNumber, setCarType or setCarLocation. The vehicle
 * and licence photo slots share the state field, so a camera or gallery result knows which slot it
 * fills. On submit the form is validated into car, both image paths or "0" placeholders go through
 * LuBanUtils compression, and the presenter's success or failure callback closes the progress
 * dialog.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.presenter.CarPublishPresenter;
import com.velmenex.asproject.wutongphxxb.aboutcar.view.ICarPublishView;
import com.velmenex.asproject.wutongphxxb.bean.Car;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.ImageUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.velmenex.asproject.wutongphxxb.view.BottomDialog;

import io.dcloud.uniplugin.utils.LuBanUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布或修改车辆时调用的界面：新增或修改车辆
 */
public class CarPublishOrAlterActivity extends BaseActivity implements ICarPublishView,View.OnClickListener {
    private TextView tvTitleAdd,tvTitleAlter;
    private LinearLayout llSelectCarLocal,llSelectCarNumber,llSelectCarType,llSelectClPhoto,llSelectXczPhoto;//车辆常驻地,车牌号,车辆类型,车辆图片,行车证图片
    private TextView tvSelectCarLocal,tvSelectCarType,tvSelectCarNumber;//展示选择后的车牌号，常住地，类型
    private ImageView imageViewCar,imageViewCard;
    private EditText etName,etPhone;
    private Button btnCarPublish;//发布车辆
    private Button btnCarAlter;//修改车辆
    private ImageView imgBack;//返回键

    /**
     * Values of showModel; neither matches the field's default 0.
     */
    private static final int PUBLISH_MODEL = 1;
    private static final int ALTER_MODEL = 2;
    /**
     * Stays 0 when neither intent extra matches, so initAlterData fills nothing and both buttons
     * keep their layout visibility.
     */
    private int showModel;
    private CarPublishPresenter mPresenter;
    /**
     * Object that submit fills and sends; in edit mode initAlterData makes it the same instance as
     * ItemCar, so the setters change the passed-in Car.
     */
    private Car car;
    private Car ItemCar;
    /**
     * Camera output target set by tekePhoto; the REQUEST_CAMERA branch checks this path to see
     * whether the camera wrote a file.
     */
    private String file_path = "";//所选择或者所照的图片的地址
    /**
     * Set from the cached download in edit mode, the camera target or the gallery file, and read
     * at submit.
     */
    private String file_path1 = "";//汽车图片地址
    private String file_path2 = "";//汽车行车证地址
    private String photoName1 ="";
    private String photoName2 = "";
    /**
     * Request codes 7 and 6 stay clear of the codes 0, 1 and 2 used for the picker screens in
     * onActivityResult.
     */
    public static final int REQUEST_CAMERA = 7;
    public static final int REQUEST_PICTURE = 6;
    /**
     * Result code given to setResult after a successful publish or edit.
     */
    public static int REQUEST_SUCCESS = 1;

    private BottomDialog dialog;
    /**
     * Set before the photo dialog opens and read when the camera or gallery result comes back, so
     * it must not change in between.
     */
    private int state;//1：车辆照片，2：行车证照片

    /**
     * True once a new photo was taken or picked for that slot; submit sends a file only when this
     * is true and the file exists.
     */
    private boolean isPhoto1 = false, isPhoto2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call order matters: views must exist before selectModel sets their visibility, and
        // initView creates a fresh Car that initAlterData replaces in edit mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);

        initView();
        initData();
        selectModel();
        setListener();
        // Runs after setListener because setOnClickListener makes a view clickable again, which
        // would undo the setClickable(false) locks applied here for audited cars.
        initAlterData();
        // Created after the listeners are set; clicks only arrive after onCreate returns, so the
        // presenter exists by then.
        mPresenter = new CarPublishPresenter(this,this);
    }

    /**
     * The bottom dialog must exist before any photo row is clicked, since onClick calls
     * dialog.show() directly.
     */
    private void initData(){
        initDialog();
    }
    /**
     * 中途进入界面打开activity的intent判断，新增或修改
     * 1.addcar:发布
     * 2.alterCar：修改
     */
    private void selectModel() {
        Intent intent = getIntent();
        // Both extras are checked on their own; if both were present the edit block runs second
        // and its settings win.
        if (null!=intent.getStringExtra("addCar") && intent.getStringExtra("addCar").equals("addCar")){
            tvTitleAdd.setVisibility(View.VISIBLE);
            tvTitleAlter.setVisibility(View.GONE);
            btnCarPublish.setVisibility(View.VISIBLE);
            btnCarAlter.setVisibility(View.GONE);
            showModel = PUBLISH_MODEL;
        }
        if (null!=intent.getStringExtra("alterCar") && intent.getStringExtra("alterCar").equals("alterCar")){
            tvTitleAdd.setVisibility(View.GONE);
            tvTitleAlter.setVisibility(View.VISIBLE);
            btnCarAlter.setVisibility(View.VISIBLE);
            btnCarPublish.setVisibility(View.GONE);
            // Edit mode needs the "data" extra, because initAlterData reads ItemCar's fields
            // without a null check.
            ItemCar = (Car) intent.getSerializableExtra("data");
            showModel = ALTER_MODEL;
        }
    }

    /**
     * 修改模式下加载之前的数据
     */
    private void initAlterData() {
        // Copies the stored Car into the form; the car address must be a numeric area code, since
        // Integer.parseInt throws NumberFormatException otherwise.
        if (showModel == ALTER_MODEL){
            car = ItemCar;
            new AreaImpl();
            //将之前的信息进行赋值
            etName.setText(ItemCar.getSuicheliangxiren());
            etPhone.setText(ItemCar.getSuichephone());
            tvSelectCarNumber.setText(car.getChehao());
            tvSelectCarType.setText(ItemCar.getNewchexing()+" "+ItemCar.getChechang()+"米 "+ItemCar.getZaizhong()+"吨");
            tvSelectCarLocal.setText(AreaUtils.formatAreaSpace(Integer.parseInt(ItemCar.getCarAddress())));

            //加载图片
            loadPicture();
            // Audit state "1" greys out and disables the plate, type and location rows; onClick
            // also refuses these and both photo changes for such cars.
            if (car.getAudit_state().equals("1")){//已审核的车辆
                tvSelectCarNumber.setTextColor(getResources().getColor(R.color.color_text_gray));
                tvSelectCarType.setTextColor(getResources().getColor(R.color.color_text_gray));
                tvSelectCarLocal.setTextColor(getResources().getColor(R.color.color_text_gray));
                llSelectCarNumber.setClickable(false);
                llSelectCarType.setClickable(false);
                llSelectCarLocal.setClickable(false);
            }
        }
        // A new record starts with the current user's contact name and phone, which can still be
        // edited.
        if (showModel == PUBLISH_MODEL){
            etName.setText(WTUserManager.INSTANCE.getCurrentUser().getLinkMan().toString());
            etPhone.setText(WTUserManager.INSTANCE.getCurrentUser().getLinkPhone());
        }
    }

    /**
     * 加载车辆及行车证照片
     */
    private void loadPicture(){
        // A millisecond timestamp used as the Glide signature changes the cache key on each call,
        // so a cached file at the same path is decoded again.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        if (!car.getImg_cl().equals("")){
            String img_cl = car.getImg_cl();
            // The cache file name is the URL part after the last "/": for ".../img/car1.jpg"
            // photoName1 is "car1.jpg" and file_path1 is that name inside the external cache dir.
            photoName1 = img_cl.substring(img_cl.lastIndexOf("/")+1);
            file_path1 = getExternalCacheDir() + File.separator + photoName1;
            File imgFile = new File(file_path1);
            // Refresh flag "0" reuses the cached file if it exists and downloads it otherwise; "1"
            // deletes any cached copy and downloads again; any other value leaves the view
            // untouched here.
            if (car.getIs_imgcl_refresh().equals("0")){
                if (imgFile.exists()) {
                    Glide.with(this).load(file_path1).apply(new RequestOptions().signature(new ObjectKey(timeStamp))).into(imageViewCar);
                }else {
                    imageViewCar.setImageResource(R.drawable.icon_photo);
                    ImageUtils.downImage(imageViewCar,file_path1,img_cl,"1","1",this);
                }
            }else if(car.getIs_imgcl_refresh().equals("1")){//需要重新下载照片
                if (imgFile.exists()){
                    imgFile.delete();
                }
                imageViewCar.setImageResource(R.drawable.icon_photo);
                ImageUtils.downImage(imageViewCar,file_path1,img_cl,"1","1",this);
            }
        }

        // Same cache-or-download logic for the licence photo, using file_path2 and photoName2.
        if (!car.getImg_xcz().equals("")){
            String img_xcz = car.getImg_xcz();
            photoName2 = img_xcz.substring(img_xcz.lastIndexOf("/")+1);
            file_path2 = getExternalCacheDir() + File.separator + photoName2;
            File file = new File(file_path2);
            if (car.getIs_imgxcz_refresh().equals("0")){
                if(file.exists()) {
                    Glide.with(this).load(file_path2).apply(new RequestOptions().signature(new ObjectKey(timeStamp))).into(imageViewCard);
                }else {
                    imageViewCard.setImageResource(R.drawable.icon_photo);
                    ImageUtils.downImage(imageViewCard,file_path2,img_xcz,"1","1",this);
                }
            }else if(car.getIs_imgxcz_refresh().equals("1")){
                if (file.exists()){
                    file.delete();
                }
                imageViewCard.setImageResource(R.drawable.icon_photo);
                ImageUtils.downImage(imageViewCard,file_path2,img_xcz,"1","1",this);
            }
        }
        // These later Glide requests load the remote URLs into the same two ImageViews and take
        // those views over from the requests started above.
        if (car.getImg_cl()!=null && !car.getImg_cl().equals("")){
            Glide.with(this).load(car.getImg_cl()).into(imageViewCar);
        }
        if (car.getImg_xcz()!=null && !car.getImg_xcz().equals("")){
            Glide.with(this).load(car.getImg_xcz()).into(imageViewCard);
        }
    }

    /**
     * Looks up every view from activity_add_car; each later step assumes these fields are set.
     */
    private void initView(){
        llSelectCarNumber = findViewById(R.id.ll_add_car_number);
        llSelectCarType = findViewById(R.id.ll_add_car_type);
        llSelectCarLocal = findViewById(R.id.ll_select_car_local);
        llSelectClPhoto = findViewById(R.id.ll_add_car_cl);//发布车辆图片
        llSelectXczPhoto = findViewById(R.id.ll_add_car_xcz);//发布行车证图片
        tvTitleAdd = findViewById(R.id.tv_add_car);
        tvTitleAlter = findViewById(R.id.tv_alter_car);
        tvSelectCarNumber = findViewById(R.id.tv_add_car_number);
        tvSelectCarType = findViewById(R.id.tv_add_car_type);
        tvSelectCarLocal = findViewById(R.id.tv_select_car_local);
        imageViewCar = findViewById(R.id.img_car_publish_photo_for_car);
        imageViewCard = findViewById(R.id.img_car_publish_photo_for_xcz);
        etName = findViewById(R.id.et_add_car_name);
        etPhone = findViewById(R.id.et_add_car_phone_number);
        btnCarPublish = findViewById(R.id.btn_add_car_publish);
        btnCarAlter = findViewById(R.id.btn_add_car_alter);
        imgBack = findViewById(R.id.image_car_publish_back);
        // Blank Car for publish mode; initAlterData replaces it in edit mode.
        car = new Car();
    }

    /**
     * The three dialog buttons get this same listener in initDialog, not here.
     */
    private void setListener(){
        llSelectCarNumber.setOnClickListener(this);
        llSelectCarType.setOnClickListener(this);
        llSelectCarLocal.setOnClickListener(this);
        btnCarPublish.setOnClickListener(this);
        btnCarAlter.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llSelectClPhoto.setOnClickListener(this);
        llSelectXczPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves the form rows, both submit buttons, the back button and the dialog
        // buttons, told apart by view id.
        switch (view.getId()){
            case R.id.ll_add_car_number://车牌号
                // In edit mode the plate is always locked, whatever the audit state.
                if (showModel == ALTER_MODEL){
                    ToastUtils.showToast("已发布车辆不允许修改车牌号");
                }else {
                    // The shown plate is passed so the picker can start from the current value.
                    mPresenter.SelectCarNumber(tvSelectCarNumber.getText().toString());
                }
                break;
            case R.id.ll_add_car_type://车类型
                // In edit mode, type and location stay editable only while the car is unaudited;
                // publish mode always opens the picker.
                if (showModel == ALTER_MODEL){
                    if (car.getAudit_state().equals("1")){
                        ToastUtils.showToast("已审核车辆不允许修改车辆类型");
                    }else {
                        mPresenter.SelectCarType();
                    }
                }else {
                    mPresenter.SelectCarType();
                }
                break;
            case R.id.ll_select_car_local://常住地
                if (showModel == ALTER_MODEL){
                    if (car.getAudit_state().equals("1")){
                        ToastUtils.showToast("已审核车辆不允许修改常驻地");
                    }else {
                        mPresenter.SelectCarLocation();
                    }
                }else {
                    mPresenter.SelectCarLocation();
                }
                break;
            case R.id.btn_add_car_publish: {
                List<String> list = new ArrayList<>();
                /**
                 * isPhoto1/isPhoto2: 是否选择了新图片
                 *  true:照片路径为新拍摄或新选择的图片
                 *  false:未修改图片内容
                 *  flag1/flag2 是否上传新照片
                 *  1：存在图片
                 *  0：无图片
                 */
                String flag1 = isPhoto1 && new File(file_path1).exists() ? "1" : "0";
                // Each flag is "1" only if a new image was chosen and its file exists; taking a
                // photo and then cancelling the camera leaves isPhoto1 true with no file, so flag1
                // stays "0".
                String flag2 = isPhoto2 && new File(file_path2).exists() ? "1" : "0";
                // Checks run in order and the first failure shows a toast and returns before the
                // progress dialog; values already copied into car stay set.
                if (tvSelectCarNumber==null || tvSelectCarNumber.getText().equals("")){
                    ToastUtils.showToast("请输入正确的车牌号");
                    return;
                }
                car.setChehao(tvSelectCarNumber.getText().toString());

                // The name must be 2 to 9 characters: a 1-character or 10-character entry is
                // rejected.
                if (etName.getText().length()<=1 || etName.getText().length()>=10){
                    ToastUtils.showToast("请输入正确的姓名");
                    return;
                }
                car.setSuicheliangxiren(etName.getText().toString());
                // The phone must be 6 to 12 characters long; its content is not checked.
                if (etPhone.getText().length()<=5 || etPhone.getText().length()>=13){
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                car.setSuichephone(etPhone.getText().toString());
                // Only the shown text is checked; the area code itself reached car through
                // setCarLocation.
                if (tvSelectCarLocal==null || tvSelectCarLocal.getText().equals("")){
                    ToastUtils.showToast("请输入正确的常驻地");
                    return;
                }
                // Type is checked through the three car fields that setCarType fills, not the
                // shown text.
                if (car.getChechang()==null || car.getZaizhong()==null || car.getNewchexing()==null){
                    ToastUtils.showToast("请输入正确的车辆类型");
                    return;
                }
                // The list always gets two entries, vehicle first and licence second, with "0"
                // holding an unchanged slot's place so the callback's get(0) and get(1) match the
                // slots.
                if(flag1.equals("1")){
                    list.add(file_path1);
                }else if (flag1.equals("0")){
                    list.add("0");
                }
                if (flag2.equals("1")){
                    list.add(file_path2);
                }else if (flag2.equals("0")){
                    list.add("0");
                }
                // Shown before the asynchronous compression; the presenter's callbacks dismiss it.
                showProgressDialog();
                LuBanUtils.compressImages(this, list, compressImages -> {
                    // Sends the record, the two processed paths, and the flags that say which
                    // paths are new uploads.
                    mPresenter.PublishCar(car, compressImages.get(0), compressImages.get(1), flag1, flag2);
                });
                break;
            }
            // Same flow as publish, except vehicle type is checked before name and phone and the
            // presenter's AlterCar is called.
            case R.id.btn_add_car_alter: {
                List<String> list1 = new ArrayList<>();
                String flag1 = isPhoto1 && new File(file_path1).exists() ? "1" : "0";
                String flag2 = isPhoto2 && new File(file_path2).exists() ? "1" : "0";
                if (tvSelectCarNumber==null || tvSelectCarNumber.getText().equals("")){
                    ToastUtils.showToast("请输入正确的车牌号");
                    return;
                }
                car.setChehao(tvSelectCarNumber.getText().toString());
                if (car.getChechang()==null || car.getZaizhong()==null || car.getNewchexing()==null){
                    ToastUtils.showToast("请输入正确的车辆类型");
                    return;
                }

                if (etName.getText().length()<=1 || etName.getText().length()>=10){
                    ToastUtils.showToast("请输入正确的姓名");
                    return;
                }
                car.setSuicheliangxiren(etName.getText().toString());
                if (etPhone.getText().length()<=5 || etPhone.getText().length()>=13){
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }

                car.setSuichephone(etPhone.getText().toString());
                if (tvSelectCarLocal==null || tvSelectCarLocal.getText().equals("")){
                    ToastUtils.showToast("请输入正确的常驻地");
                    return;
                }

                // Same two-entry list as publish, so "0" keeps each slot at its index.
                if(flag1.equals("1")){
                    list1.add(file_path1);
                }else if (flag1.equals("0")){
                    list1.add("0");
                }
                if (flag2.equals("1")){
                    list1.add(file_path2);
                }else if (flag2.equals("0")){
                    list1.add("0");
                }
                showProgressDialog();

                LuBanUtils.compressImages(this, list1, compressImages -> {
                    mPresenter.AlterCar(car, compressImages.get(0), compressImages.get(1), flag1, flag2);
                });
                break;
            }
            case R.id.image_car_publish_back://返回键
                // Finishes without setResult, so the caller gets no success code.
                finish();
                break;
            case R.id.ll_add_car_cl://点击车辆图片
                // state is set before the dialog opens, so the camera or gallery result goes to
                // the vehicle slot; audited cars refuse the change.
                if (showModel == ALTER_MODEL){
                    if (car.getAudit_state().equals("1")){
                        ToastUtils.showToast("已审核车辆不允许修改车辆图片");
                    }else {
                        state = 1;
                        dialog.show();
                    }
                }else {
                    state = 1;
                    dialog.show();
                }
                break;
            case R.id.ll_add_car_xcz://点击行车证
                // Same lock as the vehicle photo, but state 2 routes the result to the licence
                // slot.
                if (showModel == ALTER_MODEL){
                    if (car.getAudit_state().equals("1")){
                        ToastUtils.showToast("已审核车辆不允许修改行车证图片");
                    }else {
                        state = 2;
                        dialog.show();
                    }
                }else {
                    state = 2;
                    dialog.show();
                }
                break;
            case R.id.take_photo_button:
                // The camera opens only after the permission is granted; a refusal does nothing
                // and leaves the dialog open.
                PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Camera, PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isAllow) {
                        if (isAllow){
                            tekePhoto();
                        }
                    }
                });
                break;
            case R.id.pick_photo_button:
                // The gallery opens only after storage permission; the dialog is dismissed only
                // inside the granted branch.
                PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Storage, PermissionUtils.StorageMsg2, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isAllow) {
                        if (isAllow){
                            //请求系统相册
                            String sdState = Environment.getExternalStorageState();
                            // With external storage not mounted the picker is skipped and a toast
                            // is shown, but the dialog is still dismissed.
                            if (sdState != null && sdState.equals(Environment.MEDIA_MOUNTED)) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, REQUEST_PICTURE);
                            } else {
                                ToastUtils.showToast("没有SD卡信息");
                            }
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.cancel_button:
                dialog.dismiss();
                break;
            default:break;
        }
    }

    /**
     * 拍照
     */
    private void tekePhoto() {
        // Needs mounted external storage, since the output file goes in the external cache dir.
        String sdState = Environment.getExternalStorageState();
        if (sdState != null && sdState.equals(Environment.MEDIA_MOUNTED)) {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.addCategory(Intent.CATEGORY_DEFAULT);
            // The 17-digit millisecond timestamp makes each capture a new file name, so a retake
            // never overwrites the earlier photo.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            if (state == 1) {
                photoName1 = WTUserManager.INSTANCE.getCurrentUser()+"clpicture_" + timeStamp + ".png";
                // The slot path and isPhoto flag are set before the camera returns; a cancelled
                // capture is caught later by the file-exists checks in onActivityResult and at
                // submit.
                file_path1 = getExternalCacheDir() + File.separator + photoName1;
                file_path = getExternalCacheDir() + File.separator + photoName1;
                isPhoto1 = true;
            }else if (state == 2) {
                photoName2 = WTUserManager.INSTANCE.getCurrentUser()+"xczpicture_" + timeStamp + ".png";
                file_path2 = getExternalCacheDir() + File.separator + photoName2;
                file_path = getExternalCacheDir() + File.separator + photoName2;
                isPhoto2 = true;
            }

            // The camera app writes straight to this Uri through EXTRA_OUTPUT, so the result
            // intent carries no image.
            Uri imageUri = UriUtils.getUri(this,new File(file_path));
            it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(it, REQUEST_CAMERA);
        } else {
            ToastUtils.showToast("没有SD卡信息");
        }
        // Runs on both paths, so the dialog closes even when no storage is available.
        dialog.dismiss();
    }

    /**
     * 将回传的信息反馈到主界面上。
     * @param data
     */
    @Override
    public void publishCarSuccess(Car data) {
        // Sets the result code first so the caller sees success once finish runs.
        setResult(REQUEST_SUCCESS);
        car = data;
        dismissProgressDialog();
        finish();
    }

    @Override
    public void publishCarFailed(String msg) {
        // Keeps the screen open with the entered data so the user can resubmit.
        dismissProgressDialog();
        ToastUtils.showToast("发布失败:"+msg);
    }

    @Override
    public void alterCarSuccess(String msg) {
        // Like publish success, but the edited car needs no copy since it was changed in place.
        setResult(REQUEST_SUCCESS);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void alterCarFailed(String msg) {
        // Keeps the form so the edit can be retried.
        dismissProgressDialog();
        ToastUtils.showToast("修改失败："+msg);
    }

    /**
     * 打开常驻地选择界面，请求码为0
     * @param intent 跳转activity的intent
     */
    @Override
    public void startActivityForCarLocation(Intent intent) {
        // Request code 0 matches the location branch in onActivityResult.
        startActivityForResult(intent,0);
    }

    /**
     * 展示所选择的常驻地
     * @param carLocal  地址
     * @param carArea   地区代码
     */
    @Override
    public void setCarLocation(String carLocal, String carArea) {
        // Both the label and the area code must be non-empty; otherwise a toast is shown and the
        // earlier choice stays.
        if (carLocal != null && carArea != null && !carLocal.equals("") && !carArea.equals("")){
            tvSelectCarLocal.setText(carLocal);
            car.setCarAddress(carArea);
        }else{
            ToastUtils.showToast("请选择常驻地");
        }
    }

    /**
     * 打开车辆类型界面
     * @param intent
     */
    @Override
    public void startActivityForCarType(Intent intent) {
        startActivityForResult(intent,1);
    }

    /**
     * 打开车牌号选择界面，请求码为2
     * @param intent
     */
    @Override
    public void startActivityForCarNumber(Intent intent) {
        startActivityForResult(intent,2);
    }

    /**
     * 展示所选择的车辆类型：车型、车长、载重
     * @param dataType 所选择的车辆类型
     */
    @Override
    public void setCarType(ArrayList<String> dataType) {
        // Expects three entries: type, length, load. A trailing unit is stripped for the stored
        // value and added for display: ["Van", "9.6米", "18"] stores 9.6 and 18 and shows "Van 9.6米
        // 18吨". An empty length or load entry makes charAt(-1) throw.
        ArrayList<String> list = new ArrayList<>();
        car.setNewchexing(dataType.get(0).trim());
        list.add(dataType.get(0));
        if (String.valueOf(dataType.get(1).charAt(dataType.get(1).length()-1)).equals("米")){
            String str = dataType.get(1).substring(0,dataType.get(1).length()-1);
            car.setChechang(str);
            list.add(dataType.get(1).trim());
        }else {
            car.setChechang(dataType.get(1).trim());
            list.add(dataType.get(1).trim()+"米");
        }
        if (String.valueOf(dataType.get(2).charAt(dataType.get(2).length() - 1)).equals("吨")){
            String str = dataType.get(2).substring(0,dataType.get(2).length()-1);
            car.setZaizhong(str);
            list.add(dataType.get(2).trim());
        }else {
            car.setZaizhong(dataType.get(2).trim());
            list.add(dataType.get(2).trim()+"吨");
        }
        tvSelectCarType.setText(list.get(0) + " " + list.get(1) + " " + list.get(2));
    }

    /**
     * 显示所选择的车牌号
     * @param number
     */
    @Override
    public void setCarNumber(String number) {
        // Only the display is set here; submit copies the text into car.
        tvSelectCarNumber.setText(number);
    }

    /**
     * 接收各选择界面及拍照、相册的返回结果
     * @param requestCode 请求码
     * @param resultCode 结果
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 0, 1 and 2 come from the presenter's picker screens and reach the presenter only
        // on RESULT_OK; it then calls this activity's setters.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1://接收车辆类型选择后传回的信息
                if (resultCode == RESULT_OK){
                    mPresenter.setCarType(data);
                }
                break;
            case 2://接收车牌号选择后传回的信息
                if (resultCode == RESULT_OK){
                    mPresenter.setCarNumber(data);
                }
                break;
            case 0://接收车辆常驻地选择后传回的信息
                if (resultCode == RESULT_OK){
                    mPresenter.setCarLocation(data);
                }
                break;
            case REQUEST_PICTURE://相册请求
                // resultCode is not checked; a cancelled pick is stopped here by the null data.
                if (data == null) return;

                final Uri selectedImage = data.getData();
                // The file path is read from the MediaStore DATA column. No path or a path with no
                // file leaves the current photo unchanged.
                String picturePath = UriUtils.getImagePath(this, selectedImage);
                if (picturePath == null || !(new File(picturePath).exists())) return;
                // The gallery file is used where it is, not copied; only the photo name gets a
                // fresh timestamp.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                if (state == 1) {
                    photoName1 = WTUserManager.INSTANCE.getCurrentUser()+"clpicture_" + timeStamp + ".png";
                    file_path1 = picturePath;
                    isPhoto1 = true;
                    Glide.with(getApplicationContext()).load(picturePath).into(imageViewCar);
                }else if (state == 2){
                    photoName2 = WTUserManager.INSTANCE.getCurrentUser()+"xczpicture_" + timeStamp + ".png";
                    file_path2 = picturePath;
                    isPhoto2 = true;
                    Glide.with(getApplicationContext()).load(picturePath).into(imageViewCard);
                }
                break;
            case REQUEST_CAMERA:
                // resultCode is not checked; a missing file means the capture was cancelled or
                // failed, and the old image stays.
                if (!(new File(file_path).exists())){
                    break;
                }
                if (state == 1) {
                    // The placeholder shows until Glide decodes the captured file into the vehicle
                    // view.
                    Glide.with(getApplicationContext()).load(file_path).apply(new RequestOptions().placeholder(getApplicationContext().getResources().getDrawable(R.drawable.car_placeholder))).into(imageViewCar);
                }else if (state == 2){
                    Glide.with(getApplicationContext()).load(file_path).apply(new RequestOptions().placeholder(getApplicationContext().getResources().getDrawable(R.drawable.car_placeholder))).into(imageViewCard);
                }
                break;
        }
    }

    /**
     * Inflated with a null parent; its three buttons route into onClick by their ids.
     */
    private void initDialog() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_bottom_select_photo, null);
        view.findViewById(R.id.take_photo_button).setOnClickListener(this);
        view.findViewById(R.id.pick_photo_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);

        dialog = new BottomDialog(this, view);
    }
}
