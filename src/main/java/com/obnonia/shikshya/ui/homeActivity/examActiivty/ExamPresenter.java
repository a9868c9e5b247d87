/*
 * Loads one student's exam routine and results from local storage into the view, and downloads
 * fresh copies from the core service to store them. loadExamInfo reads only the data source.
 * fetchExamInfo calls the server asynchronously, writes the response into the data source in its
 * callback, and then signals the view. syncMode and silent decide which view callbacks fire after
 * a success or a failure.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty;

import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.MetaRoutine;
import com.obnonia.shikshya.model.exam.examResponse.ExamResponse;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamPresenter {
    private static final String TAG = ExamPresenter.class.getSimpleName();

    private ExamView view;
    private AcademicDataAccess dataSource;
    private CDSService cdsService;

    public ExamPresenter(ExamView view, AcademicDataAccess dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public List<String> getStudentRegNos() {
        return dataSource.getStudentRegNos();
    }

    /**
     * Routine and results are decided independently, so the view can get showNoRoutine together
     * with showResults; a non-null but empty list still goes to showResults.
     */
    public void loadExamInfo(String regNo) {
        MetaRoutine routine = dataSource.findMetaRoutine(regNo);
        List<MetaResult> resultsList = dataSource.getMetaResults(regNo);
        if (routine == null) {
            view.showNoRoutine();
        } else {
            view.showRoutine(routine);
        }
        if (resultsList == null) {
            view.showNoResults();
        } else {
            view.showResults(resultsList);
        }
    }

    /**
     * Stored StudentInfo for regNo must exist, because its class id is sent with the request. A
     * new service is built on each call. silent suppresses only the error callbacks; the success
     * callbacks fire either way.
     */
    public void fetchExamInfo(String token, final String regNo, final int syncMode, final Boolean silent) {
        StudentInfo studentInfo = dataSource.getStudentInfo(regNo);
        cdsService = ServiceFactory.createCoreService();
        // The stored token is sent with a "bearer " prefix.
        String newToken = "bearer " + token;
        Call<ExamResponse> call = cdsService.fetchResultRoutine(newToken, regNo, studentInfo.getStClassId());

        call.enqueue(new Callback<ExamResponse>() {
            @Override
            public void onResponse(Call<ExamResponse> call, Response<ExamResponse> response) {
                Log.d(TAG, "posts loaded from API");
                // Only HTTP codes from 200 to 299 count as success.
                if (response.isSuccessful()) {
                    ExamResponse examResponse = response.body();
                    // mode 1 replaces the stored routine and results, otherwise they are added
                    if (syncMode == 1) {
                        // Each part is replaced only when the response carries it, so a null
                        // routine or an empty result list leaves the stored copy untouched.
                        if (examResponse.getRoutine() != null) {
                            dataSource.deleteRoutines(regNo);
                            dataSource.saveRoutine(examResponse.getRoutine(), regNo);
                        }
                        if (examResponse.getResult().size() != 0) {
                            dataSource.deleteResults(regNo);
                            dataSource.saveResults(examResponse.getResult(), regNo);
                        }
                        view.onSyncSuccess();
                    } else {
                        if (examResponse.getRoutine() != null)
                            dataSource.saveRoutine(examResponse.getRoutine(), regNo);
                        if (examResponse.getResult().size() != 0)
                            dataSource.saveResults(examResponse.getResult(), regNo);
                        view.onRefreshSuccess();
                    }
                } else {
                    // Example: with syncMode 1 and silent false, a 403 calls onLoadFailed(1) and
                    // then showUnauthorized; any other mode calls only showUnauthorized.
                    if (!silent) {
                        if (syncMode == 1)
                            view.onLoadFailed(1);

                        if (response.code() == 401 || response.code() == 403) {
                            view.showUnauthorized();
                        } else {
                            view.showServerError();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ExamResponse> call, Throwable t) {
                if (!silent) {
                    if (syncMode == 1) {
                        view.onLoadFailed(0);
                    } else {
                        view.showNetworkError();
                    }
                }
            }
        });
    }

    public void onExamInfoDownloaded(String regNo) {
        dataSource.markResultRoutine(regNo);
    }

    /**
     * Checks the stored results of every student, not of a single regNo.
     */
    public boolean isEmpty() {
        List<MetaResult> results = dataSource.getAllMetaResults();
        return results.size() == 0;
    }
}
