/*
 * Concrete binding for activity_my_goods_order, with no variables and no observed fields. It maps
 * thirteen view ids to slots, lets mapBindings collect those views from the root, and passes them
 * as typed views to the parent constructor. The dirty flags follow the same minimal cycle:
 * invalidateAll sets them, hasPendingBindings checks them, and executeBindings clears them without
 * touching any view.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmenex.asproject.wutongphxxb.R;

public class ActivityMyGoodsOrderBindingImpl extends ActivityMyGoodsOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids take slots 1 to 13, so the array passed to mapBindings
        // has 14 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.im_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.fl_1, 4);
        sViewsWithIds.put(R.id.tv_1, 5);
        sViewsWithIds.put(R.id.v1, 6);
        sViewsWithIds.put(R.id.fl_2, 7);
        sViewsWithIds.put(R.id.tv_2, 8);
        sViewsWithIds.put(R.id.v2, 9);
        sViewsWithIds.put(R.id.fl_3, 10);
        sViewsWithIds.put(R.id.tv_3, 11);
        sViewsWithIds.put(R.id.v3, 12);
        sViewsWithIds.put(R.id.vp, 13);
    }
    /**
     * The root is the project's LinearLayoutTouch rather than a plain LinearLayout, so the cast of
     * slot 0 needs that class at the root of the layout.
     */
    @NonNull
    private final com.velmenex.asproject.wutongphxxb.view.LinearLayoutTouch mboundView0;

    public ActivityMyGoodsOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMyGoodsOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. The three FrameLayouts from slots 4, 7
        // and 10 come first, then imBack from slot 1. Each numbered set sits three slots apart,
        // for example tv_1 at 5, tv_2 at 8 and tv_3 at 11.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        this.mboundView0 = (com.velmenex.asproject.wutongphxxb.view.LinearLayoutTouch) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pending rebind, moving mDirtyFlags from all ones to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in this binding. Since the field starts at all ones,
                // hasPendingBindings returns true from construction until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and keeps no value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
