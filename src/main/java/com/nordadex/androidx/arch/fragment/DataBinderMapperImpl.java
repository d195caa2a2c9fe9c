/*
 * Maps layout ids and tags to data-binding classes for the single devil_screen layout. layoutTypes
 * turns a layout resource id into an internal index. The single-view getDataBinder checks the root
 * tag and builds DevilScreenBinding. getLayoutId does the reverse lookup, from tag to resource id,
 * through InnerLayoutIdLookup. collectDependencies adds the base-adapters mapper.
 */
package com.nordadex.androidx.arch.fragment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.databinding.f;

import binding.DevilScreenBinding;

import com.nordadex.beautyplusvideo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends e_2 {
    public static final SparseIntArray layoutTypes = new SparseIntArray(1);
    static {
        layoutTypes.put(R.layout.devil_screen, 1);
    }
    @Override
    public final List<e_2> collectDependencies() {
        ArrayList<e_2> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }
    @Override
    public final ViewDataBinding getDataBinder(f bindingComponent, View view,
        int layoutId) {
        // SparseIntArray.get returns 0 for unknown ids, so any other layout skips to return null.
        int localizedLayoutId = layoutTypes.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the exact tag layout/devil_screen_0 is accepted; any other tag throws.
                    if("layout/devil_screen_0".equals(tag)) {
                        return new DevilScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for devil_screen is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(f bindingComponent, View[] views,
        int layoutId) {
        // Returns null before views[0] is read. For known layouts a missing tag throws; otherwise
        // this overload still returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutTypes.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public final int getLayoutId(String tag) {
        // Null and unknown tags both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
        static {
            sKeys.put("layout/devil_screen_0", R.layout.devil_screen);
        }
    }

    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<>(1);
        static {
            sKeys.put(0, "_all");
        }
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Only id 0 maps, to _all; other ids give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }
}
