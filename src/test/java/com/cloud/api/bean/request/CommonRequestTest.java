package com.cloud.api.bean.request;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.park.common.api.bean.request.PlateRequest;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

/** The JSON body that Retrofit posts for a request bean. */
public class CommonRequestTest {

    @Test
    public void fieldsBecomeTheJsonBody() throws Exception {
        PlateRequest request = new PlateRequest();
        request.setPlateNo("浙A12345");
        request.setPlateColor(1);
        RequestBody body = request.toRequestBody();
        assertEquals("application/json", body.contentType().type() + "/" + body.contentType().subtype());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JsonObject json = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
        assertEquals("浙A12345", json.get("plateNo").getAsString());
        assertEquals(1, json.get("plateColor").getAsInt());
        assertEquals(0, json.get("plateId").getAsLong());
    }
}
