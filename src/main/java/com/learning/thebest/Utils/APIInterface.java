/*
 * Declares the Retrofit service for the app's backend: each method maps to one endpoint path, and
 * Retrofit builds the implementation at runtime. Each method returns a Call that the caller runs
 * with execute or enqueue. Every method sends the X-API-KEY header, taken from its first argument.
 * Most requests are form-encoded POSTs whose @Field names become the request body; two use
 * multipart so an image file can travel alongside text parts. Replies are turned into the Models
 * classes, whose Gson @SerializedName keys must match the server's JSON.
 */
package com.learning.thebest.Utils;

import com.learning.thebest.Models.CategoryModel;
import com.learning.thebest.Models.ClazzModel;
import com.learning.thebest.Models.CommonResponseModel;
import com.learning.thebest.Models.GettestResultvalModel;
import com.learning.thebest.Models.LiveClassModel;
import com.learning.thebest.Models.LiveVideoModel;
import com.learning.thebest.Models.LoginResponse_Model;
import com.learning.thebest.Models.NotificationModel;
import com.learning.thebest.Models.PdfModel;
import com.learning.thebest.Models.QuizModel;
import com.learning.thebest.Models.TestQuestionpaperModel;
import com.learning.thebest.Models.TestRanklistModel;
import com.learning.thebest.Models.TopiczModel;
import com.learning.thebest.Models.VersionModel;
import com.learning.thebest.Models.VideoListModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {
    /**
     * Uses GET with no body, so only the header is sent. Each returned Call runs once; executing
     * or enqueueing it again throws, so clone it to retry.
     */
    @GET("General/get_version")
    Call<VersionModel> getVersiondata(@Header("X-API-KEY") String API_KEY);

    //Classes
    @GET("General/get_classes")
    Call<ClazzModel> getAllClasses(@Header("X-API-KEY") String API_KEY);

    // topics model
    @FormUrlEncoded
    @POST("General/get_class_topics")
    Call<TopiczModel> getAllTopics(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class
    );


    //notification model
    @GET("General/view_notifications")
    Call<NotificationModel> getAllNotifications(@Header("X-API-KEY") String API_KEY);

    // Live model
    @FormUrlEncoded
    @POST("General/get_live_class_details")
    Call<LiveClassModel> getliveList(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                     @Field("batch") String batch
    );

    //Pdf model
    @FormUrlEncoded
    @POST("General/get_classroom_pdfs")
    Call<PdfModel> getPDFList(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class, @Field("topic_id") String topic_id,
                              @Field("batch") String batch
    );

    //Video model
    @FormUrlEncoded
    @POST("General/get_classroom_videos")
    Call<VideoListModel> getVideoList(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class, @Field("topic_id") String topic_id,
                                      @Field("batch") String batch
    );

    //Live videos model
    @FormUrlEncoded
    @POST("General/get_live_class_videos")
    Call<LiveVideoModel> livealreadydone(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                         @Field("batch") String batch
    );


    //add view time
    @FormUrlEncoded
    @POST("General/set_video_user_view_status")
    Call<CommonResponseModel> updatevideoviewstatus(@Header("X-API-KEY") String API_KEY, @Field("user_id") String user_id,
                                                    @Field("video_id") String video_id,
                                                    @Field("video_duration") String video_duration,
                                                    @Field("view_time") String view_time,
                                                    @Field("percentage") String percentage
    );

    //add live view time
    @FormUrlEncoded
    @POST("General/set_live_video_user_view_status")
    Call<CommonResponseModel> updatelivevideoviewstatus(@Header("X-API-KEY") String API_KEY, @Field("user_id") String user_id,
                                                        @Field("video_id") String video_id,
                                                        @Field("video_duration") String video_duration,
                                                        @Field("view_time") String view_time,
                                                        @Field("percentage") String percentage
    );


    // User Profile Update
    @Multipart
    @POST("User/update_profile_new")
    Call<CommonResponseModel> update_profile_new(@Header("X-API-KEY") String API_KEY,
                                                 @Part("student_id") RequestBody student_id,
                                                 @Part("name") RequestBody name,
                                                 @Part("mobile") RequestBody mobile,
                                                 @Part("address") RequestBody address,
                                                 @Part("student_class") RequestBody student_class,
                                                 @Part MultipartBody.Part image
    );

    // login
    @FormUrlEncoded
    @POST("User/login")
    Call<LoginResponse_Model> login(@Header("X-API-KEY") String API_KEY, @Field("username") String username, @Field("password") String password
    );

    //Logout
    @FormUrlEncoded
    @POST("User/logout")
    Call<CommonResponseModel> logout(@Header("X-API-KEY") String API_KEY, @Field("username") String username, @Field("password") String password
    );


    // Check the users
    @FormUrlEncoded
    @POST("User/check_user_exist")
    Call<CommonResponseModel> checkMobileExists(@Header("X-API-KEY") String API_KEY, @Field("mobile") String mobile
    );


    // Check Logged Status of a Student
    @FormUrlEncoded
    @POST("User/get_user_logged_status")
    Call<CommonResponseModel> loggedstatus(@Header("X-API-KEY") String API_KEY, @Field("username") String mobile,
                                           @Field("password") String password
    );

    // Check for Expired
    @FormUrlEncoded
    @POST("User/check_user_expired")
    Call<CommonResponseModel> CheckExpiredUser(@Header("X-API-KEY") String API_KEY, @Field("mobile") String mobile
    );

    //Check for Status

    @FormUrlEncoded
    @POST("User/get_user_active_status")
    Call<CommonResponseModel> CheckStatus(@Header("X-API-KEY") String API_KEY, @Field("username") String mobile,
                                          @Field("password") String password);

    //Get question papers
    @FormUrlEncoded
    @POST("Test/get_question_papers")
    Call<TestQuestionpaperModel> getQuestionpapers(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                                   @Field("batch") String batch
    );


    // Register
    @Multipart
    @POST("User/student_signup_new")
    Call<CommonResponseModel> signup(@Header("X-API-KEY") String API_KEY,
                                     @Part("name") RequestBody name,
                                     @Part("mobile") RequestBody mobile,
                                     @Part("address") RequestBody address,
                                     @Part("password") RequestBody password,
                                     @Part("stclass") RequestBody stclass,
                                     @Part MultipartBody.Part image
    );


    //update profile
    @FormUrlEncoded
    @POST("User/update_profile_new")
    Call<CommonResponseModel> update_profile(@Header("X-API-KEY") String API_KEY, @Field("student_id") String student_id, @Field("name") String name, @Field("mobile") String mobile, @Field("address") String address,
                                             @Field("student_class") String student_class, @Field("image") String image);

    //get questions
    @FormUrlEncoded
    @POST("Test/get_questions_new")
    Call<QuizModel> getQuestions(@Header("X-API-KEY") String API_KEY, @Field("qpid") String qpid, @Field("student_id") String student_id,
                                 @Field("qp_date") String qp_date
    );

    //get category question paper

    @FormUrlEncoded
    @POST("Test/get_category_question_papers")
    Call<CategoryModel> categoryQustions(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                         @Field("batch") String batch
    );


    //get check test result
    @FormUrlEncoded
    @POST("Test/check_mock_test_result")
    Call<GettestResultvalModel> check_mock_test_result(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                                       @Field("qpid") String qpid, @Field("userid") String userid,
                                                       @Field("testresult") String testresult);


    //get check if already exists
    @FormUrlEncoded
    @POST("Test/check_mock_test_result_exist")
    Call<CommonResponseModel> check_mock_test_result_exist(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                                           @Field("qpid") String qpid, @Field("userid") String userid,
                                                           @Field("qp_date") String qp_date);


    //get question papers for rank list

    @FormUrlEncoded
    @POST("Test/get_qpapers_for_rank_list")
    Call<TestQuestionpaperModel> get_qpapers_for_rank_list(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                                           @Field("batch") String batch, @Field("qpaper_date") String qpaper_date

    );

    //get mock test ranklist

    @FormUrlEncoded
    @POST("Test/get_mock_test_rank_list")
    Call<TestRanklistModel> mock_test_rank_list(@Header("X-API-KEY") String API_KEY, @Field("student_class") String student_class,
                                                @Field("qpid") String qpid, @Field("qpaper_date") String qpaper_date

    );


}
