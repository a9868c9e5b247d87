/*
 * Declares the two form-encoded calls of the phone-number login flow. validateNumber posts the
 * school id and phone fields to request a one-time code, then verifyOTP posts that code back along
 * with the same phone fields and an FCM id. Both return the raw response body for the caller to
 * parse.
 */
package com.obnonia.shikshya.remote;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation, and ServiceFactory.createAuthService binds it to the auth
 * base URL.
 */
public interface AUTHService {

    //Validate phone number
    @FormUrlEncoded
    @POST("generateOTP")
    Call<ResponseBody> validateNumber(@Field("schoolid") String schoolid,
                                      @Field("contactNum") String contactNum,
                                      @Field("parentMobile") String parentMobile);

    //Verify OTP
    @FormUrlEncoded
    @POST("verifyOTP")
    Call<ResponseBody> verifyOTP(@Field("schoolid") String scid,
                                 @Field("otp") String otp,
                                 @Field("contactNum") String contactNum,
                                 @Field("fcmid") String fcmid,
                                 @Field("parentMobile") String parentMobile);

}
