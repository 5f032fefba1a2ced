/*
 * Concrete binding for fragment_mine that walks the inflated tree once and drops each found view
 * into a 49-slot array. It then hands those slots to the parent constructor in the field order
 * declared there. executeBindings sets no view properties itself, so most of the runtime work
 * keeps the included dialog_check_tell binding in step: invalidation, pending checks, lifecycle
 * owner and execution are forwarded to it. A single long of dirty bits, read and written while
 * synchronized on this object, records whether a bind pass is due.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.BR;
import com.velmenex.asproject.wutongphxxb.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 through 48 are used below. The include entry says the view in slot 0 contains an
        // include of dialog_check_tell whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(49);
        sIncludes.setIncludes(0, 
            new String[] {"dialog_check_tell"},
            new int[] {2},
            new int[] {com.velmenex.asproject.wutongphxxb.R.layout.dialog_check_tell});
        // Maps each view id to its slot for mapBindings. For example, R.id.call_service lands in
        // slot 6, which the constructor passes as callService. Slots 0 and 1 have no entry here;
        // they are the views the constructor reads as mboundView0 and mboundView1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_mine_message, 3);
        sViewsWithIds.put(R.id.tv_news, 4);
        sViewsWithIds.put(R.id.iv_news_unread, 5);
        sViewsWithIds.put(R.id.call_service, 6);
        sViewsWithIds.put(R.id.ll_complete_info_parent, 7);
        sViewsWithIds.put(R.id.img_header, 8);
        sViewsWithIds.put(R.id.ll_complete_info, 9);
        sViewsWithIds.put(R.id.tv_fragment_mine_account, 10);
        sViewsWithIds.put(R.id.tv_fragment_mine_name_type, 11);
        sViewsWithIds.put(R.id.tv_fragment_mine_state, 12);
        sViewsWithIds.put(R.id.iv_member_auth_arrow, 13);
        sViewsWithIds.put(R.id.fl_tips, 14);
        sViewsWithIds.put(R.id.tv_tips, 15);
        sViewsWithIds.put(R.id.ll_join_wxt, 16);
        sViewsWithIds.put(R.id.tv_join_wxt, 17);
        sViewsWithIds.put(R.id.rl_vip, 18);
        sViewsWithIds.put(R.id.zxwxt, 19);
        sViewsWithIds.put(R.id.imgwxt, 20);
        sViewsWithIds.put(R.id.tv_vip_years, 21);
        sViewsWithIds.put(R.id.tv_tip, 22);
        sViewsWithIds.put(R.id.tv_bay_more, 23);
        sViewsWithIds.put(R.id.ll_chongzhi, 24);
        sViewsWithIds.put(R.id.tv_wlb_count, 25);
        sViewsWithIds.put(R.id.tv_sign, 26);
        sViewsWithIds.put(R.id.ll_xiansuo, 27);
        sViewsWithIds.put(R.id.ll_coupon, 28);
        sViewsWithIds.put(R.id.ll_youhui, 29);
        sViewsWithIds.put(R.id.tv_youhui, 30);
        sViewsWithIds.put(R.id.ll_xingxaing, 31);
        sViewsWithIds.put(R.id.ll_video, 32);
        sViewsWithIds.put(R.id.ll_hb, 33);
        sViewsWithIds.put(R.id.ll_yaoqing, 34);
        sViewsWithIds.put(R.id.ll_shoucang, 35);
        sViewsWithIds.put(R.id.tv_collect_count, 36);
        sViewsWithIds.put(R.id.ll_bangzhu, 37);
        sViewsWithIds.put(R.id.ll_shezhi, 38);
        sViewsWithIds.put(R.id.ll_shengji, 39);
        sViewsWithIds.put(R.id.tv_mine_current_version, 40);
        sViewsWithIds.put(R.id.ll_fragment_mine_new_message, 41);
        sViewsWithIds.put(R.id.tv_message_count, 42);
        sViewsWithIds.put(R.id.img_message_point, 43);
        sViewsWithIds.put(R.id.ll_fragment_mine_my_collection, 44);
        sViewsWithIds.put(R.id.tv_collection_count, 45);
        sViewsWithIds.put(R.id.ll_fragment_mine_recharge, 46);
        sViewsWithIds.put(R.id.tv_fragment_mine_px, 47);
        sViewsWithIds.put(R.id.rv_fragment_mine_menu, 48);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Not listed in sViewsWithIds, so no public field exposes it; it is kept only so its tag can
     * be reset after mapping.
     */
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings traverses root and returns views and the included binding indexed as sIncludes
     * and sViewsWithIds describe; the private constructor unpacks that array.
     */
    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count. Each cast must match the view type at that slot, so a
        // type change in the layout without a matching change here throws ClassCastException
        // during construction.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (com.velmenex.asproject.wutongphxxb.databinding.DialogCheckTellBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[19]
            );
        // Makes this binding the container of the included one, so a rebind the child requests is
        // carried out through this binding.
        setContainedBinding(this.dialogCheckTell);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag that marked the view for mapping leaves View.setTag free for app code
        // once the array is unpacked.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be found from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is written rather than OR-ed in, because a full invalidation supersedes any
                // narrower pending bit.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps separate dirty state, so it must be invalidated too, or its
        // bindings would not be scheduled.
        dialogCheckTell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either this binding or the included one counts as pending.
        if (dialogCheckTell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        dialogCheckTell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogCheckTell(((com.velmenex.asproject.wutongphxxb.databinding.DialogCheckTellBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeDialogCheckTell(com.velmenex.asproject.wutongphxxb.databinding.DialogCheckTellBinding DialogCheckTell, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change sets bit 0x1. Returning true tells the base class a
            // rebind is needed; specific property ids fall through to false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before any work, so a change that arrives during
            // execution sets fresh bits rather than being wiped afterwards.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(dialogCheckTell);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogCheckTell
        flag 1 (0x2L): null
        flag mapping end*/
}
