/*
 * Wraps an Activity to check and request Android runtime permissions, checking each permission
 * against the activity with ContextCompat before anything is requested.
 */
package com.mukesh.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple and lite permission helper for handling runtime permission.
 */

public class PermissionHelper {

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false at the first permission not granted and skips the rest; an empty array returns
     * true.
     */
    public boolean hasPermissions(String[] permissions) {
        int res;
        for (String perms : permissions) {
            res = ContextCompat.checkSelfPermission(activity, perms);
            if (PackageManager.PERMISSION_GRANTED != res) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only permissions not yet granted are sent. If all are granted, or the array is empty, no
     * request is made, so the activity gets no result callback for permsRequestCode.
     */
    public void requestPermissions(String permissions[], int permsRequestCode) {
        List<String> permsList = new ArrayList<>();
        for (String perms : permissions) {
            int res = ContextCompat.checkSelfPermission(activity, perms);
            if (PackageManager.PERMISSION_GRANTED != res) {
                permsList.add(perms);
            }
        }
        if (permsList.size() > 0) {
            ActivityCompat.requestPermissions(activity, permsList.toArray(new String[permsList.size()]), permsRequestCode);
        }
    }
}
