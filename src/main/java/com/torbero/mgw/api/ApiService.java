/*
 * Declares the app's REST calls for Retrofit, which builds the implementation; each method returns
 * a Call the caller must enqueue or execute. The token is passed per call as an explicit
 * Authorization argument, and methods without that argument go out with no such header.
 * @FormUrlEncoded methods send their @Field values as a form body, @Body methods send a model
 * serialised by the converter ApiClient installs, and each {name} segment is filled from the
 * matching @Path argument.
 */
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

    /**
     * The role travels as a form field alongside the credentials; signUp sends the same fields
     * plus name and email.
     */
    @FormUrlEncoded
    @POST("api/login/")
    Call<User> login(@Field("username") String username, @Field("password") String password, @Field("role") int role);

    @FormUrlEncoded
    @POST("api/signup/")
    Call<User> signUp(@Field("first_name") String name, @Field("username") String username,
                      @Field("email") String email, @Field("password") String password, @Field("role") int role);

    @GET("api/user/")
    Call<User> getUser(@Header("Authorization") String token);

    /**
     * Multipart with a single part; the caller's MultipartBody.Part carries its own form name and
     * file name, so none is given here.
     */
    @Multipart
    @POST("api/user/pic/")
    Call<UserProfile> updatePic(@Header("Authorization") String token, @Part MultipartBody.Part photo);

    /**
     * Call<Void> means any response body is dropped; success shows only in the status code.
     */
    @POST("api/logout/")
    Call<Void> logout(@Header("Authorization") String token);

    /**
     * FcmToken is serialised by the Gson converter set in ApiClient.
     */
    @POST("api/fcm/")
    Call<Void> updateFcm(@Header("Authorization") String token, @Body FcmToken fcmToken);

    @GET("api/wedding/associated/")
    Call<List<Wedding>> getAssociatedWedding(@Header("Authorization") String token);

    /**
     * weddingId fills {id}; for 7 the request goes to api/wedding/7/checklist/, the same path
     * updateChecklist posts to.
     */
    @GET("api/wedding/{id}/checklist/")
    Call<List<Checklist>> getChecklist(@Header("Authorization") String token, @Path("id") int weddingId);

    @POST("api/wedding/{id}/checklist/")
    Call<Data> updateChecklist(@Header("Authorization") String token, @Path("id") int weddingId, @Body UpdateChecklist updateChecklist);

    @GET("api/wedding/{id}/budget/")
    Call<BudgetData> myBudget(@Header("Authorization") String token, @Path("id") int weddingId);

    @POST("api/budget/")
    Call<MyBudget> createBudget(@Header("Authorization") String token, @Body MyBudget myBudget);

    @FormUrlEncoded
    @PUT("api/user/")
    Call<User> updateUser(@Header("Authorization") String token, @Field("first_name") String name,
                          @Field("email") String email, @Field("gender") String gender, @Field("dob") String dob);

    /**
     * Takes no Authorization header, so locations can be fetched without a token.
     */
    @GET("api/locations/")
    Call<List<Location>> getLocations();

    @GET("api/vendor/category/")
    Call<List<VendorCategory>> getVendorCategories(@Query("city") int city);

    /**
     * maxPrice is a boxed Float, and Retrofit leaves out a query parameter whose value is null, so
     * passing null sends no max_price; the primitive parameters are always sent.
     */
    @GET("api/vendor/")
    Call<List<Vendor>> getVendors(@Query("category") int category, @Query("subcategory") int subcategory, @Query("city") int city,
                                  @Query("min_price") float minPrice, @Query("max_price") Float maxPrice, @Query("rating") float rating);

    @GET("api/vendor/{id}/")
    Call<Vendor> getVendor(@Header("Authorization") String token, @Path("id") int id, @Query("wedding") int weddingId);

    /**
     * Two path arguments: id picks the vendor and list fills the last segment, so this one method
     * posts to different lists; Retrofit URL-encodes both values.
     */
    @FormUrlEncoded
    @POST("api/vendor/{id}/{list}/")
    Call<Data> saveVendor(@Header("Authorization") String token, @Path("id") int id, @Path("list") String list, @Field("wedding") int weddingId);

    @FormUrlEncoded
    @PUT("api/review/{id}/")
    Call<Data> updateReview(@Header("Authorization") String token, @Path("id") int id, @Field("rating") float rating, @Field("review") String review);

    @POST("api/quote/")
    Call<Data> sendQuote(@Header("Authorization") String token, @Body Quote quote);

    @GET("api/inspirations/")
    Call<Inspiration> getInspirations();

    @GET("api/idea/category/{id}/")
    Call<List<Idea>> getIdeas(@Path("id") int categoryId);

    @GET("api/blog/category/{id}/")
    Call<List<Blog>> getBlogs(@Path("id") int categoryId);

    @GET("api/idea/{id}/")
    Call<Idea> getIdea(@Path("id") int id);

    @GET("api/blog/{id}/")
    Call<Blog> getBlog(@Path("id") int id);

    @GET("api/trendy-design/{id}/")
    Call<TrendyDesign> getTrendyDesign(@Path("id") int id);

    /**
     * The new number is sent under the field name username.
     */
    @FormUrlEncoded
    @POST("api/user/phone/")
    Call<User> changePhone(@Header("Authorization") String token, @Field("username") String phone);

    @FormUrlEncoded
    @POST("api/user/password/")
    Call<Data> setPassword(@Header("Authorization") String token, @Field("password") String password);

    /**
     * Same path as setPassword; a PUT with old and new passwords changes it, while a POST with one
     * password sets it.
     */
    @FormUrlEncoded
    @PUT("api/user/password/")
    Call<Data> changePassword(@Header("Authorization") String token, @Field("old_password") String oldPassword,
                              @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("api/wedding/")
    Call<Wedding> createWedding(@Header("Authorization") String token, @Field("title") String title,
                                @Field("location") String location, @Field("date") String date, @Field("role") String role);

    /**
     * Takes the same form fields as createWedding plus the wedding id in the path.
     */
    @FormUrlEncoded
    @PUT("api/wedding/{id}/")
    Call<Wedding> updateWedding(@Header("Authorization") String token, @Path("id") int weddingId, @Field("title") String title,
                                @Field("location") String location, @Field("date") String date, @Field("role") String role);

    @FormUrlEncoded
    @POST("api/wedding/join/")
    Call<Wedding> joinWedding(@Header("Authorization") String token, @Field("code") String code);

    @POST("api/wedding/{id}/leave/")
    Call<Data> leaveWedding(@Header("Authorization") String token, @Path("id") int weddingId);

    /**
     * kind becomes the whole segment after api/, so different saved lists share this one method.
     */
    @GET("api/{kind}/")
    Call<List<SavedVendor>> getSaved(@Header("Authorization") String token, @Path("kind") String kind);

    @GET("api/wedding/{id}/{kind}/")
    Call<List<SavedVendor>> getWeddingSaved(@Header("Authorization") String token, @Path("id") int weddingId, @Path("kind") String kind);

    /**
     * Deletes the entry addressed by kind and id; any response body is ignored.
     */
    @DELETE("api/{kind}/{id}/")
    Call<Void> removeSaved(@Header("Authorization") String token, @Path("kind") String kind, @Path("id") int id);

    @GET("api/wedding/{id}/rsvp/")
    Call<List<Rsvp>> getRsvps(@Header("Authorization") String token, @Path("id") int weddingId);

    @FormUrlEncoded
    @POST("api/wedding/{id}/rsvp/")
    Call<Data> sendRsvp(@Header("Authorization") String token, @Path("id") int weddingId,
                        @Field("count") int count, @Field("message") String message);

    @GET("api/promotions/")
    Call<List<Promotion>> getPromotions();

    @GET("api/promotions/{id}/")
    Call<Promotion> getPromotion(@Path("id") int id);

    @GET("api/vendor/me/")
    Call<Vendor> getMyVendor(@Header("Authorization") String token);

    @GET("api/vendor/me/quotes/")
    Call<List<Quote>> getQuotes(@Header("Authorization") String token);

    @Multipart
    @POST("api/vendor/me/photo/")
    Call<Vendor> addVendorPhoto(@Header("Authorization") String token, @Part MultipartBody.Part photo);

    /**
     * The photo to remove is named by the photo query parameter, and the response is parsed as a
     * Vendor.
     */
    @DELETE("api/vendor/me/photo/")
    Call<Vendor> removeVendorPhoto(@Header("Authorization") String token, @Query("photo") String photo);
}
