/*
 * Declares the form-encoded POST calls made through a Retrofit client. One posts a package name
 * and returns an AppListResponse of trending apps; the other posts an email to the forgot-password
 * route.
 */
package com.priritix.applock.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("apps/Trending_api/gettrending")
    Call<AppListResponse> getTrendingApps(
            @Field("app_packagename") String packageName
    );

    @FormUrlEncoded
    @POST("apps/ForgetPassword")
    Call<ForgotPasswordResponse> forgetPassword(
            @Field("email") String email
    );
}
