/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object for
 * four list layouts. The layoutIds table maps each resource id to a local code from 1 to 4, and
 * getDataBinder switches on that code after checking the root view's tag string. getLayoutId goes
 * the other way, from tag string to resource id, through LayoutIdMap. convertBrIdToString names
 * binding variable ids through BrIdNames, and collectDependencies hands the androidx base-adapters
 * mapper back as this mapper's one dependency.
 */
package com.hikvision.park;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.cloudpark.R;
import com.hikvision.park.databinding.BargainListHeaderBindingImpl;
import com.hikvision.park.databinding.BargainListItemLayoutBindingImpl;
import com.hikvision.park.databinding.SearchCityListHeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.SearchCityListItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the local codes start at 1 and 0 means the
   * layout does not belong to this table.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.bargain_list_header, 1);
    layoutIds.put(R.layout.bargain_list_item_layout, 2);
    layoutIds.put(R.layout.search_city_list_header_city_first_letter, 3);
    layoutIds.put(R.layout.search_city_list_item_layout, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.bargain_list_header yields 1 and reaches case 1; any layout id not in
    // the table yields 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal "layout/<layout name>_0". A null tag throws RuntimeException, and a tag
      // that does not match throws IllegalArgumentException naming the expected layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/bargain_list_header_0".equals(tag)) {
            return new BargainListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bargain_list_header is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/bargain_list_item_layout_0".equals(tag)) {
            return new BargainListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bargain_list_item_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/search_city_list_header_city_first_letter_0".equals(tag)) {
            return new SearchCityListHeaderCityFirstLetterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_city_list_header_city_first_letter is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/search_city_list_item_layout_0".equals(tag)) {
            return new SearchCityListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_city_list_item_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no binding is built here, so once that tag is
      // present the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids other than 0, 1 and 2 are not in the array, so SparseArray.get returns null for them.
    String tmpVal = BrIdNames.brIdNames.get(id);
    return tmpVal;
  }

  /**
   * The nested holder classes fill their tables in static initializers, which run the first time
   * each one is used.
   */
  private static class BrIdNames {
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "cityInfo");
      brIdNames.put(2, "bargainInfo");
    }
  }

  private static class LayoutIdMap {
    /**
     * The keys are the same strings that getDataBinder compares tags against, so a tag accepted
     * there maps back to the same layout id here.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(4);

    static {
      layoutIdByTag.put("layout/bargain_list_header_0", R.layout.bargain_list_header);
      layoutIdByTag.put("layout/bargain_list_item_layout_0", R.layout.bargain_list_item_layout);
      layoutIdByTag.put("layout/search_city_list_header_city_first_letter_0", R.layout.search_city_list_header_city_first_letter);
      layoutIdByTag.put("layout/search_city_list_item_layout_0", R.layout.search_city_list_item_layout);
    }
  }
}
