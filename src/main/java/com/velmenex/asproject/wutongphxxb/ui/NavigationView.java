/*
 * Shows a full-screen guide overlay on top of an activity: a tip image, plus a button that starts
 * hidden, placed next to a screen point the caller supplies. show() stores the image id and four
 * coordinates, loads the drawable, routes clicks on the layout root and on the button to one
 * listener, then attaches the overlay to the activity's decor view. Positioning is deferred with
 * post() so the image and button have measured sizes. Each image id then picks its own formula
 * from the coordinates, the SDK level and the status bar height. removeSelf() detaches the overlay
 * and does nothing until show() has run at least once.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;

public class NavigationView extends FrameLayout {
    /**
     * Set by show() and used by getStatusBarHeight(), so no status bar lookup can happen before
     * show().
     */
    private Activity activity;
    /**
     * Root view the overlay is added to; it stays null until the first show(), which removeSelf()
     * relies on.
     */
    private ViewGroup decorView;
    private View view;

    Context context;
    RelativeLayout parentView;
    Button btnNavigation;
    ImageView imgNavigation;
    NavigationClickListener mListener;

    /**
     * Copies of the arguments to show(), read later by the posted positioning blocks.
     */
    String btnText;
    int imgId;
    float imgX, imgY, btnX, btnY;
    /**
     * Pixel offsets that some image cases compute with DensityUtil.dp2px. show() resets only dy,
     * so dx keeps its last value; the two cases that read dx assign it first.
     */
    int dy = 0, dx = 0;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout once with no parent and adds it with MATCH_PARENT params, so it fills
     * this frame. The button starts GONE.
     */
    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_navigation_layout, null);
        parentView = view.findViewById(R.id.rl_dialog_navigation);
        imgNavigation = view.findViewById(R.id.img_dialog_navigation);
        btnNavigation = view.findViewById(R.id.btn_dialog_navigation);
        btnNavigation.setVisibility(GONE);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * positions must hold at least four entries: button x, button y, image x, image y. A shorter
     * array throws ArrayIndexOutOfBoundsException before anything is shown.
     */
    public void show(Activity activity, int who, int imgId, String text, float[] positions) {
        this.activity = activity;

        this.imgId = imgId;
        btnText = text;
        btnX = positions[0];
        btnY = positions[1];
        imgX = positions[2];
        imgY = positions[3];
        // Cleared so that cases which never assign dy, such as tip_good_plate_1, position with an
        // offset of 0 rather than one left over from an earlier show().
        dy = 0;

        imgNavigation.setImageDrawable(context.getResources().getDrawable(imgId));
        // Called after imgId and the coordinates are stored, because the posted block reads those
        // fields when it runs.
        setImgPosition(imgNavigation);
        // Clicks on the root layout and on the button both go to the same callback. With no
        // listener set, clicks do nothing.
        parentView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.navigationClick();
        });
        btnNavigation.setOnClickListener(v -> {
            if (mListener != null)
                mListener.navigationClick();
        });
        btnNavigation.setText(btnText);
        setBtnPosition(btnNavigation);

        // The overlay is added to the root of the activity window, so it covers that activity's
        // whole content.
        decorView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        decorView.setFitsSystemWindows(true);
        // Calling show() again only updates the image, text and positions. Adding a view that
        // already has a parent would throw IllegalStateException.
        if (getParent() == null) {
            decorView.addView(NavigationView.this);
        }
    }

    public void removeSelf() {
        if(decorView==null)
            return;
        // Scans the decor view's children and removes this overlay only if it is found among them,
        // so calling this when it is already detached does nothing.
        for (int i = 0; i < decorView.getChildCount(); i++) {
            if (this == decorView.getChildAt(i)) {
                decorView.removeView(this);
            }
        }
    }

    public void setListener(NavigationClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Places the image relative to (imgX, imgY). Below SDK 20, most cases subtract the status bar
     * height; from SDK 20 on, they apply a dp offset in dy or dx instead. Example for
     * tip_home_order on SDK 20+, with imgX = 1000 and a 5dp offset of 10px: x = 1000/5*2 = 400 and
     * y = imgY - height + 10, so the image's bottom sits 10px below the point.
     */
    protected void setImgPosition(ImageView img) {
        // Read on the calling thread and captured by the lambda, because the lambda runs later.
        int sdkVersion = Build.VERSION.SDK_INT;
        int statusHeight = getStatusBarHeight();
        // The block is queued on the view's message queue, so it runs after the pending layout
        // pass and getWidth()/getHeight() reflect the drawable. Before that they would still be 0.
        img.post(() -> {
            switch (imgId) {
                case R.drawable.tip_home_order:
                    dy = DensityUtil.dp2px(context, 5);
                    if (sdkVersion < 20) {
                        // Below SDK 20, the image is centred at five-eighths of imgX. For imgX =
                        // 800 and a width of 200: 800/8*5 - 200/2 = 400. The width/2 term is
                        // integer division, so an odd width rounds down.
                        img.setX(imgX / 8 * 5 - img.getWidth() / 2);
                        img.setY(imgY - img.getHeight() - statusHeight);
                    } else {
                        img.setX(imgX / 5 * 2);
                        img.setY(imgY - img.getHeight() + dy);
                    }
                    break;
                case R.drawable.tip_home_tool:
                    // Pinned to the left edge, with its top at imgY less the status bar height, on
                    // every SDK level.
                    img.setX(0);
                    img.setY(imgY - statusHeight);
                    break;
                case R.drawable.tip_map_for_car:
                    dy = DensityUtil.dp2px(context, 5);
                    if (sdkVersion < 20) {
                        img.setX(imgX / 8 * 3 - img.getWidth() / 2);
                        img.setY(imgY - img.getHeight() - statusHeight);
                    } else {
                        img.setX(5);
                        img.setY(imgY - img.getHeight() + dy);
                    }
                    break;
                case R.drawable.tip_map_for_car_source:
                    if (sdkVersion < 20) {
                        // Aligns the image's right edge with imgX; its top sits at imgY, or at
                        // imgY less the status bar height below SDK 20. Several later cases repeat
                        // this same formula.
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY);
                    }
                    break;
                case R.drawable.tip_search_good:
                    dy = DensityUtil.dp2px(context, 13);
                    if (sdkVersion < 20) {
                        // Centres the image horizontally on half of imgX. On SDK 20+ it is raised
                        // a further 13dp above the point.
                        img.setX(imgX / 2 - img.getWidth() / 2);
                        img.setY(imgY - img.getHeight() - statusHeight);
                    } else {
                        img.setX(imgX / 2 - img.getWidth() / 2);
                        img.setY(imgY - img.getHeight() - dy);
                    }
                    break;
                case R.drawable.tip_search_allot:
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY);
                    }
                    break;
                case R.drawable.tip_search_company:
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY);
                    }
                    break;
                case R.drawable.tip_publish_good:
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY);
                    }
                    break;
                case R.drawable.tip_publish_line_step_one:
                    // A 15dp lift applies on SDK 20+, while below SDK 20 the status bar height is
                    // used instead; the image always starts at the left edge.
                    dy = DensityUtil.dp2px(context, 15);
                    if (sdkVersion < 20) {
                        img.setX(0);
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(0);
                        img.setY(imgY - dy);
                    }
                    break;
                case R.drawable.tip_publish_line_step_two:
                    dy = DensityUtil.dp2px(context, 15);
                    if (sdkVersion < 20) {
                        img.setX(0);
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(0);
                        img.setY(imgY - dy);
                    }
                    break;
                case R.drawable.tip_more_consignee:
                    if (sdkVersion < 20) {
                        img.setX(0);
                        // Raises the image by the button's current height as well, so the button's
                        // measured size also affects the image's position.
                        img.setY(imgY - btnNavigation.getHeight() - statusHeight);
                    } else {
                        img.setX(0);
                        img.setY(imgY - btnNavigation.getHeight());
                    }
                    break;
                case R.drawable.tip_invite:
                    if (sdkVersion < 20) {
                        img.setX(0);
                        img.setY(imgY - btnNavigation.getHeight() - statusHeight);
                    } else {
                        img.setX(0);
                        img.setY(imgY - btnNavigation.getHeight());
                    }
                    break;
                // This case does not assign dy; show() has reset it to 0.
                case R.drawable.tip_good_plate_1:
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - dy);
                    }
                    break;
                case R.drawable.tip_good_plate_2:
                    // 4dp, used on SDK 20+ to move the right-aligned image left of imgX.
                    dx = DensityUtil.dp2px(context, 4);
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth() - dx);
                        img.setY(imgY - dy);
                    }
                    break;
                case R.drawable.tip_bid_setup:
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY);
                    }
                    break;
                case R.drawable.tip_image_show:
                    if (sdkVersion < 20) {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY - statusHeight);
                    } else {
                        img.setX(imgX - img.getWidth());
                        img.setY(imgY);
                    }
                    break;
                case R.drawable.tip_home_locate:
                    // 7dp, used on SDK 20+ to shift the image left of imgX.
                    dx = DensityUtil.dp2px(context, 7);
                    if (sdkVersion < 20) {
                        img.setX(imgX);
                        // Below SDK 20, the image sits at the very top of the overlay; on SDK 20+
                        // it sits just below the status bar.
                        img.setY(0);
                    } else {
                        img.setX(imgX - dx);
                        img.setY(statusHeight);
                    }
                    break;
                // Any other image id leaves the image at its layout position.
                default:
                    break;
            }
        });
    }

    /**
     * Places the button from (btnX, btnY) once it has been measured. Most cases centre it on half
     * of each coordinate. With btnX = 1080 and a width of 300: x = 1080/2 - 300/2 = 390.
     */
    protected void setBtnPosition(Button btn) {
        btn.post(() -> {
            switch (imgId) {
                case R.drawable.tip_home_order:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_map_for_car:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_map_for_car_source:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    // Centres the button vertically at three-quarters of btnY instead of half.
                    btn.setY(btnY / 4 * 3 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_search_good:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_search_allot:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_search_company:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_publish_good:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_publish_line_step_one:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 4 * 3 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_publish_line_step_two:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 4 * 3 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_more_consignee:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    // Puts the button's top two button-heights above btnY, so its bottom ends one
                    // height above that point.
                    btn.setY(btnY - btn.getHeight() * 2);
                    break;
                case R.drawable.tip_invite:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY - btn.getHeight() * 2);
                    break;
                case R.drawable.tip_good_plate_1:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_good_plate_2:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_bid_setup:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_image_show:
                    btn.setX(btnX / 2 - btn.getWidth() / 2);
                    btn.setY(btnY / 2 - btn.getHeight() / 2);
                    break;
                case R.drawable.tip_home_locate:
                    // Centres the button exactly on the point (btnX, btnY), not on half of it.
                    btn.setX(btnX - btn.getWidth() / 2);
                    btn.setY(btnY - btn.getHeight() / 2);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Looks up the platform status_bar_height dimension in pixels; if the identifier is not found,
     * it returns 0, so offsets simply drop out. It requires activity to be set.
     */
    private int getStatusBarHeight() {
        Resources res = activity.getResources();
        int identifier = res.getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
    }

    /**
     * Implemented by callers so they can react when the overlay or its button is tapped, for
     * example by calling removeSelf().
     */
    public interface NavigationClickListener {
        void navigationClick();
    }
}
