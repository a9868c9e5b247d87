/*
 * Shows the about screen with a toolbar whose up arrow is enabled and whose title comes from a
 * string resource. Tapping the getHash view builds a HashKeyProvider, logs each key hash it
 * returns at verbose level under the tag "hash key", and shows the first one in a long toast.
 */
package com.obnonia.shikshya.ui.aboutActivity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.service.HashKeyProvider;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;

public class AboutActivity extends BaseActivity {
    
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the toolbar and title views exist, and
        // setSupportActionBar must run before getSupportActionBar is used.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(getString(R.string.about_app));
    }
    
    
    @OnClick(R.id.getHash)
    public void onGetHashClicked() {
        HashKeyProvider hashKeyProvider = new HashKeyProvider(this);
        String keyHashLogin = hashKeyProvider.getKeyHashes().get(0);
        for (String s1 : hashKeyProvider.getKeyHashes()) {
            Log.v("hash key", s1);
        }
        Toast.makeText(this, keyHashLogin, Toast.LENGTH_LONG).show();
    }
}
