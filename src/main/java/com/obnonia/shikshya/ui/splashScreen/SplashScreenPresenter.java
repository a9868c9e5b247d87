/*
 * Runs the first-run school download. loadData shows loading and enqueues the school list request.
 * On a reply with data it stores the list through SchoolDataAccess, marks the first run done and
 * opens language selection. Any other reply, or a failed request, goes to the view's error methods
 * and leaves the first run unmarked, so a retry repeats the whole sequence.
 */
package com.obnonia.shikshya.ui.splashScreen;

import android.util.Log;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.MetaSchool;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the school list for a first run, stores it and then lets the view move on to the language
 * selection. Errors are reported to the view, which offers a retry that calls loadData again.
 */
public class SplashScreenPresenter {

    private static final String TAG = SplashScreenPresenter.class.getSimpleName();

    private SplashScreenView view;
    private SchoolDataAccess schoolRepository;
    private CDSService cdsService;

    public SplashScreenPresenter(SplashScreenView view, SchoolDataAccess schoolRepository) {
        this.view = view;
        this.schoolRepository = schoolRepository;
    }

    public void loadData() {
        view.showLoading();

        // Created on the first load and reused by retries.
        if (cdsService == null) {
            cdsService = ServiceFactory.createCoreService();
        }

        cdsService.getMetaSchoolServer().enqueue(new Callback<MetaSchool>() {
            @Override
            public void onResponse(Call<MetaSchool> call, Response<MetaSchool> response) {
                // Success needs a 2xx status, a body and non-null data. A 2xx without data counts
                // as a server error.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    try {
                        schoolRepository.saveSchoolInfo(response.body());
                    } catch (RuntimeException e) {
                        // A failed write is not fatal: the school list is loaded again on the
                        // school selection screen.
                        Log.e(TAG, "Could not store the school list", e);
                    }
                    // Reached whether or not the save succeeded, so a storage error never blocks
                    // moving on.
                    view.markFirstRunDone();
                    view.openLanguageSelection();
                } else {
                    Log.v(TAG, "School list request returned " + response.code());
                    view.showServerError();
                }
            }

            @Override
            public void onFailure(Call<MetaSchool> call, Throwable t) {
                // The throwable is printed rather than logged under TAG, and the view then shows
                // its network error.
                t.printStackTrace();
                view.showNetworkError();
            }
        });
    }
}
