/*
 * Builds a region search on a dialog_search_region view and shows it in this full-screen dialog,
 * while the static bindSearch lets any other holder reuse it with its own pick and cancel
 * callbacks. Each text change rebuilds two parallel lists: the Area records and the display beans
 * the adapter shows. Because the two lists line up, a tapped row's position maps straight back to
 * its Area. The dialog itself only sizes its window, closes on a pick and then passes the Area to
 * the listener set with setSelectAreaListener.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.SearchRegionAdapter;
import com.velmenex.asproject.wutongphxxb.bean.SearchRegionBean;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.ZxdtAreaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Full-screen region search: typing lists the matching places (the typed text highlighted); a
 * tap hands back the place and closes the dialog. showType 1 also lists towns. While the user's
 * published lines are loaded (ZxdtAreaUtils) only their areas are searched.
 */
public class SearchRegionDialog extends Dialog {

    /**
     * Kept on the dialog, but the search reads the copy passed to bindSearch. A value of 1 adds
     * the town to each row's text; any other value stops at the county.
     */
    private final int showType;
    private SelectAreaListener selectAreaListener;

    public SearchRegionDialog(AppCompatActivity activity, int showType) {
        super(activity, R.style.base_dialog);
        this.showType = showType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_search_region, null);
        setContentView(view);
        // The pick callback reads selectAreaListener when a row is tapped, not at construction. A
        // listener set after the constructor still receives the area, and it runs only after
        // dismiss.
        bindSearch(view, showType, area -> {
            dismiss();
            if (selectAreaListener != null) selectAreaListener.choseArea(area);
        }, this::dismiss);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // STATE_VISIBLE raises the keyboard as the dialog opens. ADJUST_RESIZE shrinks the
            // window so the result list stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.selectAreaListener = selectAreaListener;
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * Wires the search box, result list, empty hint and cancel button of a dialog_search_region
     * view. Used by this dialog and by the popup variant.
     */
    public static void bindSearch(View root, final int showType, final SelectAreaListener onChosen, final Runnable onCancel) {
        final EditText etSearch = root.findViewById(R.id.et_search_region);
        final TextView tvEmpty = root.findViewById(R.id.tv_search_empty);
        RecyclerView rvResult = root.findViewById(R.id.rv_search_region);
        rvResult.setLayoutManager(new LinearLayoutManager(root.getContext()));
        final List<SearchRegionBean> beans = new ArrayList<>();
        // Kept index-aligned with the rows the adapter shows, so that position i in a click is
        // areas.get(i).
        final List<Area> areas = new ArrayList<>();
        final SearchRegionAdapter adapter = new SearchRegionAdapter(R.layout.item_search_region, beans);
        rvResult.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The bound check ignores a tap at a position past the current areas. Only the
            // ll_parent child of a row counts as a pick.
            if (view.getId() == R.id.ll_parent && position < areas.size() && onChosen != null) {
                onChosen.choseArea(areas.get(position));
            }
        });
        root.findViewById(R.id.tv_search_cancel).setOnClickListener(v -> {
            // Clearing the text triggers afterTextChanged with empty input, which empties both
            // lists and hides the hint before onCancel runs.
            etSearch.setText("");
            if (onCancel != null) onCancel.run();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty: nothing is searched, the
                // list is emptied and the hint stays hidden.
                String input = s.toString().trim();
                areas.clear();
                List<SearchRegionBean> result = new ArrayList<>();
                if (!TextUtils.isEmpty(input)) {
                    // When ZxdtAreaUtils reports loaded data, matches come only from it; otherwise
                    // AreaImpl searches the whole area table.
                    List<Area> found = ZxdtAreaUtils.getInstance().isExist()
                            ? ZxdtAreaUtils.getInstance().selectByAreaInput(input)
                            : new AreaImpl().selectByAreaInput(input);
                    if (found != null) {
                        for (Area area : found) {
                            // For example, with showType 1 a row reads province, city, county and
                            // town joined by single spaces; with showType 0 the town is left off.
                            String detail = showType == 1
                                    ? Tools.joinString(" ", area.getSheng(), area.getShi(), area.getXian(), area.getTown())
                                    : Tools.joinString(" ", area.getSheng(), area.getShi(), area.getXian());
                            areas.add(area);
                            // The adapter compiles the highlight as a pattern, so the input is quoted.
                            result.add(new SearchRegionBean(detail, Pattern.quote(input)));
                        }
                    }
                }
                adapter.setNewData(result);
                // The hint shows only for non-empty input with no match. An empty box shows
                // neither rows nor hint.
                tvEmpty.setVisibility(!TextUtils.isEmpty(input) && result.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public interface SelectAreaListener {
        void choseArea(Area area);
    }
}
