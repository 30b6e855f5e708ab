/*
 * A page of a backend list as Gson fills it: the items, this page's number and the count of pages,
 * read through getters only.
 */
package app.network.bean;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * One page of a list the backend returns.
 */
public class DataBean<T> extends BaseBean {

    /**
     * Gson leaves this null when the JSON has no list.
     */
    private List<T> list;
    private int pageNo;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
