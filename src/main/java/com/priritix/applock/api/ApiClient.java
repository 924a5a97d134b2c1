package com.priritix.applock.api;

import m.M;

/**
 * Keeps one lazily built client per endpoint kind, each cached in its own field, so the two can
 * use different base URLs.
 */
public class ApiClient {

    private static M apiClient;
    private static M trendingClient;

    // Each client is built once; the URL passed to later calls is ignored.
    public static M getApiClient(String url) {
        if (apiClient == null) {
            apiClient = new M.a_2()
                    .a(url)
                    .a(m.a.a.a_2.a())
                    .a();
        }
        return apiClient;
    }

    /**
     * Same build-once rule as getApiClient; a later url argument is ignored.
     */
    public static M getTrendingClient(String url) {
        if (trendingClient == null) {
            trendingClient = new M.a_2()
                    .a(url)
                    .a(m.a.a.a_2.a())
                    .a();
        }
        return trendingClient;
    }
}
