/*
 * Holds app-wide settings and shared state in static fields: a base server address read from a
 * system property, endpoint URLs built by appending service paths to it, fixed string keys, and
 * integer result codes. It also keeps mutable state that any class can read or overwrite: a user
 * phone string, one request envelope, a map of selected deliveries and a last-click timestamp.
 * Whatever was last written is what the next reader sees, and nothing here synchronizes access.
 */
package com.pelrelia.logistics.minitms;

import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;

import java.util.HashMap;
import java.util.Map;

public class Constants {
	/**
	 * Read once, when the class is first loaded, and every endpoint constant below is built by
	 * plain concatenation onto it. A custom value must therefore end with a slash, as the default
	 * does, or "BaseService/LogOn" would be glued onto the port. Setting the property after
	 * Constants has loaded changes no endpoint.
	 */
	public static final String URL = System.getProperty("minitms.url", "https://minitms.example:13040/");

    /**
     * Fixed string keys; code that reads them matches on these literal values, so changing a value
     * breaks any lookup that uses the old one.
     */
    public static final String FAHUO_TAG = "Fahuo";
    public static final String SHOUHUO_TAG = "Shouhuo";
    public static final String   updata="updata";
    /**
     * Not final and null until some code assigns it; it is a separate field from User_Tel on
     * RequestData, so the two can hold different values.
     */
    public static String User_Tel ;
    //城市名称
    public static final String CityName ="CityName";
    public static final String ProvinceName ="ProvinceName";
    public static final String  Region_TAG="RegionTAG";


    public static  final String    commonConsignee="commonConsignee";
    public static  final  String    commonConsigneeOne="commonConsigneeOne";
    public static  final  String    commonConsigneetwo="commonConsigneetwo";

    //登陆接口
    public static final String Login = URL + "BaseService/LogOn";
    //重置密码接口
    public static final String ResetPassword = URL + "BaseService/ResetPassword";
    //获取验证码
    public static final String GetVerifyCode = URL + "BaseService/GetVerifyCode";
    //退出接口
    public static final String LogOut = URL + "BaseService/LogOut";
    //修改密码
    public static final String UpdatePassword = URL + "BaseService/UpdatePassword";
    //获取运单信息接口
    public static final String GetOrder = URL + "OrderService/GetOrder";
    //获取运单报表接口
    public static final String GetOrderReport = URL + "OrderService/GetOrderReport";
    //获取车辆接口
    public static final String GetCars = URL + "BaseService/GetCars";
    //添加车辆接口
    public static final String AddCar = URL + "BaseService/AddCar";
    //修改接口
    public static final String UpdateCar = URL + "BaseService/UpdateCar";
    //删除接口
    public static final String DeleteCar = URL + "BaseService/DeleteCar";

    //获取联系人接口
    public static final String GetContacts = URL + "BaseService/GetContacts";
    //添加接口
    public static final String AddContact = URL + "BaseService/AddContact";
    //修改接口
    public static final String UpdateContact = URL + "BaseService/UpdateContact";
    //删除接口
    public static final String DeleteContact = URL + "BaseService/DeleteContact";

    //获取承运公司接口
    public static final String GetLogisticsCompanys = URL + "BaseService/GetLogisticsCompanies";
    //添加接口
    public static final String AddLogisticsCompany = URL + "BaseService/AddLogisticsCompany";
    //修改接口
    public static final String UpdateLogisticsCompany = URL + "BaseService/UpdateLogisticsCompany";
    //删除接口
    public static final String DeleteLogisticsCompany = URL + "BaseService/DeleteLogisticsCompany";


    //配货车辆查看接口
    public static final String GetTransport = URL + "TransportService/GetTransport";
    //配货车辆到站接口
    public static final String ArriveCar = URL + "TransportService/ArriveCar";
    //配货车辆取消接口
    public static final String CancelCar = URL + "TransportService/CancelCar";

    //货物品名接口
    public static final String GetGoodsBreed = URL + "OrderService/GetGoodsBreed";
    //新开单接口
    public static final String NewOrder = URL + "OrderService/NewOrder";
    //更新运单
    public static final String UpdateOrder = URL + "OrderService/UpdateOrder";
    //删除运单
    public static final String DeleteOrder = URL + "OrderService/DeleteOrder";
    //运单发货
    public static final String DeliverOrder = URL + "OrderService/DeliverOrder";
    //运单取消发货
    public static final String UnDeliverOrder = URL + "OrderService/UnDeliverOrder";

    //创建配货单
    public static final String CreateTransport = URL + "TransportService/CreateTransport";
    //删除配货单
    public static final String DeleteTransport = URL + "TransportService/DeleteTransport";
    //上传二维码
    public static final String UploadQRCode = URL + "BaseService/UploadQRCode";
    //下载二维码
    public static final String DownloadQRCode = URL + "BaseService/DownloadQRCode";
    //配货单删除单号
    public static final String DaleteTransportTicket = URL + "TransportService/DaleteTransportTicket";
    //车业务运力查询
    public static final String  GetCapacity= URL +"StatisticsService/GetCapacity";
    /**
     * 车业务查询运力详情
     */
    public  static  final  String  GetCapacityDetail=URL +"StatisticsService/GetCarDetail";


    /**
     * A single envelope shared by the whole process; setting a field here changes what every later
     * request built from it carries.
     */
    public static DataRequestData RequestData = new DataRequestData();


    /**
     * A plain HashMap with no locking, keyed by integer; putting a key that is already present
     * replaces the earlier DeliveryBean.
     */
    public static   Map<Integer,DeliveryBean>  selectedDeliveries=  new HashMap<Integer, DeliveryBean>();

    /**
     * Codes 4 through 8 are distinct values compared by number; any new code must not reuse one of
     * them.
     */
    public static final int Request_Success = 4;
    public static final int Request_Fail = 5;
    public static final int Request_AddSuccess = 6;
    public static final int Request_AddFail = 7;
    public static final int Request_Delete = 8;
    /**
     * Mutable and 0 until first assigned.
     */
    public static long lastClickTime;
}
