/*
 * Base class that AccountActivity extends; it adjusts the override configuration on API levels 21
 * to 25 and otherwise defers to AppCompatActivity.
 */
package com.obnonia.shikshya.ui.homeActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // on API 21 to 25 take the base context configuration and keep only the requested ui mode
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 25)
        {
            if (overrideConfiguration != null) {
                int uiMode = overrideConfiguration.uiMode;
                // setTo copies every field from the base context configuration, so uiMode is saved
                // first and restored after. A null override skips this block and goes straight to
                // super.
                overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
                overrideConfiguration.uiMode = uiMode;
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
