package com.priritix.applock.api;

import m.b.o;

public interface ApiService {

    /**
     * The quoted names are the keys sent to the server; keep them when renaming parameters.
     */
    @m.b.e_2
    @o("apps/Trending_api/gettrending")
    m.b_2<AppListResponse> getTrendingApps(
            @m.b.c_2("app_packagename") String app_packagename
    );

    @m.b.e_2
    @o("apps/ForgetPassword")
    m.b_2<ErrorResponse> forgetPassword(
            @m.b.c_2("email") String email
    );
}
