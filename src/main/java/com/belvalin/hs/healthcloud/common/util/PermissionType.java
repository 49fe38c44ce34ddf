package com.belvalin.hs.healthcloud.common.util;

import android.Manifest;

/**
 * A runtime permission a screen asks for before loading its data, with the name shown when it is
 * refused.
 */
public enum PermissionType {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");

    public final String permission;
    public final String label;

    PermissionType(String permission, String label) {
        this.permission = permission;
        this.label = label;
    }
}
