/*
 * Fills two text views once in onCreate: the name from the manifest label and the version from
 * AppVersion. start() opens the screen with no extras, and nothing on it changes afterwards.
 */
package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.AppVersion;

/**
 * Shows the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Both ids must exist in activity_about_us, or findViewById gives null and the setText
        // calls below throw.
        TextView nameView = findViewById(R.id.nameView);
        TextView versionView = findViewById(R.id.versionView);
        // The name is the application label from the manifest.
        nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        versionView.setText(AppVersion.getVersionName(this));
    }
}
