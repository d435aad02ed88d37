// Stand-in for the zxing scanner module's CaptureActivity (not served here). There is no camera
// device: the scan ends at once as cancelled, with no SCAN_RESULT.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** Request code under which activity/CouponActivity reads the scan. */
    public static final int REQUEST_CODE = 202;

    /** Starts the scanner for a result; activity/CouponActivity.openCamera calls it so. */
    public static void a(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
