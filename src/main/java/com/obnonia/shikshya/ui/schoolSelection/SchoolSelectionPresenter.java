package com.obnonia.shikshya.ui.schoolSelection;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.remote.ServiceFactory;

/**
 * Fetches the school list from the server and reports the outcome to the view.
 */
public class SchoolSelectionPresenter {

    SchoolSelectionView view;
    com.obnonia.shikshya.data.SchoolDataAccess schoolRepository;

    private com.obnonia.shikshya.remote.CDSService cdsService;

    public SchoolSelectionPresenter(SchoolSelectionView view, SchoolDataAccess schoolRepository){
        this.view = view;
        this.schoolRepository = schoolRepository;
    }
    public void loadSchools(){
        view.showLoading();

        // A new service instance is created on every load.
        cdsService = ServiceFactory.createCoreService();

        cdsService.getMetaSchoolServer().enqueue(new retrofit2.Callback<com.obnonia.shikshya.model.MetaSchool>() {
            @Override
            public void onResponse(retrofit2.Call<com.obnonia.shikshya.model.MetaSchool> call, retrofit2.Response<com.obnonia.shikshya.model.MetaSchool> response) {
                // Only 2xx responses count as success. Other status codes go to showServerError,
                // while transport failures reach onFailure instead.
                if(response.isSuccessful()){
                    view.showSchools(response.body().getData());
                }
                else{
                    view.showServerError();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<com.obnonia.shikshya.model.MetaSchool> call, java.lang.Throwable t) {
                t.printStackTrace();
                view.showError();
            }
        });

    }
}
