/*
 * Mutable dialog settings with defaults of cancelable true and dimAmount 0.6. Each setter also
 * raises a matching changed flag, so an explicitly set value can be told apart from the default
 * even when the two are equal.
 */
package com.nordadex.androidx.navigation.fragment.dialog;

// 对话框的配置类，包括 cancelable 和 dimAmount（遮罩透明度）
public final class DialogConfig {

    // 是否可取消
    public boolean cancelable = true;

    // 背景遮罩的暗度（0.0~1.0）
    public float dimAmount = 0.6f;

    // 标记 cancelable 是否被设置过
    public boolean cancelableChanged;

    // 设置遮罩透明度并标记为已更改
    public final void setDimAmount(float amount) {
        // 校验传入值在区间[0.0, 1.0]
        if (0.0f <= amount && amount <= 1.0f) {
            // 设置遮罩透明度并标记已改变
            this.dimAmount = amount;
            this.dimAmountChanged = true;
        }
        // 如果不合法则抛出异常
        else {
            // The bounds are inclusive: 0.0 and 1.0 are accepted and 1.01 throws. NaN fails both
            // comparisons, so it throws too.
            throw new IllegalArgumentException("Dim amount must be >= 0.0 and <= 1.0 but " + amount + " set.");
        }
    }

    // 是否透明度发生改变
    public boolean dimAmountChanged;


    // 设置 cancelable 并标记为已更改
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        this.cancelableChanged = true;
    }
}
