/*
 * Declares the Retrofit call that fetches the notice slider entries for one school, chosen by its
 * schoolid.
 */
package com.obnonia.shikshya.remote;

import com.obnonia.shikshya.model.slider.EventSlider;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    //get notice
    @GET("shikshyanotice")
    Call<List<EventSlider>> getSliderEvents(@Query("schoolid") String schoolId);

}
