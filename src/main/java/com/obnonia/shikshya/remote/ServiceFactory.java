/*
 * Creates the service interfaces, each bound to its fixed base URL through RetrofitProvider. Every
 * call goes through that provider's single cached Retrofit instance.
 */
package com.obnonia.shikshya.remote;

public class ServiceFactory {

    public static CDSService createCoreService() {
        return RetrofitProvider.createRetrofit("https://school-api.example/CoreApplicationandAPIService-4617993073/api/").create(CDSService.class);
    }

    public static AUTHService createAuthService() {
        return RetrofitProvider.createRetrofit("https://school-api.example/ParentAuthAPI-235245892/api/auth/").create(AUTHService.class);
    }

    /**
     * Both v2 methods return CDSService on the same v2 base URL, so relative paths resolve under
     * api/v2/.
     */
    public static CDSService createV2Service() {

        return RetrofitProvider.createRetrofit("https://school-api.example/CoreApplicationandAPIService-4617993073/api/v2/").create(CDSService.class);
    }

    public static CDSService createV2ServiceAlt() {
        return RetrofitProvider.createRetrofit("https://school-api.example/CoreApplicationandAPIService-4617993073/api/v2/").create(CDSService.class);
    }
}
