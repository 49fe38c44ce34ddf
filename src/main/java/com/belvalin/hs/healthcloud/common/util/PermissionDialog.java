package com.belvalin.hs.healthcloud.common.util;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.belvalin.hs.healthcloud.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a screen's runtime permissions. When all are granted the screen is reloaded (at once
 * through ReloadCallback, after the system's answer through RefreshCallback); when any is refused a
 * dialog offers the app settings or leaving, and both close the screen.
 */
public class PermissionDialog {

    public static final int REQUEST_CODE = 0x5e;

    final BaseActivity activity;
    private final PermissionType[] permissions;

    public PermissionDialog(BaseActivity activity, PermissionType[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Calls back at once when nothing is missing, otherwise asks the system for the missing ones.
     */
    public void request() {
        List<String> missing = new ArrayList<String>();
        for (PermissionType type : permissions) {
            if (ContextCompat.checkSelfPermission(activity, type.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(type.permission);
            }
        }
        if (missing.isEmpty()) {
            new ReloadCallback(activity).onReload();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /**
     * The system's answer to request(): reload when everything was granted, else explain.
     */
    public void onRequestPermissionsResult(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                show();
                return;
            }
        }
        new RefreshCallback(activity).onReload();
    }

    private void show() {
        StringBuilder names = new StringBuilder();
        for (PermissionType type : permissions) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(type.label);
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("缺少" + names + "权限，请在设置中打开后重试")
                .setCancelable(false)
                .setPositiveButton("去设置", new OpenSettingsOnClickListener(this))
                .setNegativeButton("退出", new FinishOnClickListener(this))
                .show();
    }

    public interface DialogCallback {
        void onReload();
    }
}
