package com.torbero.mgw.api;

import com.torbero.mgw.model.*;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.*;

/**
 * The wedding API. Every signed-in call carries MyPreference.getUserToken() as Authorization.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/login/")
    Call<User> login(@Field("username") String username, @Field("password") String password, @Field("role") int role);

    @FormUrlEncoded
    @POST("api/signup/")
    Call<User> signUp(@Field("first_name") String name, @Field("username") String username,
                      @Field("email") String email, @Field("password") String password, @Field("role") int role);

    @GET("api/user/")
    Call<User> getUser(@Header("Authorization") String token);

    @Multipart
    @POST("api/user/pic/")
    Call<UserProfile> updatePic(@Header("Authorization") String token, @Part MultipartBody.Part photo);

    @POST("api/logout/")
    Call<Void> logout(@Header("Authorization") String token);

    @POST("api/fcm/")
    Call<Void> updateFcm(@Header("Authorization") String token, @Body FcmToken fcmToken);

    @GET("api/wedding/associated/")
    Call<List<Wedding>> getAssociatedWedding(@Header("Authorization") String token);

    @GET("api/wedding/{id}/checklist/")
    Call<List<Checklist>> getChecklist(@Header("Authorization") String token, @Path("id") int weddingId);

    @POST("api/wedding/{id}/checklist/")
    Call<Data> updateChecklist(@Header("Authorization") String token, @Path("id") int weddingId, @Body UpdateChecklist updateChecklist);

    @GET("api/wedding/{id}/budget/")
    Call<BudgetData> myBudget(@Header("Authorization") String token, @Path("id") int weddingId);

    @POST("api/budget/")
    Call<MyBudget> createBudget(@Header("Authorization") String token, @Body MyBudget myBudget);

    // Entry and sign-in
    @FormUrlEncoded
    @PUT("api/user/")
    Call<User> updateUser(@Header("Authorization") String token, @Field("first_name") String name,
                          @Field("email") String email, @Field("gender") String gender, @Field("dob") String dob);

    // Main
    @GET("api/locations/")
    Call<List<Location>> getLocations();

    // Vendors

    // Inspirations

    // Profile

    // Wedding
    @FormUrlEncoded
    @POST("api/wedding/")
    Call<Wedding> createWedding(@Header("Authorization") String token, @Field("title") String title,
                                @Field("location") String location, @Field("date") String date, @Field("role") String role);

    @FormUrlEncoded
    @PUT("api/wedding/{id}/")
    Call<Wedding> updateWedding(@Header("Authorization") String token, @Path("id") int weddingId, @Field("title") String title,
                                @Field("location") String location, @Field("date") String date, @Field("role") String role);

    @FormUrlEncoded
    @POST("api/wedding/join/")
    Call<Wedding> joinWedding(@Header("Authorization") String token, @Field("code") String code);

    @POST("api/wedding/{id}/leave/")
    Call<Data> leaveWedding(@Header("Authorization") String token, @Path("id") int weddingId);

    // Planning

    // Saved and shared

    // Information

    // Vendor side
}
