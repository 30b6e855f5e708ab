package com.cloud.api.bean.request;

import com.google.gson.Gson;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the request beans: its fields become the JSON body that Retrofit posts.
 */
public class CommonRequest implements Serializable {

    /**
     * The content type of every posted body; OkHttp encodes the JSON text in the UTF-8 charset
     * named here.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    public RequestBody toRequestBody() {
        return toRequestBody(this);
    }

    /**
     * The JSON body of any bean, as the app's client posts it.
     */
    public static RequestBody toRequestBody(Object bean) {
        // A new Gson with default settings on each call, so null fields are left out of the body.
        return RequestBody.create(JSON, new Gson().toJson(bean));
    }
}
