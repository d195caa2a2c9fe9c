/*
 * Immutable value of three int resource ids, with equals, hashCode and toString all built over the
 * same three fields.
 */
package com.nordadex.beautyplusvideo.dialog;

import androidx.compose.compiler.plugins.kotlin.lower.e_2;

import format.MessageFormatter;

public final class PermissionInfo {
    public final int iconFontResId;
    public final int title;
    public final int content;

    public PermissionInfo(int iconFontResId, int title, int content) {
        this.iconFontResId = iconFontResId;
        this.title = title;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionInfo)) {
            return false;
        }
        PermissionInfo permissionInfo = (PermissionInfo) obj;
        // Equality needs all three ids to match, so two separate objects with the same ids work as
        // the same map key.
        return this.iconFontResId == permissionInfo.iconFontResId && this.title == permissionInfo.title && this.content == permissionInfo.content;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with iconFontResId * 31 and folds in only fields that equals
        // compares, so equal objects always hash equally.
        return Integer.hashCode(this.content) + e_2.a(this.title, Integer.hashCode(this.iconFontResId) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = MessageFormatter.builder("PermissionInfo(iconFontResId=", this.iconFontResId, ", title=", this.title, ", content=");
        return androidx.compose.ui.text.a_2.c(sb, this.content, ")");
    }
}
