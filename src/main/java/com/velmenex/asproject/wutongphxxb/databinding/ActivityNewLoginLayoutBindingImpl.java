/*
 * Keeps the login screen's views in step with three LiveData fields of LoginActivityViewModel,
 * using bits in mDirtyFlags. setMViewModel or a LiveData change sets a bit and schedules a rebind.
 * executeBindings takes and clears the bits under the lock, re-reads only the groups whose bits
 * are set, moves the observers to the current LiveData objects in slots 0 to 2, and then writes
 * text and visibility. The view model is held in mMViewModel and read once per pass, so a swap
 * during a pass takes effect in the next pass.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binds the login view model to activity_new_login_layout: textVerification is the text of the
 * code button; selectPhone (phone + code mode) shows the code button and hides the password-only
 * views (forgot password, account history, show-password box); in phone mode a new user
 * (newUserRegister) also gets the area row and the invitation-code link. The views are found by
 * their ids; cl_parent is the root when the layout gives the root that id.
 */
public class ActivityNewLoginLayoutBindingImpl extends ActivityNewLoginLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers 1 to 33 must match the casts in the private constructor's super call.
        // Adding a view means changing both places and the size given to mapBindings.
        sViewsWithIds.put(R.id.btn_login, 1);
        sViewsWithIds.put(R.id.call_service, 2);
        sViewsWithIds.put(R.id.cb_login_password_state, 3);
        sViewsWithIds.put(R.id.cl_parent, 4);
        sViewsWithIds.put(R.id.et_invitation_code, 5);
        sViewsWithIds.put(R.id.et_login_password, 6);
        sViewsWithIds.put(R.id.et_login_username, 7);
        sViewsWithIds.put(R.id.et_user_location, 8);
        sViewsWithIds.put(R.id.im_back, 9);
        sViewsWithIds.put(R.id.img_agree, 10);
        sViewsWithIds.put(R.id.img_history, 11);
        sViewsWithIds.put(R.id.img_invitation_code, 12);
        sViewsWithIds.put(R.id.iv_one_key_login, 13);
        sViewsWithIds.put(R.id.ll_img_agree, 14);
        sViewsWithIds.put(R.id.ll_invitation_code, 15);
        sViewsWithIds.put(R.id.ll_password, 16);
        sViewsWithIds.put(R.id.ll_phone, 17);
        sViewsWithIds.put(R.id.ll_user_location, 18);
        sViewsWithIds.put(R.id.rb_login_mobile, 19);
        sViewsWithIds.put(R.id.rb_login_username, 20);
        sViewsWithIds.put(R.id.rg_login_type, 21);
        sViewsWithIds.put(R.id.tv_agree, 22);
        sViewsWithIds.put(R.id.tv_call_service, 23);
        sViewsWithIds.put(R.id.tv_company_logo, 24);
        sViewsWithIds.put(R.id.tv_forget_pwd, 25);
        sViewsWithIds.put(R.id.tv_input_invitation_code, 26);
        sViewsWithIds.put(R.id.tv_invitation_code, 27);
        sViewsWithIds.put(R.id.tv_label_account, 28);
        sViewsWithIds.put(R.id.tv_label_pwd, 29);
        sViewsWithIds.put(R.id.tv_one_key_login, 30);
        sViewsWithIds.put(R.id.tv_user_location, 31);
        sViewsWithIds.put(R.id.tv_verification_code, 32);
        sViewsWithIds.put(R.id.tv_version, 33);
    }

    public ActivityNewLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is slot 0 for the root plus the 33 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityNewLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData fields: textVerification, selectPhone, newUserRegister.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) (bindings[4] != null ? bindings[4] : root)
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the root's layout tag, which mapBindings has already used, so setRootTag can
        // store this binding on the root in its place.
        root.setTag(null);
        setRootTag(root);
        // The first pass is only scheduled here, so the views keep their layout defaults until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags. 0x10 is in both masks (0x19 and 0x1e), so
                // the full pass covers any bits it drops.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter,
            // LiveData change or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of mViewModel (BR.mViewModel).
        if (2 == variableId) {
            setMViewModel((com.velmenex.asproject.wutongphxxb.main.viewmodel.LoginActivityViewModel) variable);
        }
        else {
            // A false result tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMViewModel(@Nullable com.velmenex.asproject.wutongphxxb.main.viewmodel.LoginActivityViewModel MViewModel) {
        this.mMViewModel = MViewModel;
        synchronized(this) {
            // 0x8 is in both 0x19 and 0x1e, so a new view model makes the next pass re-read all
            // three LiveData fields and re-register each observer on the new objects.
            mDirtyFlags |= 0x8L;
        }
        // Tells callbacks registered on this binding that property id 2 (mViewModel) changed.
        notifyPropertyChanged(2);
        // The rebind is only scheduled; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the LiveData value itself changed.
        if (fieldId != 0) {
            // Any fieldId other than 0 is ignored and causes no rebind.
            return false;
        }
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is textVerification
        // (0x1), 1 is selectPhone (0x2) and 2 is newUserRegister (0x4). Returning true lets the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            case 2 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives during the pass
            // sets a fresh bit and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one view model even if setMViewModel runs
        // meanwhile.
        com.velmenex.asproject.wutongphxxb.main.viewmodel.LoginActivityViewModel mViewModel = mMViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> mViewModelTextVerification = null;
        java.lang.String mViewModelTextVerificationGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mViewModelSelectPhone = null;
        boolean mViewModelSelectPhoneUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mViewModelNewUserRegister = null;
        boolean mViewModelNewUserRegisterUnbox = false;

        // 0x19 = text changed, new view model or full pass.
        if ((dirtyFlags & 0x19L) != 0) {
            // With a null view model the LiveData stays null. Registration then removes the old
            // observer and the text becomes null.
            if (mViewModel != null) {
                // read mViewModel.textVerification
                mViewModelTextVerification = mViewModel.getTextVerification();
            }
            // Moves slot 0's observer from the previous LiveData, if any, to this one. Passing
            // null only removes it.
            updateLiveDataRegistration(0, mViewModelTextVerification);
            if (mViewModelTextVerification != null) {
                mViewModelTextVerificationGetValue = mViewModelTextVerification.getValue();
            }
        }
        // 0x1e = mode or new-user flag changed, new view model or full pass. Both values are read
        // because the new-user rows depend on both.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (mViewModel != null) {
                // read mViewModel.selectPhone and mViewModel.newUserRegister
                mViewModelSelectPhone = mViewModel.getSelectPhone();
                mViewModelNewUserRegister = mViewModel.getNewUserRegister();
            }
            updateLiveDataRegistration(1, mViewModelSelectPhone);
            updateLiveDataRegistration(2, mViewModelNewUserRegister);
            // safeUnbox turns a null Boolean into false. With no view model or no value set, both
            // the mode flag and the new-user flag read as false.
            mViewModelSelectPhoneUnbox = androidx.databinding.ViewDataBinding.safeUnbox(
                    mViewModelSelectPhone != null ? mViewModelSelectPhone.getValue() : null);
            mViewModelNewUserRegisterUnbox = androidx.databinding.ViewDataBinding.safeUnbox(
                    mViewModelNewUserRegister != null ? mViewModelNewUserRegister.getValue() : null);
        }
        // The text is written only after all reads, and under the same mask used to read it, so a
        // pass with only bit 0x2 or 0x4 leaves the text alone.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVerificationCode, mViewModelTextVerificationGetValue);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Example: selectPhone true and newUserRegister false. Forgot password, history and
            // the show-password box become GONE, the code button becomes VISIBLE, and the area row
            // and invitation link stay GONE. If selectPhone is false and newUserRegister is true,
            // the rows also stay GONE, because newUserRows needs both flags.
            int passwordOnly = mViewModelSelectPhoneUnbox ? View.GONE : View.VISIBLE;
            int newUserRows = (mViewModelSelectPhoneUnbox && mViewModelNewUserRegisterUnbox) ? View.VISIBLE : View.GONE;
            this.tvForgetPwd.setVisibility(passwordOnly);
            this.imgHistory.setVisibility(passwordOnly);
            this.cbLoginPasswordState.setVisibility(passwordOnly);
            // The code button is visible exactly when the password-only views are hidden.
            this.tvVerificationCode.setVisibility(mViewModelSelectPhoneUnbox ? View.VISIBLE : View.GONE);
            this.llUserLocation.setVisibility(newUserRows);
            this.tvInputInvitationCode.setVisibility(newUserRows);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mViewModel.textVerification
        flag 1 (0x2L): mViewModel.selectPhone
        flag 2 (0x4L): mViewModel.newUserRegister
        flag 3 (0x8L): mViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
