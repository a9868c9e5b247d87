/*
 * Declares a fee-ledger lookup that identifies the parent through query parameters instead of an
 * Authorization header.
 */
package com.obnonia.shikshya.remote;

import com.obnonia.shikshya.model.account.FeeLedgerFServer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewApiService {

    /**
     * REGNO fills the path segment, and a null value there makes Retrofit throw.
     */
    @GET("feeLedger/{REGNO}")
    Call<FeeLedgerFServer> getFeeLedgerServer(@Path("REGNO") String REGNO,
                                              @Query("parentMobile") String parentMobile,
                                              @Query("schoolid") String schoolid,
                                              @Query("parent_numb") String parent_numb);
}
