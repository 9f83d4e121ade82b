/*
 * Holds the page number and page size for a paged request.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.bean;

public class Paging {
    public int page; //当前页
    public int limit; //每页条数
}
