/*
 * Gives typed access to the views of the home fragment layout without setting any data on them. A
 * static table assigns 45 view ids to slots 2 to 46 of a 47-slot array. The public constructor has
 * mapBindings fill that array from the root view. The private constructor passes the slots to the
 * superclass in its own parameter order and keeps slots 0 and 1 itself. There are no variables or
 * observable fields, so the rebind cycle only sets and clears one dirty-flag field: invalidateAll
 * marks it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmenex.asproject.wutongphxxb.R;

public class FragmentUpdateHomeLayoutBindingImpl extends FragmentUpdateHomeLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_menu_main, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.imb_home_fragment_msg, 4);
        sViewsWithIds.put(R.id.ll_note, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(R.id.tv_note, 7);
        sViewsWithIds.put(R.id.smartLayout, 8);
        sViewsWithIds.put(R.id.classics_head, 9);
        sViewsWithIds.put(R.id.ll_dingwei, 10);
        sViewsWithIds.put(R.id.tv_dingwei, 11);
        sViewsWithIds.put(R.id.iv_dw_close, 12);
        sViewsWithIds.put(R.id.ll_head, 13);
        sViewsWithIds.put(R.id.cb_find_type, 14);
        sViewsWithIds.put(R.id.ll_begin_location, 15);
        sViewsWithIds.put(R.id.iv_home_location, 16);
        sViewsWithIds.put(R.id.tv_begin_location, 17);
        sViewsWithIds.put(R.id.tv_end_location, 18);
        sViewsWithIds.put(R.id.img_voice_home, 19);
        sViewsWithIds.put(R.id.ll_home_publish_goods, 20);
        sViewsWithIds.put(R.id.img_home_publish_goods, 21);
        sViewsWithIds.put(R.id.ll_home_publish_cars, 22);
        sViewsWithIds.put(R.id.img_home_publish_cars, 23);
        sViewsWithIds.put(R.id.ll_home_publish_lines, 24);
        sViewsWithIds.put(R.id.img_home_publish_lines, 25);
        sViewsWithIds.put(R.id.ll_home_manager_lines, 26);
        sViewsWithIds.put(R.id.img_home_manager_lines, 27);
        sViewsWithIds.put(R.id.ll_home_manager_goods, 28);
        sViewsWithIds.put(R.id.img_home_manager_goods, 29);
        sViewsWithIds.put(R.id.ll_home_find_cars, 30);
        sViewsWithIds.put(R.id.img_home_find_cars, 31);
        sViewsWithIds.put(R.id.ll_home_find_goods, 32);
        sViewsWithIds.put(R.id.img_home_find_goods, 33);
        sViewsWithIds.put(R.id.ll_home_find_lines, 34);
        sViewsWithIds.put(R.id.img_home_find_lines, 35);
        sViewsWithIds.put(R.id.iv_news_tag, 36);
        sViewsWithIds.put(R.id.marqueeView, 37);
        sViewsWithIds.put(R.id.iv_info_right, 38);
        sViewsWithIds.put(R.id.rl_all_tool, 39);
        sViewsWithIds.put(R.id.rc_tool, 40);
        sViewsWithIds.put(R.id.rcy_home, 41);
        sViewsWithIds.put(R.id.tv_more_goods, 42);
        sViewsWithIds.put(R.id.img_guide_login, 43);
        sViewsWithIds.put(R.id.ll_rz1, 44);
        sViewsWithIds.put(R.id.iv_rz_close, 45);
        sViewsWithIds.put(R.id.ll_rz2, 46);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentUpdateHomeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 47 is the size of the array mapBindings returns. It must stay one above the highest
        // slot in sViewsWithIds (46); a view mapped to slot 47 without raising this count would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateHomeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange handling
        // none. The casts follow the superclass parameter order, not slot order, so a slot placed
        // under the wrong parameter fails with ClassCastException or fills the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[14]
            , (com.scwang.smartrefresh.layout.header.ClassicsHeader) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , (com.velmenex.asproject.wutongphxxb.view.DragFloatActionButton) bindings[43]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[46]
            , (com.velmenex.asproject.wutongphxxb.view.MarqueeView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the container once it is held in a field; mboundView1 gets the same
        // treatment below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view, so DataBindingUtil.getBinding on that view
        // returns this instance.
        setRootTag(root);
        // Schedules the first binding pass after every field is set. Since executeBindings writes
        // nothing to the views, that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags in this class, keeping the
        // three methods consistent with each other.
        synchronized(this) {
                // Bit 0 is the only flag this layout uses, so assigning it rather than OR-ing it
                // loses nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones starting value of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, every id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever leads to a rebind.
        return false;
    }




    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass: the layout has no binding expressions, so no
            // view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
