/*
 * A paging request for feedback that carries the content, park id and unique id through chained
 * setters that return this. The park id is a String here, unlike the long used in the other
 * requests.
 */
package com.hikvision.park.common.api.bean.request;

import com.cloud.api.bean.request.CommonPagingRequest;

public class FeedbackListRequest extends CommonPagingRequest {

    private String content;
    private String parkId;
    private String requestType;
    private String recordId;
    private String uniqueId;

    public FeedbackListRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackListRequest setParkId(String parkId) {
        this.parkId = parkId;
        return this;
    }

    public FeedbackListRequest setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }
}
