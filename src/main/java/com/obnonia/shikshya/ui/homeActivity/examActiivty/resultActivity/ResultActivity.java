/*
 * Shows one exam result and its per-subject marks for the exam id and grade-marks value passed in
 * the launching intent. onCreate binds the views and reads the extras. It then builds a
 * ResultPresenter over an OrmLite-backed AcademicDataAccess and asks it to load, and the presenter
 * calls back synchronously into showMarks and showResult. The database helper is acquired lazily
 * and released in onDestroy. showResult switches the summary between a grade layout and a
 * percentage layout, depending on whether the result carries an average grade.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.resultActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.examAdapter.ExamResultAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.ResultMarks;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

public class ResultActivity extends BaseActivity implements ResultView {
    //Butterknife view elements
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvExamName)
    TextView tvExamName;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvAverage)
    TextView tvAverage;
    @BindView(R.id.tvAverageTitle)
    TextView tvAverageTitle;
    @BindView(R.id.tvRanks)
    TextView tvRanks;
    @BindView(R.id.tvRanksTitle)
    TextView tvRanksTitle;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvGPA)
    TextView tvGPA;
    @BindView(R.id.tvGPATitle)
    TextView tvGPATitle;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.tvResultP)
    TextView tvResultP;
    @BindView(R.id.tvResultPTitle)
    TextView tvResultPTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rvExamResults)
    RecyclerView rvExamResults;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    DatabaseHelper databaseHelper;

    //Passed Variables
    int examId = 0;
    int gradeMarks = 0;

    //Data Access
    ResultPresenter presenter;

    //Helper Objects
    AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Binding must come after setContentView, because it looks up views in the inflated
        // layout, and before any use of the toolbar or text fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvToolbarTitle.setText("Result");
        //Get passed data
        Intent intent = getIntent();
        // When the extras are missing, both values stay 0, and the lookup then runs for exam id 0.
        examId = intent.getIntExtra("EXAMID", 0);
        gradeMarks = intent.getIntExtra("grade_marks", 0);

        AcademicDataAccess dataAccess = new AcademicDataAccess(getDatabaseHelper());

        presenter = new ResultPresenter(this, dataAccess);
        // prefs must be set before loadData, because showResult reads the student name from it.
        prefs = AppPreferences.getInstance(this);
        loadData();
    }

    private void loadData() {
        presenter.loadMarks(examId, gradeMarks);
        // Marks load before the summary, and both read the database on the calling thread.
        presenter.loadResult(examId);
    }

    //For Database Helper
    private DatabaseHelper getDatabaseHelper() {
        // The lazy check keeps to one helper acquisition per activity, which matches the single
        // release in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    //View interface functions
    @Override
    public void showResult(MetaResult result) {
        tvExamName.setText(result.getTerminal() + " Result");
        tvYear.setText(result.getYear());
        String section = result.getSectionName() == null ? "" : result.getSectionName();
        // A null section counts as empty. For example, class "Ten" with section "A" shows "Ten
        // (A)", and with no section it shows just "Ten".
        if (section.length() == 0) {
            tvClass.setText(result.getClassName());
        } else {
            tvClass.setText(result.getClassName() + " (" + section + ")");
        }
        tvName.setText(prefs.getString("STNAME", "n/a"));
        // A non-empty average grade selects grade mode. The GPA row shows the grade, the average
        // row shows the division under a "Grade :" title, and the percentage and rank rows are
        // hidden.
        if (result.getAverageGrade().length() != 0) {
            tvGPATitle.setText("GPA :");
            tvAverageTitle.setText("Grade :");
            tvGPA.setText(result.getAverageGrade());
            //Remove percentage and ranks
            tvResultP.setVisibility(View.GONE);
            tvRanks.setVisibility(View.GONE);
            tvResultPTitle.setVisibility(View.GONE);
            tvRanksTitle.setVisibility(View.GONE);
            tvAverage.setText("" + result.getDivision());
        } else {
            tvGPATitle.setText("Percentage :");
            tvAverageTitle.setText("Division :");
            // In percentage mode, the percentage is shown with a "%" suffix.
            tvGPA.setText(result.getPercentage() + "%");
            tvAverage.setText("" + result.getDivision());
            tvResultP.setText(result.getResult());
            // When the roll number is null, the rank view keeps the text the layout gave it.
            if (result.getRollNO() != null) tvRanks.setText("" + result.getRollNO());
        }
        // Prefixing "" turns the remarks into text whatever their type.
        tvRemarks.setText("" + result.getRemarks());
    }

    @Override
    public void showMarks(List<ResultMarks> marks, int gradeMarks) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExamResults.setLayoutManager(linearLayoutManager);
        rvExamResults.setItemAnimator(new DefaultItemAnimator());
        // gradeMarks goes to the adapter unchanged from the launching intent.
        ExamResultAdapter adapter = new ExamResultAdapter(marks, gradeMarks);
        rvExamResults.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            // The helper is released only if one was acquired, which keeps acquire and release
            // balanced.
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }
}
