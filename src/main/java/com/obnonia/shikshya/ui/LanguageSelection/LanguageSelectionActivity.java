/*
 * Lets the user pick English or Nepali, then moves on to school selection. Tapping a card
 * highlights it and records the choice in selectedLanguage. Confirm stores the language code and a
 * Nepali flag in AppPreferences, then setAppLocale applies the locale and starts SchoolSelection.
 * prefs is set only in onCreate, so confirm relies on that having run.
 */
package com.obnonia.shikshya.ui.LanguageSelection;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.schoolSelection.SchoolSelection;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.Locale;

public class LanguageSelectionActivity extends BaseActivity {

    /**
     * Defaults to english, so confirming without tapping a card saves en. onViewClicked only ever
     * sets english or nepali, so one branch of saveLanguageAndContinue always runs.
     */
    String selectedLanguage = "english";
    @BindView(R.id.tvEnglish)
    TextView tvEnglish;
    @BindView(R.id.tvNepali)
    TextView tvNepali;
    @BindView(R.id.tvToolbar)
    TextView tvToolbar;
    @BindView(R.id.cvEnglish)
    CardView cvEnglish;
    @BindView(R.id.cvNepali)
    CardView cvNepali;
    @BindView(R.id.btConfirm)
    Button btConfirm;
    @BindView(R.id.productOf)
    TextView productOf;
    AppPreferences prefs;

    /**
     * Sets the JVM default locale and also writes it into the base context's resources, so later
     * resource lookups use the chosen language; SchoolSelection is started afterwards without
     * finishing this screen.
     */
    private void setAppLocale(String localeCode) {
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources()
                .updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Intent intent = new Intent(LanguageSelectionActivity.this, SchoolSelection.class);
        startActivity(intent);
    }

    public void saveLanguageAndContinue() {

        // Case-insensitive match. For example, nepali stores language=ne and
        // old_language_is_nepali=true before switching the locale to ne.
        if (selectedLanguage.equalsIgnoreCase("nepali")) {
            prefs.put("language", "ne");
            prefs.put("old_language_is_nepali", true);
            setAppLocale("ne");
        } else if (selectedLanguage.equalsIgnoreCase("english")) {
            prefs.put("language", "en");
            prefs.put("old_language_is_nepali", false);
            setAppLocale("en");
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection_v2);
        ButterKnife.bind(this);
        // Html.fromHtml renders the markup in the product_of string instead of showing raw tags.
        productOf.setText(Html.fromHtml(getString(R.string.product_of)));
        prefs = AppPreferences.getInstance(this);
    }

    @OnClick({R.id.cvEnglish, R.id.cvNepali, R.id.btConfirm})
    public void onViewClicked(View view) {
        // Card taps only change the highlight, selectedLanguage and the confirm label, which is
        // shown in the chosen language. Nothing is saved until btConfirm is tapped.
        switch (view.getId()) {
            case R.id.cvEnglish:
                cvEnglish.setCardBackgroundColor(Color.parseColor("#089AD6"));
                cvNepali.setCardBackgroundColor(Color.WHITE);
                tvEnglish.setTextColor(Color.WHITE);
                tvNepali.setTextColor(Color.parseColor("#AF000000"));
                selectedLanguage = "english";
                btConfirm.setText("CONFIRM");
                break;
            case R.id.cvNepali:
                cvNepali.setCardBackgroundColor(Color.parseColor("#089AD6"));
                cvEnglish.setCardBackgroundColor(Color.WHITE);
                tvNepali.setTextColor(Color.WHITE);
                tvEnglish.setTextColor(Color.parseColor("#AF000000"));
                selectedLanguage = "nepali";
                btConfirm.setText("निश्चित गर्नुहोस्");
                break;
            case R.id.btConfirm:
                saveLanguageAndContinue();
                break;
        }
    }
}
