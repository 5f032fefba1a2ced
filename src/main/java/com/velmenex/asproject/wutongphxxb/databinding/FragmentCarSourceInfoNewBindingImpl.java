/*
 * Concrete binding for the car-source layout. The static id table gives each view id a slot in the
 * array that mapBindings fills while it walks the view tree. The private constructor casts each
 * slot to its view type and hands it to the parent. The layout has no variables and no observed
 * fields, so the dirty-flag cycle only sets and clears one bit: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it without touching any view.
 */
package com.velmenex.asproject.wutongphxxb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;

public class FragmentCarSourceInfoNewBindingImpl extends FragmentCarSourceInfoNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers run from 1 to 16; slot 0 is the root. For example, R.id.rg_selection goes to
    // slot 3, which the constructor casts to RadioGroup and passes on as rgSelection.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_car_source_info_back, 1);
    sViewsWithIds.put(R.id.ll_source_selector, 2);
    sViewsWithIds.put(R.id.rg_selection, 3);
    sViewsWithIds.put(R.id.rb_type_1, 4);
    sViewsWithIds.put(R.id.rb_type_2, 5);
    sViewsWithIds.put(R.id.cb_car_source_info_car_type, 6);
    sViewsWithIds.put(R.id.ll_car_source_info_car_source_type, 7);
    sViewsWithIds.put(R.id.cb_car_source_info_car_source_type, 8);
    sViewsWithIds.put(R.id.cb_car_source_info_car_length, 9);
    sViewsWithIds.put(R.id.cb_car_source_info_car_load, 10);
    sViewsWithIds.put(R.id.img_voice, 11);
    sViewsWithIds.put(R.id.fl_content, 12);
    sViewsWithIds.put(R.id.smartLayout, 13);
    sViewsWithIds.put(R.id.classics_head, 14);
    sViewsWithIds.put(R.id.rv_car_source_list, 15);
    sViewsWithIds.put(R.id.footer, 16);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentCarSourceInfoNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is the root slot plus the 16 mapped ids. It must be at least the highest slot plus one,
    // or the array is too short for the lookups.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentCarSourceInfoNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable fields. The arguments follow the parent constructor's parameter order,
    // not slot order: slot 9 comes first because it becomes cbCarSourceInfoCarLength.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[9]
        , (CheckBox) bindings[10]
        , (CheckBox) bindings[8]
        , (CheckBox) bindings[6]
        , (ClassicsHeader) bindings[14]
        , (FrameLayout) bindings[12]
        , (ClassicsFooter) bindings[16]
        , (ImageButton) bindings[1]
        , (ImageView) bindings[11]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[2]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[5]
        , (RadioGroup) bindings[3]
        , (RecyclerView) bindings[15]
        , (SmartRefreshLayout) bindings[13]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the plain tag on the root LinearLayout. setRootTag then stores this binding on the
    // root, so a later bind on the same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that the first rebind gets scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag. It is written under the lock because executeBindings reads and
        // clears the same field.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings has run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The layout declares no variables, so the id and the value are ignored.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change can mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a rebind only resets the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
