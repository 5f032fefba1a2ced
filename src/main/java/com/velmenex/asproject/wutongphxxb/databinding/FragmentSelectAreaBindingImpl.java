/*
 * Keeps the area, city and township titles and the footer of fragment_select_area in step with a
 * SelectAreaViewModel. The constructor maps the inflated views into a ten-slot array, hands them
 * to the parent's fields and marks everything dirty. Setting the view model, or a change in one of
 * its three LiveData values (selected area, selected city, show-town flag), sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bits are set, re-registering the LiveData it reads so later changes come
 * back through onFieldChange.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

public class FragmentSelectAreaBindingImpl extends FragmentSelectAreaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by resource id go into slots 5 to 9 of the bindings array; slots 0 to 4
        // are filled from the tagged root and the four views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header_text, 5);
        sViewsWithIds.put(R.id.tv_title_pro, 6);
        sViewsWithIds.put(R.id.rl_header, 7);
        sViewsWithIds.put(R.id.fragment_recycler, 8);
        sViewsWithIds.put(R.id.fragment_recycler_township, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundRootLayout;

    public FragmentSelectAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSelectAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, matching localFieldId 0, 1 and 2 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.boundRootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tags were only needed to locate these views, so they are reset to null once
        // the views are held.
        this.boundRootLayout.setTag(null);
        this.rlFooter.setTag(null);
        this.tvTitleArea.setTag(null);
        this.tvTitleCity.setTag(null);
        this.tvTitleTownship.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that view finds
        // it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all three update masks 0x19, 0x1a and 0x1c, so every view is
                // refreshed on the next executeBindings.
                mDirtyFlags = 0x10L;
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
        // Variable id 2 is the view model; any other id returns false so the caller knows this
        // layout has no such variable.
        if (2 == variableId) {
            setMViewModel((com.velmenex.asproject.wutongphxxb.fragment.viewmodel.SelectAreaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMViewModel(@Nullable com.velmenex.asproject.wutongphxxb.fragment.viewmodel.SelectAreaViewModel MViewModel) {
        this.mMViewModel = MViewModel;
        synchronized(this) {
            // Bit 0x8 is in every update mask, so a new model re-reads all three LiveData fields
            // and moves the observers to the new instances.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match those passed to updateLiveDataRegistration in
                // executeBindings; an unknown slot returns false and causes no rebind.
                return onChangeMViewModelSelectedArea((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMViewModelSelectedCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMViewModelShowTown((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMViewModelSelectedArea(androidx.lifecycle.MutableLiveData<java.lang.String> MViewModelSelectedArea, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; returning true makes the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMViewModelSelectedCity(androidx.lifecycle.MutableLiveData<java.lang.String> MViewModelSelectedCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMViewModelShowTown(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MViewModelShowTown, int fieldId) {
        if (fieldId == 0) {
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
            // Reading and zeroing under the lock means a change arriving during binding sets fresh
            // bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> mViewModelSelectedCity = null;
        java.lang.String mViewModelSelectedCityGetValue = null;
        java.lang.Boolean mViewModelShowTownGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mViewModelShowTown = null;
        com.velmenex.asproject.wutongphxxb.fragment.viewmodel.SelectAreaViewModel mViewModel = mMViewModel;
        boolean mViewModelShowTownUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> mViewModelSelectedArea = null;
        java.lang.String mViewModelSelectedAreaGetValue = null;

        // 0x1f covers all five bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the area bit 0x1 plus the model bit 0x8 and the invalidate bit 0x10; for
            // example, a selectedArea change leaves dirtyFlags at 0x1, 0x1 & 0x19 is nonzero while
            // 0x1 & 0x1a and 0x1 & 0x1c are zero, so only the area text is updated.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (mViewModel != null) {
                        // read mViewModel.selectedArea
                        mViewModelSelectedArea = mViewModel.getSelectedArea();
                    }
                    // Registration runs even when the LiveData is null, so a cleared model also
                    // drops the observer on the old LiveData.
                    updateLiveDataRegistration(0, mViewModelSelectedArea);


                    if (mViewModelSelectedArea != null) {
                        // read mViewModel.selectedArea.getValue()
                        mViewModelSelectedAreaGetValue = mViewModelSelectedArea.getValue();
                    }
            }
            // 0x1a is the city bit 0x2 plus 0x8 and 0x10, so a city change alone skips the area
            // and township work.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (mViewModel != null) {
                        // read mViewModel.selectedCity
                        mViewModelSelectedCity = mViewModel.getSelectedCity();
                    }
                    updateLiveDataRegistration(1, mViewModelSelectedCity);


                    if (mViewModelSelectedCity != null) {
                        // read mViewModel.selectedCity.getValue()
                        mViewModelSelectedCityGetValue = mViewModelSelectedCity.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (mViewModel != null) {
                        // read mViewModel.showTown
                        mViewModelShowTown = mViewModel.getShowTown();
                    }
                    updateLiveDataRegistration(2, mViewModelShowTown);


                    if (mViewModelShowTown != null) {
                        // read mViewModel.showTown.getValue()
                        mViewModelShowTownGetValue = mViewModelShowTown.getValue();
                    }


                    // read safeUnbox(mViewModel.showTown.getValue())
                    mViewModelShowTownUnbox = androidx.databinding.ViewDataBinding.safeUnbox(mViewModelShowTownGetValue);
            }
        }
        // A null model, LiveData or value unboxes to false, and that same flag goes to both the
        // footer and the township title.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.velmenex.asproject.wutongphxxb.adapter.WtDatabindingAdapter.showGone(this.rlFooter, mViewModelShowTownUnbox);
            com.velmenex.asproject.wutongphxxb.adapter.WtDatabindingAdapter.showGone(this.tvTitleTownship, mViewModelShowTownUnbox);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The colour call gets the same string as setText, including null when no area is
            // selected or no model is set.
            com.velmenex.asproject.wutongphxxb.adapter.WtDatabindingAdapter.textViewSetColor(this.tvTitleArea, mViewModelSelectedAreaGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleArea, mViewModelSelectedAreaGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.velmenex.asproject.wutongphxxb.adapter.WtDatabindingAdapter.textViewSetColor(this.tvTitleCity, mViewModelSelectedCityGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleCity, mViewModelSelectedCityGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mViewModel.selectedArea
        flag 1 (0x2L): mViewModel.selectedCity
        flag 2 (0x4L): mViewModel.showTown
        flag 3 (0x8L): mViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
