/*
 * Holds a mutable ThemeState in a public field, which is null until assigned.
 */
package ui.theme;

import theme.ThemeState;

/**
 * @desc 主题的状态存储类
 */
public final class ThemeHolder {
    public ThemeState state;
}
