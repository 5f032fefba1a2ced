/*
 * Shows two grids of company images fed by ImageNewShowPresenter, which calls back through the
 * IImageNewShowView methods at the end of this class. refreashData fills both grids through
 * setAdapterData or switches to the empty view; getMoreData appends to the lower grid through
 * loadMoreData; a network failure offers a retry dialog. Each callback moves to the UI thread
 * before touching views, and a tap on any image opens the full-screen viewer over that grid's
 * whole list.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutmine.IView.IImageNewShowView;
import com.velmenex.asproject.wutongphxxb.aboutmine.persenter.ImageNewShowPresenter;
import com.velmenex.asproject.wutongphxxb.adapter.CompanyImageNewManagerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.CompanyAllImagesBean;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.view.MyCustomLoadMoreView;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Company image gallery: the images on display first, then the other uploaded images page by
 * page. Upload opens PictureSelectActivity, edit opens ImageEditActivity; both reload the list
 * when they come back with RESULT_OK.
 */
public class ImageNewShowActivity extends BaseActivity implements IImageNewShowView, View.OnClickListener {
    /**
     * The request codes are kept apart so onActivityResult can tell which screen returned; both
     * lead to the same reload.
     */
    private static final int REQUEST_UPLOAD = 1;
    private static final int REQUEST_EDIT = 2;

    @BindView(R.id.recycler_view_company_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recycler_view_img_more)
    RecyclerView recyclerViewMoreImg;
    @BindView(R.id.ll_no_date_view)
    LinearLayout llNoDateView;
    @BindView(R.id.rl_company_images)
    RelativeLayout rlCompantImages;
    @BindView(R.id.btn_upload_image)
    Button btnUploadImage;
    @BindView(R.id.cb_edit_imgs)
    CheckBox cbEditImgs;
    @BindView(R.id.tv_user_guide)
    TextView tvUserGuide;
    @BindView(R.id.tv_display_pictures_more)
    TextView tvDisplayPicturesMore;
    @BindView(R.id.fl_upload_imgs)
    FrameLayout flUploadImgs;
    @BindView(R.id.im_back)
    ImageButton inBack;
    @BindView(R.id.tv_menu_title_menu)
    TextView tvMenuTitle;
    @BindView(R.id.ll_display)
    LinearLayout llDisplay;
    @BindView(R.id.view_popup_window)
    View viewPopupWindow;
    @BindView(R.id.rl_company_images_more)
    RelativeLayout rlCompanyImgMore;

    private ImageNewShowPresenter mPresenter;
    /**
     * Top grid, filled only by setAdapterData.
     */
    private CompanyImageNewManagerAdapter displayAdapter;
    /**
     * Lower grid; setAdapterData replaces its data and loadMoreData appends to it.
     */
    private CompanyImageNewManagerAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_new_show);
        // Binding must come before initAdapter and the listeners, which use the bound views.
        ButterKnife.bind(this);
        initAdapter();
        inBack.setOnClickListener(this);
        tvMenuTitle.setOnClickListener(this);
        btnUploadImage.setOnClickListener(this);
        cbEditImgs.setOnClickListener(this);
        mPresenter = new ImageNewShowPresenter(this, this);
        showProgressDialog();
        // The progress dialog shown above is closed by whichever callback arrives: setAdapterData,
        // showEmptyView or showNetWorkError.
        mPresenter.refreashData();
    }

    private void initAdapter() {
        int[] size = PhoneUtils.getSize(this);
        int padding = DensityUtil.dp2px(this, 10F);
        // Three columns share the width with four 10 dp gaps; for example, size[0] = 1080 and
        // padding = 30 px give (1080 − 4 × 30) / 3 = 320 px per image.
        int imgSize = (size[0] - padding * 4) / 3;

        // Starts with no data; setAdapterData supplies it.
        displayAdapter = new CompanyImageNewManagerAdapter(R.layout.item_image_company, null);
        displayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showLarge(displayAdapter.getData(), position);
            }
        });
        recyclerViewImg.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewImg.setAdapter(displayAdapter);
        displayAdapter.setImgSizes(imgSize);

        moreAdapter = new CompanyImageNewManagerAdapter(R.layout.item_image_company, null);
        // Only this lower grid pages: its load-more asks the presenter for the next batch, which
        // arrives in loadMoreData.
        moreAdapter.setLoadMoreView(new MyCustomLoadMoreView());
        moreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, recyclerViewMoreImg);
        moreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showLarge(moreAdapter.getData(), position);
            }
        });
        recyclerViewMoreImg.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewMoreImg.setAdapter(moreAdapter);
        moreAdapter.setImgSizes(imgSize);
    }

    /**
     * The URL list is built in the adapter's order, so position still points at the tapped image
     * in the viewer.
     */
    private void showLarge(List<CompanyAllImagesBean.DisplayImgsBean> beans, int position) {
        List<String> urls = new ArrayList<>();
        for (CompanyAllImagesBean.DisplayImgsBean b : beans) {
            urls.add(b.getImgUrl());
        }
        ActivityUtils.startImagesShow(this, urls, position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button and the title both close the screen.
            case R.id.im_back:
            case R.id.tv_menu_title_menu:
                finish();
                break;
            case R.id.btn_upload_image:
                startActivityForResult(new Intent(this, PictureSelectActivity.class), REQUEST_UPLOAD);
                break;
            case R.id.cb_edit_imgs:
                // The click has just toggled the box; unchecking it makes the box act as a button
                // that only opens the editor.
                cbEditImgs.setChecked(false);
                startActivityForResult(new Intent(this, ImageEditActivity.class), REQUEST_EDIT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unknown results do nothing; a successful upload or edit reloads both grids
        // from the start.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_UPLOAD || requestCode == REQUEST_EDIT)) {
            showProgressDialog();
            mPresenter.refreashData();
        }
    }

    @Override
    public void setAdapterData(List<CompanyAllImagesBean.DisplayImgsBean> showList, List<CompanyAllImagesBean.DisplayImgsBean> imgsList) {
        // Posted to the UI thread so the presenter can call this from a background thread.
        runOnUiThread(() -> {
            dismissProgressDialog();
            llNoDateView.setVisibility(View.GONE);
            llDisplay.setVisibility(View.VISIBLE);
            rlCompantImages.setVisibility(View.VISIBLE);
            // The second argument, imgsList, fills the top grid, and the first, showList, fills
            // the paged grid below; the lower section is shown only when showList has items.
            displayAdapter.setNewData(imgsList);
            moreAdapter.setNewData(showList);
            boolean hasMore = showList != null && !showList.isEmpty();
            rlCompanyImgMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            tvDisplayPicturesMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void loadMoreData(List<CompanyAllImagesBean.DisplayImgsBean> imgsList) {
        runOnUiThread(() -> {
            // Null or empty marks the end, so the adapter stops asking for more; otherwise the
            // rows are appended and loading is released for the next page.
            if (imgsList == null || imgsList.isEmpty()) {
                moreAdapter.loadMoreEnd();
            } else {
                moreAdapter.addData(imgsList);
                moreAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void showNetWorkError() {
        runOnUiThread(() -> {
            dismissProgressDialog();
            // Retry repeats the full reload with a new progress dialog; cancel leaves the screen.
            showDialog("温馨提示", "网络不给力，请检查网络", 1, "取消", "重试", new SampleDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    dismissDialog();
                    showProgressDialog();
                    mPresenter.refreashData();
                }

                @Override
                public void onNegative() {
                    dismissDialog();
                    finish();
                }
            });
        });
    }

    @Override
    public void showEmptyView() {
        runOnUiThread(() -> {
            dismissProgressDialog();
            llNoDateView.setVisibility(View.VISIBLE);
            llDisplay.setVisibility(View.GONE);
            rlCompantImages.setVisibility(View.GONE);
            rlCompanyImgMore.setVisibility(View.GONE);
            tvDisplayPicturesMore.setVisibility(View.GONE);
            // Stops further load-more requests on the lower grid while nothing is shown.
            moreAdapter.loadMoreEnd();
        });
    }
}
