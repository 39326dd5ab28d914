/*
 * Maps layout resources to their binding classes and back. getDataBinder turns an R.layout id into
 * a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the
 * string expected for that layout, and constructs the matching binding. getLayoutId goes the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup, so both tables have to
 * list the same seven layouts with matching tag strings. convertBrIdToString names
 * binding-variable ids, and collectDependencies returns one further mapper from the data binding
 * library's base adapters package. All lookup tables are static and filled once in static
 * initializers.
 */
package com.dalranex.enjoy4fun;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalranex.enjoy4fun.databinding.ActivityMainBindingImpl;
import com.dalranex.enjoy4fun.databinding.ActivityPrivacyBindingImpl;
import com.dalranex.enjoy4fun.databinding.FragmentHomeBindingImpl;
import com.dalranex.enjoy4fun.databinding.FragmentMeBindingImpl;
import com.dalranex.enjoy4fun.databinding.LayoutCommonTitleBindingImpl;
import com.dalranex.enjoy4fun.databinding.LayoutSettingItemActionBindingImpl;
import com.dalranex.enjoy4fun.databinding.LayoutSettingItemTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPRIVACY = 2;

  private static final int LAYOUT_FRAGMENTHOME = 3;

  private static final int LAYOUT_FRAGMENTME = 4;

  private static final int LAYOUT_LAYOUTCOMMONTITLE = 5;

  private static final int LAYOUT_LAYOUTSETTINGITEMACTION = 6;

  private static final int LAYOUT_LAYOUTSETTINGITEMTEXT = 7;

  /**
   * Keyed by R.layout resource id, with one of the seven codes above as the value; the initial
   * capacity matches the seven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.layout_common_title, LAYOUT_LAYOUTCOMMONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.layout_setting_item_action, LAYOUT_LAYOUTSETTINGITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalranex.enjoy4fun.R.layout.layout_setting_item_text, LAYOUT_LAYOUTSETTINGITEMTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids absent from the table give 0 and reach the final return null; for example,
    // R.layout.layout_splash and R.layout.layout_me_header are not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the string paired with the layout, e.g. "layout/fragment_home_0" for
      // LAYOUT_FRAGMENTHOME; a view without a tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // A known layout whose root carries any other tag throws rather than falling back to
          // null.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLE: {
          if ("layout/layout_common_title_0".equals(tag)) {
            return new LayoutCommonTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGITEMACTION: {
          if ("layout/layout_setting_item_action_0".equals(tag)) {
            return new LayoutSettingItemActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGITEMTEXT: {
          if ("layout/layout_setting_item_text_0".equals(tag)) {
            return new LayoutSettingItemTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_item_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup: "layout/fragment_me_0" yields R.layout.fragment_me, while an unknown tag or
    // a null tag gives 0, the same not-found value the forward table uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for any id other than 0, since only _all is registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Also a nested holder, so this map is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder exactly, or a tag accepted by one
     * method would be rejected by the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_main_0", com.dalranex.enjoy4fun.R.layout.activity_main);
      sKeys.put("layout/activity_privacy_0", com.dalranex.enjoy4fun.R.layout.activity_privacy);
      sKeys.put("layout/fragment_home_0", com.dalranex.enjoy4fun.R.layout.fragment_home);
      sKeys.put("layout/fragment_me_0", com.dalranex.enjoy4fun.R.layout.fragment_me);
      sKeys.put("layout/layout_common_title_0", com.dalranex.enjoy4fun.R.layout.layout_common_title);
      sKeys.put("layout/layout_setting_item_action_0", com.dalranex.enjoy4fun.R.layout.layout_setting_item_action);
      sKeys.put("layout/layout_setting_item_text_0", com.dalranex.enjoy4fun.R.layout.layout_setting_item_text);
    }
  }
}
