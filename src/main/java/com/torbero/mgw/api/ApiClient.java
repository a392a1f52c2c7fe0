package com.torbero.mgw.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService. The base URL is the system property "mgw.api.url", so a run or a
 * test can point the app at a server on this machine.
 */
public class ApiClient {

    private static final String BASE_URL = "https://api.wedding-app.example/";

    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("mgw.api.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
