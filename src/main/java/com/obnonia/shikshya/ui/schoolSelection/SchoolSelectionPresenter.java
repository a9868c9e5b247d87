/*
 * Fetches the school list from a remote service and reports the outcome to a SchoolSelectionView.
 * loadSchools shows the loading state first, then enqueues an asynchronous request whose callback
 * calls exactly one of showSchools, showServerError or showError.
 */
package com.obnonia.shikshya.ui.schoolSelection;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.MetaSchool;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolSelectionPresenter {

    SchoolSelectionView view;
    SchoolDataAccess schoolRepository;

    private CDSService cdsService;

    public SchoolSelectionPresenter(SchoolSelectionView view, SchoolDataAccess schoolRepository){
        this.view = view;
        this.schoolRepository = schoolRepository;
    }
    public void loadSchools(){
        view.showLoading();

        // A new service is built on every call, so repeated loads each start their own request.
        cdsService = ServiceFactory.createCoreService();

        cdsService.getMetaSchoolServer().enqueue(new Callback<MetaSchool>() {
            @Override
            public void onResponse(Call<MetaSchool> call, Response<MetaSchool> response) {
                // Retrofit treats only 2xx status codes as successful; any other status comes here
                // rather than to onFailure, so it is reported as a server error.
                if(response.isSuccessful()){
                    view.showSchools(response.body().getData());
                }
                else{
                    view.showServerError();
                }
            }

            @Override
            public void onFailure(Call<MetaSchool> call, Throwable t) {
                // Reached when no HTTP response is obtained, such as a network or conversion
                // failure, never for an error status code.
                t.printStackTrace();
                view.showError();
            }
        });

    }
}
