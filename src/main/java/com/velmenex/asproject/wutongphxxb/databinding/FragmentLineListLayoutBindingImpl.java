/*
 * Concrete binding for the line-list layout. Its one expression sends the view model's showEmpty
 * LiveData to DataBindingAdapter.showHide for an ImageView and for the hint text. Three dirty bits
 * drive the update: 0x1 means the showEmpty value changed, 0x2 means the view model was replaced,
 * and 0x4 comes from invalidateAll. setMViewModel or a LiveData change sets a bit and requests a
 * rebind. executeBindings then takes and clears the flags, re-registers the LiveData in local
 * field 0, unboxes its value and applies it to both views.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.DataBindingAdapter;
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.LineListFragmentViewModel;
import com.velmenex.asproject.wutongphxxb.view.MySmartRefreshLayout;

public class FragmentLineListLayoutBindingImpl extends FragmentLineListLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the three views without bound expressions are listed here. Slot 1 (the ImageView) and
    // slot 2 (tvHint) carry expressions and have no entries in this id table.
    sViewsWithIds.put(R.id.smart_refresh_layout, 3);
    sViewsWithIds.put(R.id.line_list_header, 4);
    sViewsWithIds.put(R.id.recycler_view_list, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;

  public FragmentLineListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: the root, the two bound views and the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentLineListLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the observable count: showEmpty is tracked as local field 0.
    super(bindingComponent, root, 1
        , (ClassicsHeader) bindings[4]
        , (RecyclerView) bindings[5]
        , (MySmartRefreshLayout) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    // Clears the tags on the bound views too, not just on the root.
    this.tvHint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate bit. executeBindings tests the mask 0x7, so this bit alone forces
        // the full recomputation.
        mDirtyFlags = 0x4L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any unknown id, so a caller can tell whether this binding has that
    // variable.
    boolean variableSet = true;
    // 2 is the generated id of the mViewModel variable
    if (2 == variableId) {
      setMViewModel((LineListFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMViewModel(@Nullable LineListFragmentViewModel MViewModel) {
    // The field is assigned outside the lock. Only the dirty bit is written under it.
    this.mMViewModel = MViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Tells listeners registered for property 2 that it changed, then schedules the rebind that
    // applies the new view model.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the showEmpty LiveData that executeBindings registered.
    switch (localFieldId) {
        case 0 :
            return onChangeMViewModelShowEmpty((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMViewModelShowEmpty(MutableLiveData<Boolean> MViewModelShowEmpty, int fieldId) {
    // 0 means every property changed
    if (fieldId == 0) {
      synchronized(this) {
          // A LiveData change arrives as fieldId 0. Setting 0x1 and returning true lets the base
          // class schedule a rebind.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset under the lock. A change that lands while this method runs then
    // sets new bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean mViewModelShowEmptyGetValue = null;
    MutableLiveData<Boolean> mViewModelShowEmpty = null;
    // Reads the field once so a concurrent setMViewModel cannot switch view models partway through
    // this pass.
    LineListFragmentViewModel mViewModel = mMViewModel;
    boolean mViewModelShowEmptyGetValueBoolean = false;

    // 0x7 covers all three bits. A new value, a new view model or an invalidate each lead to the
    // same re-read.
    if ((dirtyFlags & 0x7L) != 0) {



            if (mViewModel != null) {
                // read mViewModel.showEmpty
                mViewModelShowEmpty = mViewModel.getShowEmpty();
            }
            // Passing null unregisters the previous LiveData, so replacing the view model moves
            // observation to the new one. LiveData is only observed once a lifecycle owner is set
            // on the binding.
            updateLiveDataRegistration(0, mViewModelShowEmpty);


            // getValue() is null until something is posted, and so is the result when there is no
            // view model.
            if (mViewModelShowEmpty != null) {
                // read mViewModel.showEmpty.getValue()
                mViewModelShowEmptyGetValue = mViewModelShowEmpty.getValue();
            }


            // read safeUnbox(mViewModel.showEmpty.getValue())
            mViewModelShowEmptyGetValueBoolean = ViewDataBinding.safeUnbox(mViewModelShowEmptyGetValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Both views receive the same boolean, so they are shown or hidden together. For example,
        // when there is no view model, the value is null, safeUnbox turns it into false, and false
        // is passed to showHide for both views.
        DataBindingAdapter.showHide(this.mboundView1, mViewModelShowEmptyGetValueBoolean);
        DataBindingAdapter.showHide(this.tvHint, mViewModelShowEmptyGetValueBoolean);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mViewModel.showEmpty
      flag 1 (0x2L): mViewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
