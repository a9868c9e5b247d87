/*
 * Shows the login layout and fills its productOf label with the HTML-formatted product_of string.
 * ButterKnife.bind must run after setContentView so the views it binds exist.
 */
package com.obnonia.shikshya.testing;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;

public class Main2Activity extends AppCompatActivity {
    @BindView(R.id.productOf)
    TextView productOf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v2);
        ButterKnife.bind(this);
        productOf.setText(Html.fromHtml(getString(R.string.product_of)));

    }
}
