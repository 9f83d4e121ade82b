package com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.bean;

import java.io.Serializable;

/**
 * 运单的一个步骤 (开单、发货、发车、到车、签收), 运单详情中按时间排列
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String State;            //步骤名称, 如 已开单、已发车
    public String Content;          //步骤说明
    public String Operate_DateTime; //操作时间
    public String File_URL;         //该步骤的照片, 没有照片时为空
}
