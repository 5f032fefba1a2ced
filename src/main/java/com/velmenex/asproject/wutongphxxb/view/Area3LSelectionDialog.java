/*
 * Shows a three-column picker of sheng, shi and xian lists as a dialog placed just below an anchor
 * view. Each time the dialog resumes, the sheng column is reloaded from AreaImpl. Its first entry,
 * or the saved selection, then fills the shi and xian columns. A pick ends the choice when it is a
 * national entry, a shi entry with id -1, any xian entry, or a search result: the area is stored,
 * SelectAreaListener gets it with the anchor, and the dialog dismisses. The host must call
 * setActivity before showPopWindow can show anything.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MyCityListAdapter;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.List;
import java.util.Objects;

public class Area3LSelectionDialog extends DialogFragment {

    /**
     * Anchor used by onStart to place the window. showPopWindow replaces it, and when it is null
     * the window starts at the top of the screen.
     */
    private View parentView;
    private final Context mContext;

    /**
     * When true, a national entry is put first in the sheng column and selected without filling
     * the shi column.
     */
    private final boolean mNationalOptional;
    /**
     * When true, synthetic "whole" rows are prepended: id -1 in the shi column and id -2 in the
     * xian column.
     */
    private final boolean allProvince;

    private RecyclerView rlCity;
    private RecyclerView rlArea;

    private MyCityListAdapter proAdapter, cityAdapter, areaAdapter;

    /**
     * Last chosen area, highlighted again by setSelectedRegion on every resume.
     */
    private Area mSelectedArea;
    private final IAreaModule areaModule;
    private AppCompatActivity mActivity;
    private OnDialogDismissListener mOnClickListener;
    private AreaPopUpWindow.SelectAreaListener mSelectAreaListener;
    /**
     * Created on the first search tap and reused afterwards.
     */
    private SearchRegionDialog mSearchDialog;

    /** The framework's re-creation after a restart; such a dialog closes in onCreate. */
    public Area3LSelectionDialog() {
        this(null, null);
    }

    public Area3LSelectionDialog(Context context, View parentView) {
        this(context, parentView, false);
    }

    public Area3LSelectionDialog(Context context, View parentView, boolean nationalOptional) {
        this(context, parentView, nationalOptional, false);
    }

    /**
     * @param mNationalOptional  是否能选择全国
     * @param allProvince 是否包含全省
     */
    public Area3LSelectionDialog(Context mContext, View parentView, boolean mNationalOptional, boolean allProvince) {
        this.mContext = mContext;
        this.parentView = parentView;
        this.mNationalOptional = mNationalOptional;
        this.allProvince = allProvince;
        // Every dialog builds its own AreaImpl, and all column data comes from it.
        areaModule = new AreaImpl();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // A zero colour is fully transparent, so only the inflated layout is drawn. An outside tap
        // cancels, which also runs onDismiss.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog builds the dialog, or the style is not applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_PopupOverlay);
        // Re-created from saved state, it has no anchor or listener; the host opens a new one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // Window features must be requested before content is set, and DialogFragment sets the
        // content only after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        Objects.requireNonNull(window);
        window.setWindowAnimations(R.style.dialog_no_anim);
        // With a null root the layout's own root layout params are dropped; the window size is set
        // in onStart instead.
        View view = inflater.inflate(R.layout.layout_area_3l_pop, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int[] location = new int[2];
        if (null != parentView) {
            // Without an anchor, location stays {0, 0}.
            parentView.getLocationOnScreen(location);
        }
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = location[0];
        // Example: an anchor at screen y 200 with height 100 gives y = 300.
        params.y = location[1] + (null != parentView ? parentView.getHeight() : 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fills the rest of the screen below the anchor: with heightPixels 2000 and y 300 the
        // height is 1700.
        params.height = getResources().getDisplayMetrics().heightPixels - params.y;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the default first-entry cascade runs first and the saved selection then
        // overrides it. All columns are rebuilt on every resume.
        loadProvince();
        setSelectedRegion();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (Objects.nonNull(mOnClickListener)) {
            // Runs after any dismissal, whether from a pick or from an outside tap.
            mOnClickListener.onDismiss();
        }
    }

    private void initView(View view) {
        RelativeLayout rlSearch = view.findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(v -> showPopupWindow());
        RecyclerView rlPro = view.findViewById(R.id.rl_pro);
        rlPro.setLayoutManager(new LinearLayoutManager(mContext));
        proAdapter = new MyCityListAdapter( 0);
        proAdapter.bindToRecyclerView(rlPro);

        rlCity = view.findViewById(R.id.rl_city);
        rlCity.setLayoutManager(new LinearLayoutManager(mContext));
        cityAdapter = new MyCityListAdapter( 1);
        cityAdapter.bindToRecyclerView(rlCity);

        rlArea = view.findViewById(R.id.rl_area);
        rlArea.setLayoutManager(new LinearLayoutManager(mContext));
        areaAdapter = new MyCityListAdapter(2);
        areaAdapter.bindToRecyclerView(rlArea);
        initClick();
    }

    private void initClick() {
        // 省
        proAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The other columns are scrolled to the top before their data is replaced.
            proAdapter.setArea(position);
            rlCity.scrollToPosition(0);
            rlArea.scrollToPosition(0);

            Area item = proAdapter.getItem(position);
            Objects.requireNonNull(item);
            // A national entry completes the choice at once. Any other entry loads its shi list,
            // which in turn selects the first shi and loads its xian list.
            if (item.isNational) {
                selectionAreaHandler(item);
            } else {
                getCityByPro(item);
            }
        });
        // 市
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            cityAdapter.setArea(position);
            rlArea.scrollToPosition(0);
            Area item = cityAdapter.getItem(position);
            Objects.requireNonNull(item);
            // Id -1 is the whole row prepended by getCityByPro, and picking it completes the
            // choice with no xian.
            if (item.getId() == -1) {
                selectionAreaHandler(item);
            } else {
                getCountyByCity(item);
            }
        });
        // 县
        areaAdapter.setOnItemClickListener((adapter, view, position) -> {
            areaAdapter.setArea(position);
            // Every xian row completes the choice, including the id -2 whole row.
            selectionAreaHandler(areaAdapter.getData().get(position));
        });
    }

    private void selectionAreaHandler(Area area) {
        // Stored before anything else so that reopening the dialog highlights this area.
        setSelectedArea(area);
        // The pick may have come from the search dialog, which would otherwise stay open over the
        // closed picker.
        if (Objects.nonNull(mSearchDialog) && mSearchDialog.isShow()) {
            mSearchDialog.dismiss();
        }
        if (Objects.nonNull(mSelectAreaListener)) {
            mSelectAreaListener.selectAreaOk(area, parentView);
        }
        disMissPopWindow();
    }

    public void showPopWindow(View parentView) {
        this.parentView = parentView;
        // Without an activity nothing happens. If the dialog is already showing, only the anchor
        // changes, and onStart uses it the next time it runs.
        if (Objects.nonNull(mActivity) && !isShowing()) {
            show(mActivity.getSupportFragmentManager(), "Area3LSelectionDialog");
        }
    }

    public void disMissPopWindow() {
        dismiss();
    }

    private void loadProvince() {
        // This local list shadows the boolean field of the same name.
        List<Area> allProvince = areaModule.getAllProvince();
        // A null list gets no national entry and is passed to setNewData as null.
        if (mNationalOptional && allProvince != null) {
            allProvince.add(0, Area.newNational());
        }
        proAdapter.setNewData(allProvince);
        if (Objects.nonNull(allProvince) && !allProvince.isEmpty()) {
            proAdapter.setArea(0);
            // With a national entry at index 0, the first row is highlighted but the shi and xian
            // columns are not filled.
            if (!mNationalOptional) {
                Area item = proAdapter.getItem(0);
                Objects.requireNonNull(item);
                getCityByPro(item);
            }
        }
    }

    private void getCityByPro(Area area) {
        String sheng = area.getSheng();
        List<Area> list = areaModule.selectByProvince(sheng);
        // Example: a sheng containing 市 gets a 全市 row, any other sheng gets 全省. The row has id -1,
        // the same sheng and an empty xian.
        if (allProvince && !"全国".equals(sheng)) {
            Area allCityItem = new Area();
            allCityItem.setId(-1);
            if (sheng.contains("市")) {
                allCityItem.setShi("全市");
            } else {
                allCityItem.setShi("全省");
            }
            allCityItem.setSheng(sheng);
            allCityItem.setXian("");
            list.add(0, allCityItem);
        }
        // For 全国, or for an empty list, the shi and xian columns keep their earlier data.
        if (!"全国".equals(sheng)) {
            if (list.isEmpty()) {
                return;
            }
            cityAdapter.setNewData(list);
            cityAdapter.setArea(0);
            Area item = cityAdapter.getItem(0);
            Objects.requireNonNull(item);
            getCountyByCity(item);
        }

    }

    private void getCountyByCity(Area area) {
        String sheng = area.getSheng();
        String shi = area.getShi();
        List<Area> list = areaModule.selectByCity(sheng, shi);
        // Index 0 of the shi list is the id -1 row when allProvince is set, and getCityByPro opens
        // that row automatically; this check stops an id -2 row from being added under it.
        if (allProvince && !"全市".equals(shi) && !"全省".equals(shi)) {
            Area allCountyItem = new Area();
            allCountyItem.setId(-2);
            allCountyItem.setSheng(sheng);
            allCountyItem.setShi(shi);
            allCountyItem.setXian("全市");
            list.add(0, allCountyItem);
        }
        // 市辖区移到最前
        for (int i = 0; i < list.size(); i++) {
            if ("市辖区".equals(list.get(i).getXian())) {
                list.add(0, list.get(i));
                list.remove(i + 1);
            }
        }
        areaAdapter.setNewData(list);
        if (!list.isEmpty()) {
            areaAdapter.setArea(-1);//默认不选中任何区县
        }
    }

    private void setSelectedRegion() {
        // Before onCreateView has run, proAdapter is null and nothing is restored.
        if (Objects.nonNull(proAdapter) && Objects.nonNull(mSelectedArea)) {
            proAdapter.setArea(mSelectedArea);
            if (mSelectedArea.isNational) {
                return;
            }
            String sheng = mSelectedArea.getSheng();
            if (!"全国".equals(sheng) && !TextUtils.isEmpty(sheng)) {
                // getCityByPro reads only the sheng, so it loads that sheng's shi list and the
                // first shi's xian list; the saved shi is highlighted afterwards.
                getCityByPro(mSelectedArea);
                cityAdapter.setArea(mSelectedArea);
                // An id -1 pick has no xian to restore, so the xian column keeps the list of the
                // first shi.
                if (mSelectedArea.getId() == -1) {
                    return;
                }
                // Replaces the first shi's xian list with the list for the saved shi before
                // highlighting the saved xian.
                getCountyByCity(mSelectedArea);
                areaAdapter.setArea(mSelectedArea);
            }
        }
    }

    public void setActivity(AppCompatActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setSelectedArea(Area mSelectedArea) {
        this.mSelectedArea = mSelectedArea;
    }

    public void setOnClickListener(OnDialogDismissListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setSelectAreaListener(AreaPopUpWindow.SelectAreaListener mSelectAreaListener) {
        this.mSelectAreaListener = mSelectAreaListener;
    }

    private void showPopupWindow() {
        if (Objects.isNull(mActivity)) return;
        // The activity window keeps the keyboard hidden and pans rather than resizes while the
        // search dialog is used.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (mSearchDialog == null) {
            mSearchDialog = new SearchRegionDialog(mActivity, 0);
            // A search result goes through the same completion path as a click in the columns.
            mSearchDialog.setSelectAreaListener(area -> selectionAreaHandler(area));
        }
        mSearchDialog.show();
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public boolean isShowing() {
        // Returns false before the dialog has been created.
        if (Objects.isNull(getDialog()))
            return false;
        Dialog dialog = getDialog();
        return Objects.requireNonNull(dialog).isShowing();
    }
}
