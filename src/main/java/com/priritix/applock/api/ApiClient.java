/*
 * Builds and caches two Retrofit instances, one for the general API and one for trending data,
 * each with a Gson converter so replies map onto the classes in this package. Every later call
 * returns the same cached instance.
 */
package com.priritix.applock.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit apiClient;
    private static Retrofit trendingClient;

    // Each client is built once; the URL passed to later calls is ignored.
    public static Retrofit getApiClient(String url) {
        if (apiClient == null) {
            apiClient = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return apiClient;
    }

    /**
     * Kept apart from apiClient so that the two clients can hold different base URLs.
     */
    public static Retrofit getTrendingClient(String url) {
        if (trendingClient == null) {
            trendingClient = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return trendingClient;
    }
}
