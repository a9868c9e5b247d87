/*
 * Declares nearly every school-data endpoint the app calls: login, attendance, homework,
 * complaints, exams, fees, payments, online classes and registration. Every path is relative, so
 * it is appended to whichever base URL ServiceFactory used to create the service. Calls that
 * return Call are run by the caller. Calls that return Observable rely on the RxJava2 adapter
 * registered in RetrofitProvider and are usually consumed through
 * RequestHelper.subscribeWithCallback. Most methods take the Authorization header value as a plain
 * string, which the caller must build. Retrofit leaves null query, field and header values out of
 * the request, but a null path value makes it throw.
 */
package com.obnonia.shikshya.remote;

import io.reactivex.Observable;

import com.obnonia.shikshya.model.MetaSchool;
import com.obnonia.shikshya.model.account.FeeLedgerFServer;
import com.obnonia.shikshya.model.account.KhaltiMerchantInfo;
import com.obnonia.shikshya.model.account.MerchantInfo;
import com.obnonia.shikshya.model.attendance.AttendanceMainResponse;
import com.obnonia.shikshya.model.complain.ComplainSubjectResponce;
import com.obnonia.shikshya.model.complain.RecentMessageResponce;
import com.obnonia.shikshya.model.exam.examResponse.ExamResponse;
import com.obnonia.shikshya.model.homework.HomeworkConversionResponse;
import com.obnonia.shikshya.model.homework.HomeworkMainResponse;
import com.obnonia.shikshya.model.onlineClass.OnlineClassResponse;
import com.obnonia.shikshya.model.onlineClass.OnlineExamMainResponse;
import com.obnonia.shikshya.model.responseModel.HolidayEventResponse;
import com.obnonia.shikshya.model.responseModel.StudentInfoResponse;
import com.obnonia.shikshya.model.slider.EventSlider;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * A single interface serves both the core and the v2 base URLs, so the same method can reach
 * different addresses depending on which factory method created it.
 */
public interface CDSService {


    /**
     * This is an Observable, so a non-2xx reply is emitted as an HttpException rather than a list.
     * Through RequestHelper, that exception reaches onHttpError along with its status code.
     */
    @GET("v2/ForStudentOnlineexam")
    Observable<List<OnlineExamMainResponse>> getExamFromServer(@Header("Authorization") String stringAuth,
                                                      @Query("classid") String classId);


    //Check authentication
    @GET("auth/login")
    Call<ResponseBody> getAuthenticated(@Query("parentMobile") String parentNumb,
                                        @Query("schoolid") String scid,
                                        @Query("parent_numb") String parent_numb);


    /**
     * This call shares the auth/login path with getAuthenticated but is a form POST, not a GET
     * with query parameters. It sends both phone fields, the password, and the device and FCM ids
     * as the request body.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<ResponseBody> getLogin(@Field("schoolid") String schoolid,
                                @Field("parent_numb") String parent_numb,
                                @Field("parentMobile") String parentMobile,
                                @Field("password") String password,
                                @Field("fcm_id") String fcm_id,
                                @Field("device_id") String device_id);

    //create for student attendance report
    @GET("getStudentAttendanceReport")
    Call<AttendanceMainResponse> getStudentAttendanceReport(@Header("Authorization") String stringAuth,
                                                            @Query("regno") String regno);

    //Get holiday and events
    @GET("holidayEvents")
    Call<HolidayEventResponse> fetchHolidayEventList(@Header("Authorization") String stringAuth);


    //Set password for parent user
    @FormUrlEncoded
    @POST("makeParentUser")
    Call<ResponseBody> setPassword(@Field("con_password") String conpassword,
                                   @Field("parentMobile") String parentMobile,
                                   @Field("parent_numb") String parent_numb,
                                   @Field("password") String password,
                                   @Field("schoolid") String schoolid);

    //Leave section starts
    // Send Leave request
    @POST("leave")
    Call<ResponseBody> sendLeave(@Header("Authorization") String stringAuth,
                                 @Query("regno") String regno,
                                 @Query("message") String message,
                                 @Query("class") String studentClass);

    // Fetch leave list
    @GET("leave/studentLeave/{REGNO}")
    Call<ResponseBody> fetchLeaveList(@Header("Authorization") String stringAuth,
                                      @Path("REGNO") String regNo);


    //Get homework and replies
    @GET("ForStudentHomework")
    Call<HomeworkMainResponse> getStudentHomework(@Header("Authorization") String stringAuth,
                                                  @Query("sectionid") String sectionid,
                                                  @Query("classid") String classid);


    /**
     * This is a POST with no request body; both values travel in the query string. Because
     * meetingid is a primitive int, it is always sent.
     */
    @POST("v2/onlinemeetingJoin")
    Observable<ResponseBody> onlineClassAttendance(@Header("Authorization") String stringAuth,
                                          @Query("regno") String regno,
                                          @Query("meetingid") int meetingid);


    //School complain section starts
    //Get school complain list
    @GET("complain/studentComplain/{REGNO}")
    Call<ResponseBody> getSchoolComplainList(@Header("Authorization") String stringAuth,
                                             @Path("REGNO") String regNo);

    //Send complain to school
    @POST("complain/storeStudentComplain")
    Call<ResponseBody> sendComplainToSchool(@Header("Authorization") String stringAuth,
                                            @Query("regno") String regno,
                                            @Query("message") String message);

    //End of school complain section
    //Send homework replies to server
    @Multipart
    @POST("homeworkReply")
    Call<ResponseBody> homeworkReply(@Header("Authorization") String stringAuth,
                                     @Query("homework_id") int homework_id,
                                     @Query("regno") String regno,
                                     @Query("status") String status,
                                     @Query("comments") String comments,
                                     @Part MultipartBody.Part[] partArr);


    //Complain section starts
    //Get subject list
    @GET("getClassTeacher")
    Call<List<ComplainSubjectResponce>> getSubjectList(@Header("Authorization") String stringAuth,
                                                       @Query("classid") String classId,
                                                       @Query("sectionid") String sectionId);

    /**
     * reply_id is a boxed Integer, so passing null leaves it out of the URL entirely. Any other
     * value is sent as its decimal text.
     */
    @POST("teacherComplain")
    Call<ResponseBody> sendComplain(@Header("Authorization") String stringAuth,
                                    @Query("emp_id") String empId,
                                    @Query("message") String message,
                                    @Query("regno") String regno,
                                    @Query("reply_id") Integer reply_id,
                                    @Query("sub_id") String sub_id,
                                    @Query("class_id") String class_id);


    /**
     * The only input is the Authorization header, so which chats come back depends on that token
     * alone.
     */
    @GET("teacherComplain/chatListParent")
    Call<RecentMessageResponce> getRecentMessage(@Header("Authorization") String stringAuth);


    /**
     * The regno value becomes a URL-encoded path segment. The teacher, class and subject filters
     * go in the query string, and any filter passed as null is dropped.
     */
    @GET("teacherComplain/{REGNO}")
    Call<ResponseBody> getComplainList(@Header("Authorization") String stringAuth,
                                       @Path("REGNO") String regno,
                                       @Query("empid") String empid,
                                       @Query("classid") String classid,
                                       @Query("subid") String subId);


    /**
     * Gson maps the JSON reply straight into StudentInfoResponse, so field names in that model
     * must match the server's keys.
     */
    @GET("getStudentDetails")
    Call<StudentInfoResponse> getStudentsDetails(@Header("Authorization") String stringAuth,
                                                 @Query("regno") String regno);


    //End of complain Section


    //Exam section starts
    @GET("v2/resultRoutine")
    Call<ExamResponse> fetchResultRoutine(@Header("Authorization") String stringAuth,
                                          @Query("regno") String regno,
                                          @Query("class") String className);

    /**
     * The exam id, regno and comments go in the query string, and only the files go as multipart
     * parts. An empty array sends no file parts at all.
     */
    @Multipart
    @POST("ExamReply")
    Call<ResponseBody> examReply(@Header("Authorization") String stringAuth,
                                 @Query("exam_id") int exam_id,
                                 @Query("regno") String regno,
                                 @Query("comments") String comments,
                                 @Part MultipartBody.Part[] partArr);

    //End of Exam section


    //Fee ledger begins
    @GET("feeLedger/{REGNO}")
    Call<FeeLedgerFServer> getFeeLedgerServer(@Header("Authorization") String stringAuth,
                                              @Path("REGNO") String regno);

    //Fee ledger ends

    @GET("esewa/merchantNPayment")
    Call<MerchantInfo> getMerchantDetails(@Header("Authorization") String stringAuth,
                                          @Query("regno") String regno,
                                          @Query("referenceID") String refId);

    /**
     * Unlike the eSewa merchant lookup, this call takes only regno, with no reference id.
     */
    @GET("khalti/merchantNPayment")
    Call<KhaltiMerchantInfo> getKhaltiPublicKey(@Header("Authorization") String stringAuth,
                                                @Query("regno") String regno);

    /**
     * This call posts to the same endpoint as getKhaltiPaymentVerification but sends amount,
     * refId, regno and token as form fields. It returns a Call instead of an Observable.
     */
    @FormUrlEncoded
    @POST("khalti/proofofpayment")
    Call<ResponseBody> getKhaltiPaymentVerificationv2(@Header("Authorization") String stringAuth,
                                                      @Field("amount") String amount,
                                                      @Field("refId") String refId,
                                                      @Field("regno") String regno,
                                                      @Field("token") String token);


    /**
     * The caller builds the whole body, and it is sent with that body's own media type. This lets
     * the same endpoint receive, for example, JSON instead of form fields.
     */
    @POST("khalti/proofofpayment")
    Observable<ResponseBody> getKhaltiPaymentVerification(@Header("Authorization") String stringAuth,
                                                 @Body RequestBody reqBody);


    /**
     * Class and section select the meetings. As an Observable, this call runs when it is
     * subscribed to, for example through RequestHelper.
     */
    @GET("v2/onlinemeetingByClassSection")
    Observable<OnlineClassResponse> getOnlineClassDetail(@Header("Authorization") String stringAuth,
                                                @Query("classid") String classId,
                                                @Query("sectionid") String sectionId);

    /**
     * The type query chooses which notices the server returns, and a null type omits the
     * parameter.
     */
    @GET("publicNotice")
    Call<ResponseBody> getPublicNotice(@Header("Authorization") String stringAuth,
                                       @Query("type") String type);


    /**
     * This returns the whole homework history for one student. The sibling method below limits the
     * same data to a date range.
     */
    @GET("v2/StudentShowHomeworksWithReplies/{REGNO}")
    Observable<List<HomeworkMainResponse>> getHomeworkFromServer(@Header("Authorization") String stringAuth,
                                                        @Path("REGNO") String regno);


    /**
     * This uses the v2.1 path with start_date and end_date query filters; passing null for either
     * drops that bound from the request.
     */
    @GET("v2/v2.1/StudentShowHomeworksWithReplies/{REGNO}")
    Observable<List<HomeworkMainResponse>> getHomeworkFromServerWithDatePagination(@Header("Authorization") String stringAuth,
                                                                          @Path("REGNO") String regno,
                                                                          @Query("start_date") String startdate,
                                                                          @Query("end_date") String enddate);

    @GET
    Call<ResponseBody> getSchoolLogo(@Url String url);


    //Get homework conversation
    @GET("homeworkStudentConversion")
    Call<HomeworkConversionResponse> getHomeworkConversion(@Header("Authorization") String stringAuth,
                                                           @Query("homework_id") int homework_id,
                                                           @Query("regno") String regno);


    //Student Registration
    @POST("studentRegistration")
    Observable<ResponseBody> studentRegistration(@Query("name") String studName,
                                        @Query("class") String className,
                                        @Query("gender") String gender,
                                        @Query("dob") String dob,
                                        @Query("contact_no") String contactNo,
                                        @Query("father_name") String fatherName,
                                        @Query("address") String address,
                                        @Query("prev_school") String prev_school,
                                        @Query("schoolid") String schoolid);

    /**
     * payAmt is passed as text in the query string, so any formatting of the amount is left to the
     * caller.
     */
    @POST("esewa/initiatePayment")
    Call<ResponseBody> initiatePayment(@Header("Authorization") String stringAuth,
                                       @Query("regno") String regno,
                                       @Query("payAmt") String payAmt);



    // get school info
    @GET("school")
    Call<MetaSchool> getMetaSchoolServer();


    //get notice
    @GET("shikshyanotice")
    Call<List<EventSlider>> getShikshyaNotice(@Query("schoolid") String schoolId);

}
