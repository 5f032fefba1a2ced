/*
 * Keeps the city boxes and the title in step with three LiveData fields of
 * SearchNewFactoryViewModel, using bits in mDirtyFlags. A change to the model or to one LiveData
 * sets a bit and schedules a rebind. executeBindings takes and clears the bits under the lock and
 * runs only the groups whose mask matches. Each group re-registers its own LiveData slot and
 * writes one text. The groups are independent, so a change in one city leaves the other city and
 * the title untouched.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Binds mModel.fromCity and mModel.toCity to the texts of the two city boxes and mModel.lineTitle
 * to the title. The views are found by their ids.
 */
public class ActivityNewSearchFactoryBindingImpl extends ActivityNewSearchFactoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 must match the casts in the private constructor. The size of 8 passed to
        // mapBindings is these seven plus the root in slot 0.
        sViewsWithIds.put(R.id.cbFragment, 1);
        sViewsWithIds.put(R.id.cbSearchFrom, 2);
        sViewsWithIds.put(R.id.cbSearchTo, 3);
        sViewsWithIds.put(R.id.fragmentContent, 4);
        sViewsWithIds.put(R.id.imgBack, 5);
        sViewsWithIds.put(R.id.imgVoice, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    public ActivityNewSearchFactoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots; a mapped id with no matching view leaves null in
        // its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNewSearchFactoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData fields: fromCity, toCity, lineTitle.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root's layout tag, which mapBindings has used, so setRootTag can store this
        // binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Only schedules the first pass; the texts are empty until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in all three masks (0x19, 0x1a and 0x1c), so a full pass rewrites every
                // text.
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
        // 1 is the id of mModel (BR.mModel).
        if (1 == variableId) {
            setMModel((com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel) variable);
        }
        else {
            // A false result tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMModel(@Nullable com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel MModel) {
        this.mMModel = MModel;
        synchronized(this) {
            // 0x8 is in all three masks, so a new model moves all three observers to its LiveData
            // fields and rewrites every text.
            mDirtyFlags |= 0x8L;
        }
        // Tells callbacks registered on this binding that property id 1 (mModel) changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change to the LiveData's value, leads to a rebind.
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 is fromCity (0x1), slot 1 is toCity (0x2) and slot 2 is lineTitle (0x4), matching
        // the first argument of each updateLiveDataRegistration call.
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
            // Taking and clearing the flags together means a change during the pass sets a fresh
            // bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel mModel = mMModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> mModelFromCity = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> mModelToCity = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> mModelLineTitle = null;

        // 0x19 is fromCity (0x1), a new model (0x8) or a full pass (0x10). Example: toCity
        // changes, onFieldChange(1) sets 0x2, and only the 0x1a group below runs.
        if ((dirtyFlags & 0x19L) != 0) {
            if (mModel != null) {
                // read mModel.fromCity
                mModelFromCity = mModel.getFromCity();
            }
            updateLiveDataRegistration(0, mModelFromCity);
            // A null model, a null LiveData or an unset value all write null text to the box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cbSearchFrom,
                    mModelFromCity != null ? mModelFromCity.getValue() : null);
        }
        // 0x1a is toCity (0x2), a new model (0x8) or a full pass (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {
            if (mModel != null) {
                // read mModel.toCity
                mModelToCity = mModel.getToCity();
            }
            updateLiveDataRegistration(1, mModelToCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cbSearchTo,
                    mModelToCity != null ? mModelToCity.getValue() : null);
        }
        // 0x1c is lineTitle (0x4), a new model (0x8) or a full pass (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {
            if (mModel != null) {
                // read mModel.lineTitle
                mModelLineTitle = mModel.getLineTitle();
            }
            updateLiveDataRegistration(2, mModelLineTitle);
            // The observer is registered even when tvTitle is null, so title changes still
            // schedule passes that write nothing.
            if (this.tvTitle != null) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle,
                        mModelLineTitle != null ? mModelLineTitle.getValue() : null);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mModel.fromCity
        flag 1 (0x2L): mModel.toCity
        flag 2 (0x4L): mModel.lineTitle
        flag 3 (0x8L): mModel
        flag 4 (0x10L): null
    flag mapping end*/
}
