/*
 * Declares the backend's calls for Retrofit, each a form-encoded POST to a path relative to the
 * builder's base URL, with the auth token sent as a form field. The two list calls are parsed into
 * lists of LiveclassSchema or ModelRecycler; the plan and payment calls return their body as a
 * String.
 */
package com.belratec.ignitedaspirant.Network;

import com.belratec.ignitedaspirant.initsdk.LiveclassSchema;
import com.belratec.ignitedaspirant.initsdk.ModelRecycler;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    /**
     * Retrofit resolves this relative path against the base URL, which it requires to end in a
     * slash.
     */
    @FormUrlEncoded
    @POST("zoom")
    Call<List<LiveclassSchema>> zoom(@Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("zoom_meetings")
    Call<List<ModelRecycler>> zoom_meetings(@Field("auth_token") String auth_token);

    /**
     * Returns the plans for the course that the given video belongs to.
     */
    @FormUrlEncoded
    @POST("plans_by_auth_token")
    Call<String> plans_by_auth_token(@Field("video_id") String video_id, @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("plans_by_auth_token_subject")
    Call<String> plans_by_auth_token_subject(@Field("subject_id") String subject_id, @Field("auth_token") String auth_token);

    @FormUrlEncoded
    @POST("save_payment_info")
    Call<String> save_payment_info(@Field("auth_token") String auth_token, @Field("course_id") String course_id,
                                   @Field("video_id") String video_id, @Field("package_type") String package_type,
                                   @Field("razorpay_payment_id") String razorpay_payment_id);

    /**
     * Same fields as save_payment_info, with subject_id in place of video_id.
     */
    @FormUrlEncoded
    @POST("save_payment_info_subject")
    Call<String> save_payment_info_subject(@Field("auth_token") String auth_token, @Field("course_id") String course_id,
                                           @Field("subject_id") String subject_id, @Field("package_type") String package_type,
                                           @Field("razorpay_payment_id") String razorpay_payment_id);
}
