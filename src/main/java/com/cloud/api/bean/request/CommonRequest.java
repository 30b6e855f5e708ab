package com.cloud.api.bean.request;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the request beans: its fields become the JSON body that Retrofit posts.
 */
public class CommonRequest {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    public RequestBody toRequestBody() {
        return RequestBody.create(JSON, new Gson().toJson(this));
    }
}
