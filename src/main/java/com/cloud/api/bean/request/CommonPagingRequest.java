package com.cloud.api.bean.request;

/**
 * Base of the request beans of paged lists.
 */
public class CommonPagingRequest extends CommonRequest {
}
