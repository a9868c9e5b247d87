/*
 * Shows one exam routine as a vertical list, with the exam name, year and class in a header.
 * onCreate binds the views and reads the routine id and name from the launching intent. It then
 * builds a RoutinePresenter over AcademicDataAccess and asks it to load. The presenter answers
 * through showRoutine, which installs a fresh adapter. A DatabaseHelper is taken lazily from
 * OpenHelperManager and given back in onDestroy.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.routineActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.examAdapter.ExamRoutineAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.exam.RoutineSubjects;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.List;

public class RoutineActivity extends BaseActivity implements RoutineView {
    int routineId=0;
    String title="";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRoutine)
    RecyclerView rvRoutine;
    @BindView(R.id.tvExamName)
    TextView tvExamName;
    @BindView(R.id.tvClass)
   TextView tvClass;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    AppPreferences appPreferences;
    RoutinePresenter presenter;
    private void requestRoutine() {
        presenter.loadRoutines(routineId);
    }

    @Override
    public void showRoutine(List<RoutineSubjects> routine) {
        // Called from loadRoutines during onCreate; each call makes a new layout manager and
        // adapter, replacing whatever list was shown.
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRoutine.setLayoutManager(mLayoutManager);
        rvRoutine.setItemAnimator(new DefaultItemAnimator());

        ExamRoutineAdapter adapter = new ExamRoutineAdapter(routine);
        rvRoutine.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine);
        // Binding must run before any view field is used; the toolbar and text views below stay
        // null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Exam Routine");
        appPreferences= AppPreferences.getInstance(this);
        // A missing extra gives routine id 0, which is still passed on to the presenter.
        routineId=getIntent().getIntExtra("RoutineID",0);
        // getStringExtra gives null when the extra is absent, so the substring calls below need
        // the launcher to supply it.
        title=getIntent().getStringExtra("RoutineName");
        // The routine name holds the exam name and the year separated by the last "-"
            tvExamName.setText(title.substring(0, title.lastIndexOf("-")).trim()+" Routine");
            // "RoutineName" must hold a "-", or the substring throws; "Mid-Term - 5" shows "Mid-Term
            // Routine" and "5".
            tvYear.setText(""+title.substring(title.lastIndexOf("-") + 1).trim());
            // The class comes from the stored preference STCLASS, shown as n/a when unset.
            tvClass.setText(AppPreferences.getInstance(this).getString("STCLASS","n/a"));
        presenter = new RoutinePresenter(this,
                new AcademicDataAccess(getDatabaseHelper()));
        requestRoutine();
    }

    DatabaseHelper databaseHelper;
    private DatabaseHelper getDatabaseHelper() {
        // The helper is fetched once and reused, so the data access and onDestroy see the same
        // instance.
        if (databaseHelper == null) {
            databaseHelper= OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release only when a helper was taken, so each getHelper has one releaseHelper; clearing
        // the field stops a repeat release.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }
}
