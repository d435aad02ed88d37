/*
 * Routes CouponActivity's camera opening through a runtime permission check.
 * openCameraWithPermissionCheck opens the camera at once if CAMERA is held, and otherwise asks for
 * it under REQUEST_CAMERA. handlePermissionResult, given the activity's permission results, opens
 * the camera only when that request was fully granted.
 */
package com.raltator.neuchild6.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission flow for CouponActivity's @NeedsPermission method, written by hand in the form
 * PermissionsDispatcher's processor gives it. The request code here must match what
 * handlePermissionResult checks.
 */
final class CouponPermissionsDispatcher {
    private static final int REQUEST_CAMERA = 0;
    /**
     * A one-element array, because both the check and the request take a list of permissions.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private CouponPermissionsDispatcher() {

    }

    /**
     * Opens the camera at once when permission is already held; otherwise the result arrives in
     * handlePermissionResult.
     */
    static void openCameraWithPermissionCheck(CouponActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    static void handlePermissionResult(CouponActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code match no case and are ignored.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera opens only if every result was granted; a denial does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCamera();
                }
                break;
        }
    }
}
