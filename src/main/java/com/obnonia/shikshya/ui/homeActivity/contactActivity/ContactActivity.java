/*
 * Displays the school's stored contacts in a vertical list and turns a tapped number into a dialer
 * intent. onCreate binds the views with ButterKnife, sets up the toolbar with its own title view,
 * and reads the contacts once through SchoolDataAccess. It hands them, with this activity, to
 * ContactAdapter, which calls back into dialNumber. The database helper is taken on first use and
 * given back in onDestroy.
 */
package com.obnonia.shikshya.ui.homeActivity.contactActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.ContactAdapter;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;

import java.util.List;

/**
 * The school's contacts, as stored at login (SchoolDataAccess.getContacts). Tapping a row opens the
 * dialer with its number; ContactAdapter reports the tap through ContactView.dialNumber(number).
 */
public class ContactActivity extends BaseActivity implements ContactView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the screen's title is shown in tvToolbarTitle
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(getString(R.string.contacts));

        rvContacts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        SchoolDataAccess dataAccess = new SchoolDataAccess(getDatabaseHelper());
        // Contacts are read once, on the main thread, so later changes appear only when the
        // activity is created again.
        showContacts(dataAccess.getContacts());
    }

    /** Acquired once per activity and released in onDestroy, keeping ORMLite's count balanced. */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes, returning to whichever screen started this one.
        finish();
        return true;
    }

    @Override
    public void showContacts(List<ContactsItem> contacts) {
        // A new adapter replaces any previous one. Passing this lets the rows report taps to
        // dialNumber.
        rvContacts.setAdapter(new ContactAdapter(contacts, this));
    }

    /**
     * Called by ContactAdapter with the tapped contact's number (which may be null): open the
     * dialer with it. Nothing is dialled without the user's confirmation.
     */
    @Override
    public void dialNumber(String number) {
        // Blank input is caught after trimming, so no empty tel: URI is ever built.
        if (number == null || number.trim().isEmpty()) {
            Toast.makeText(this, R.string.contact_no_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the surrounding spaces are trimmed; every other character is passed to the dialer
        // as stored.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.contact_no_dialer, Toast.LENGTH_SHORT).show();
        }
    }
}
