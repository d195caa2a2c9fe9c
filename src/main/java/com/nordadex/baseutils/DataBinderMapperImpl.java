/*
 * DataBinding mapper for a module with no layouts. Because layoutCodes and layoutIds are empty,
 * both getDataBinder overloads return null and getLayoutId returns 0. Only the BR id 0 has a name,
 * and collectDependencies hands back the base adapters mapper.
 */
package com.nordadex.baseutils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 继承自androidx.databinding.DataBinderMapper，是DataBinding框架用于布局映射的核心类。
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0, the only entry.
        return BaseUtilsBrIdNames.brIdNames.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, and layoutCodes is empty, so id is 0 and
        // control falls through to null.
        int id = layoutCodes.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int id = layoutCodes.get(layoutId);
        if (id > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = BaseUtilsLayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // 布局资源ID与整型编号的映射。本模块没有布局。
    public static final SparseIntArray layoutCodes = new SparseIntArray(0);

    // layout tag 与布局资源 ID 的映射，本模块为空
    public static final class BaseUtilsLayoutIds {

        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    // BR 常量编号到名称的映射
    public static final class BaseUtilsBrIdNames {

        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    // 收集依赖模块的 DataBinderMapper
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single mapper added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
