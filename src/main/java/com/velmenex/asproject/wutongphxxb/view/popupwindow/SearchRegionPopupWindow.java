/*
 * Wraps a focusable, screen-filling PopupWindow around the same search view as SearchRegionDialog
 * and wires it through the shared bindSearch. A pick closes the popup and then passes the Area to
 * the listener; cancel clears the box and closes the popup. show places the popup at the top of
 * the activity's decor view, unless it is already showing or the activity is finishing.
 */
package com.velmenex.asproject.wutongphxxb.view.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.view.SearchRegionDialog;

/**
 * Popup variant of the region search, covering the activity: the same search box and result
 * list as SearchRegionDialog. A pick hands back the place and closes the popup.
 */
public class SearchRegionPopupWindow {

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private SelectAreaListener selectAreaListener;

    public SearchRegionPopupWindow(Activity activity, int showType) {
        this.mActivity = activity;
        View view = View.inflate(activity, R.layout.dialog_search_region, null);
        // Focusable, so the search box can take typing and the back key closes the popup.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SearchRegionDialog.bindSearch(view, showType, area -> {
            mPopupWindow.dismiss();
            // The listener is read at the time of the pick, so setSelectAreaListener may be called
            // after construction.
            if (selectAreaListener != null) selectAreaListener.choseArea(area);
        }, mPopupWindow::dismiss);
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.selectAreaListener = selectAreaListener;
    }

    public void show() {
        // Skips a second show while the popup is visible, and any show on a finishing activity
        // whose window can no longer hold it.
        if (mPopupWindow.isShowing() || mActivity.isFinishing()) return;
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public interface SelectAreaListener {
        void choseArea(Area area);
    }
}
