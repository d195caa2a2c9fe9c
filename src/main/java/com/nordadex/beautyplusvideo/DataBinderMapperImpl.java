/*
 * Two-step lookup: an R.layout id maps through layoutCodes to a code from 1 to 4, and a switch on
 * that code checks the view tag before constructing the matching BindingImpl. Both static tables
 * are filled in static initializers when the class loads, before any method can read them.
 * getLayoutId runs the reverse direction, from tag to R.layout id. The keys in layoutIds and the
 * tags checked in the switch must stay in step.
 */
package com.nordadex.beautyplusvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import binding.AlertDialogBindingImpl;
import binding.BootstrapScreenBindingImpl;
import binding.HomeScreenBindingImpl;
import binding.SettingScreenBindingImpl;

// 本模块的 DataBinding 映射：
// getDataBinder 根据布局 ID 和 view 的 tag 创建对应的 Binding 实例；
// getLayoutId 根据 tag（如 layout/home_screen_0）返回布局资源 ID；
// convertBrIdToString 返回 BR 变量名；
// collectDependencies 返回依赖模块的 mapper。
public class DataBinderMapperImpl extends DataBinderMapper {



    @Override
    public final String convertBrIdToString(int localId) {
        // Only id 0 is registered, so every other id gives null.
        return BeautyBrIdNames.brIdNames.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An R.layout id missing from layoutCodes yields SparseIntArray's default 0, which skips
        // the switch. For example, R.layout.home_screen yields 3 and reaches the LAYOUT_HOMESCREEN
        // case.
        int id = layoutCodes.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            // A null tag on a mapped layout throws before any tag comparison.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 tag of its layout and throws IllegalArgumentException
            // for any other tag instead of returning null.
            switch (id) {
                case  LAYOUT_ALERTDIALOG: {
                    // Calling equals on the literal accepts a tag of any type. A tag of
                    // "layout/alert_dialog_1" or a non-String object does not match and falls to
                    // the throw.
                    if ("layout/alert_dialog_0".equals(tag)) {
                        return new AlertDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for alert_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_BOOTSTRAPSCREEN: {
                    if ("layout/bootstrap_screen_0".equals(tag)) {
                        return new BootstrapScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bootstrap_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMESCREEN: {
                    if ("layout/home_screen_0".equals(tag)) {
                        return new HomeScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCREEN: {
                    if ("layout/setting_screen_0".equals(tag)) {
                        return new SettingScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_screen is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId has no code in layoutCodes.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Even a mapped layout gets no binding from this overload; only the first view's tag is
        // checked for null before null is returned.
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
        if (tag == null) {
            return 0;
        }
        // For example, "layout/home_screen_0" returns R.layout.home_screen, while
        // "layout/home_screen_1" is absent and gives 0.
        Integer tmpVal = BeautyLayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The codes are all positive, so the id > 0 test in getDataBinder separates them from the 0
     * returned for unmapped layouts.
     */
    private static final int LAYOUT_ALERTDIALOG = 1;

    private static final int LAYOUT_BOOTSTRAPSCREEN = 2;

    private static final int LAYOUT_HOMESCREEN = 3;

    private static final int LAYOUT_SETTINGSCREEN = 4;

    public static final SparseIntArray layoutCodes = new SparseIntArray(4);
    static {
        // Adding a layout needs an entry here, a matching tag in BeautyLayoutIds and a case in
        // getDataBinder.
        layoutCodes.put(R.layout.alert_dialog, LAYOUT_ALERTDIALOG);
        layoutCodes.put(R.layout.bootstrap_screen, LAYOUT_BOOTSTRAPSCREEN);
        layoutCodes.put(R.layout.home_screen, LAYOUT_HOMESCREEN);
        layoutCodes.put(R.layout.setting_screen, LAYOUT_SETTINGSCREEN);
    }

    // 定义所有布局的 tag（如 `layout/home_screen_0`） 与 R.layout 资源 ID 的映射
    public static final class BeautyLayoutIds {

        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

        static {
            // These keys must equal the tag strings compared in getDataBinder.
            layoutIds.put("layout/alert_dialog_0", R.layout.alert_dialog);
            layoutIds.put("layout/bootstrap_screen_0", R.layout.bootstrap_screen);
            layoutIds.put("layout/home_screen_0", R.layout.home_screen);
            layoutIds.put("layout/setting_screen_0", R.layout.setting_screen);
        }
    }

    //定义所有BR常量的字符串类型映射
    public static final class BeautyBrIdNames {

        public static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    // 收集依赖模块的 DataBinderMapper
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added, which are returned in the order added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.nordadex.androidx.arch.fragment.DataBinderMapperImpl());
        result.add(new com.nordadex.baseutils.DataBinderMapperImpl());
        result.add(new com.nordadex.uikit.DataBinderMapperImpl());
        return result;
    }
}
