/*
 * Maps layout resource IDs to binding classes for the data binding library. A static table turns
 * each R.layout ID into a local index from 1 to 19. getDataBinder checks the root view's tag
 * against the expected text for that index and then builds the matching binding. getLayoutId runs
 * the other way, from tag text to layout ID, through InnerLayoutIdLookup, while
 * convertBrIdToString names binding variables through InnerBrLookup. collectDependencies adds the
 * base adapters mapper from the library so its bindings are also found.
 */
package com.velmenex.asproject.wutongphxxb;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.databinding.ActivityGoodsCallRecordBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityLoginBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityMyGoodsOrderBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityNewLoginLayoutBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityNewSearchFactoryBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivitySelectAreaNewBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityWtmainBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.DialogCheckTellBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.DialogCommon2BindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.DialogCommon3BindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.DialogCommonBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentCarSourceInfoNewBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentGoodsOrderNewBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentLineListLayoutBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentMineBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentMyGoodsOrderBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentSelectAreaBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentUpdateHomeLayoutBindingImpl;
import com.velmenex.asproject.wutongphxxb.databinding.LayoutNewNavigationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * marks a layout this mapper does not bind.
   */
  private static final int LAYOUT_ACTIVITYGOODSCALLRECORD = 1;

  private static final int LAYOUT_ACTIVITYMYGOODSORDER = 2;

  private static final int LAYOUT_ACTIVITYNEWLOGINLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYNEWSEARCHFACTORY = 4;

  private static final int LAYOUT_ACTIVITYSELECTAREANEW = 5;

  private static final int LAYOUT_ACTIVITYWTMAIN = 6;

  private static final int LAYOUT_DIALOGCHECKTELL = 7;

  private static final int LAYOUT_DIALOGCOMMON = 8;

  private static final int LAYOUT_DIALOGCOMMON2 = 9;

  private static final int LAYOUT_DIALOGCOMMON3 = 10;

  private static final int LAYOUT_FRAGMENTCARSOURCEINFONEW = 11;

  private static final int LAYOUT_FRAGMENTGOODSORDERNEW = 12;

  private static final int LAYOUT_FRAGMENTLINELISTLAYOUT = 13;

  private static final int LAYOUT_FRAGMENTMINE = 14;

  private static final int LAYOUT_FRAGMENTMYGOODSORDER = 15;

  private static final int LAYOUT_FRAGMENTSELECTAREA = 16;

  private static final int LAYOUT_FRAGMENTUPDATEHOMELAYOUT = 17;

  private static final int LAYOUT_LAYOUTNEWNAVIGATION = 18;

  /**
   * activity_login takes the last index, 19, even though it is out of name order; its table entry
   * and switch case use this same value.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 19;

  /**
   * Capacity 19 matches the number of layouts. This table, the switch below and
   * InnerLayoutIdLookup must list the same layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Keys are R.layout resource IDs and values are the local indices above; each layout appears
    // once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_call_record, LAYOUT_ACTIVITYGOODSCALLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_goods_order, LAYOUT_ACTIVITYMYGOODSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_login_layout, LAYOUT_ACTIVITYNEWLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_search_factory, LAYOUT_ACTIVITYNEWSEARCHFACTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_area_new, LAYOUT_ACTIVITYSELECTAREANEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wtmain, LAYOUT_ACTIVITYWTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_tell, LAYOUT_DIALOGCHECKTELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common2, LAYOUT_DIALOGCOMMON2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common3, LAYOUT_DIALOGCOMMON3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_source_info_new, LAYOUT_FRAGMENTCARSOURCEINFONEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goods_order_new, LAYOUT_FRAGMENTGOODSORDERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line_list_layout, LAYOUT_FRAGMENTLINELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_goods_order, LAYOUT_FRAGMENTMYGOODSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_area, LAYOUT_FRAGMENTSELECTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_home_layout, LAYOUT_FRAGMENTUPDATEHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_navigation, LAYOUT_LAYOUTNEWNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID missing from the table gives 0, which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout file and variant; a binding is built only when the
      // tag matches the expected text exactly.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag cannot be checked, so this throws rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // E.g. R.layout.fragment_mine maps to 14, which selects LAYOUT_FRAGMENTMINE; with tag
      // "layout/fragment_mine_0" a new FragmentMineBindingImpl is returned, and any other tag
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGOODSCALLRECORD: {
          // Only the _0 tag is accepted for each layout; a tag from another layout or variant
          // reaches the throw below.
          if("layout/activity_goods_call_record_0".equals(tag)) {
            return new ActivityGoodsCallRecordBindingImpl(component, view);
          }
          // The message includes the received tag, showing which layout the view actually came
          // from.
          throw new IllegalArgumentException("The tag for activity_goods_call_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYGOODSORDER: {
          if("layout/activity_my_goods_order_0".equals(tag)) {
            return new ActivityMyGoodsOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_goods_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWLOGINLAYOUT: {
          if("layout/activity_new_login_layout_0".equals(tag)) {
            return new ActivityNewLoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSEARCHFACTORY: {
          if("layout/activity_new_search_factory_0".equals(tag)) {
            return new ActivityNewSearchFactoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_search_factory is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTAREANEW: {
          if("layout/activity_select_area_new_0".equals(tag)) {
            return new ActivitySelectAreaNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_area_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWTMAIN: {
          if("layout/activity_wtmain_0".equals(tag)) {
            return new ActivityWtmainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wtmain is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHECKTELL: {
          if("layout/dialog_check_tell_0".equals(tag)) {
            return new DialogCheckTellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_check_tell is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON2: {
          if("layout/dialog_common2_0".equals(tag)) {
            return new DialogCommon2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON3: {
          if("layout/dialog_common3_0".equals(tag)) {
            return new DialogCommon3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARSOURCEINFONEW: {
          if("layout/fragment_car_source_info_new_0".equals(tag)) {
            return new FragmentCarSourceInfoNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car_source_info_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOODSORDERNEW: {
          if("layout/fragment_goods_order_new_0".equals(tag)) {
            return new FragmentGoodsOrderNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_goods_order_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINELISTLAYOUT: {
          if("layout/fragment_line_list_layout_0".equals(tag)) {
            return new FragmentLineListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYGOODSORDER: {
          if("layout/fragment_my_goods_order_0".equals(tag)) {
            return new FragmentMyGoodsOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_goods_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTAREA: {
          if("layout/fragment_select_area_0".equals(tag)) {
            return new FragmentSelectAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEHOMELAYOUT: {
          if("layout/fragment_update_home_layout_0".equals(tag)) {
            return new FragmentUpdateHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWNAVIGATION: {
          if("layout/layout_new_navigation_0".equals(tag)) {
            return new LayoutNewNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_new_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs missing from the table; every listed index either returns or
    // throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // A null or empty array returns null before any lookup or tag check.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no layouts, so any call that passes the tag check returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: e.g. "layout/dialog_common_0" gives R.layout.dialog_common, and a
    // tag not in the map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Includes the base adapters mapper from the library, so bindings it knows are resolved along
    // with these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, this table is built only when first used, by Java's class initialization
   * rules. Index 0 is "_all", and 1 and 2 name the model variables.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mModel");
      sKeys.put(2, "mViewModel");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId. It is also built only on first use. Its keys must match
   * the tags tested in getDataBinder, or a tag could resolve here yet be rejected there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 19, one entry per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_goods_call_record_0", R.layout.activity_goods_call_record);
      sKeys.put("layout/activity_my_goods_order_0", R.layout.activity_my_goods_order);
      sKeys.put("layout/activity_new_login_layout_0", R.layout.activity_new_login_layout);
      sKeys.put("layout/activity_new_search_factory_0", R.layout.activity_new_search_factory);
      sKeys.put("layout/activity_select_area_new_0", R.layout.activity_select_area_new);
      sKeys.put("layout/activity_wtmain_0", R.layout.activity_wtmain);
      sKeys.put("layout/dialog_check_tell_0", R.layout.dialog_check_tell);
      sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
      sKeys.put("layout/dialog_common2_0", R.layout.dialog_common2);
      sKeys.put("layout/dialog_common3_0", R.layout.dialog_common3);
      sKeys.put("layout/fragment_car_source_info_new_0", R.layout.fragment_car_source_info_new);
      sKeys.put("layout/fragment_goods_order_new_0", R.layout.fragment_goods_order_new);
      sKeys.put("layout/fragment_line_list_layout_0", R.layout.fragment_line_list_layout);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_my_goods_order_0", R.layout.fragment_my_goods_order);
      sKeys.put("layout/fragment_select_area_0", R.layout.fragment_select_area);
      sKeys.put("layout/fragment_update_home_layout_0", R.layout.fragment_update_home_layout);
      sKeys.put("layout/layout_new_navigation_0", R.layout.layout_new_navigation);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
    }
  }
}
