/*
 * Converts between JSON text and the app's beans through one shared Jackson ObjectMapper. Generic
 * helpers map a string to a given class or to an untyped list, or serialize any object. Each of
 * the rest fixes one target type, mostly a bean list given by an anonymous TypeReference. Three of
 * them unwrap a ReturnsParameter envelope first and then parse the JSON held in its data value.
 * Parse failures surface as IOException subclasses for the caller to handle.
 */
package com.pelrelia.logistics.minitms.utils;

import com.pelrelia.logistics.minitms.bean.GoodsBreedBean;
import com.pelrelia.logistics.minitms.bean.ReturnsParameter;
import com.pelrelia.logistics.minitms.bean.region.AreaBean;
import com.pelrelia.logistics.minitms.bean.region.CityBean;
import com.pelrelia.logistics.minitms.bean.region.ProvinceBean;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressDetavalueBean;
import com.pelrelia.logistics.minitms.homepager.companymanage.bean.LogisticsCompanyDataValueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.bean.CarDetaBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.bean.Waybill_detailsBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.bean.HistoryWayBillBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean.InComePayBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.bean.InComePayDetailBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.bean.OrderBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.bean.QRDataValueBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.bean.TransportDetailBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.bean.TransportStatisticsBean;
import com.pelrelia.logistics.minitms.homepager.start_car.bean.Start_CarBean;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtils {

    /**
     * Configured once at class load and shared by every method. JSON fields with no matching bean
     * property are skipped instead of throwing, so extra fields in a response don't fail the
     * parse. Changing this configuration affects every caller.
     */
    public static final ObjectMapper JACKSON_MAPPER = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * T is unchecked and inferred from the assignment, so a target type other than pojoClz fails
     * with ClassCastException at the caller, not here. For example, Constants.RequestData receives
     * parseData(result, DataRequestData.class).
     */
    public static <T> T parseData(String jsonStr, Class<?> pojoClz) throws JsonParseException,JsonMappingException,IOException {
        return (T) JACKSON_MAPPER.readValue(jsonStr, pojoClz);
    }

    /**
     * Raw List.class gives untyped elements: maps for JSON objects, lists for arrays, and strings,
     * numbers or booleans for scalars.
     */
    public static List<?> parseDataForList(String jsonStr) throws JsonParseException,JsonMappingException,IOException {
        return JACKSON_MAPPER.readValue(jsonStr,List.class);
    }

    /**
     * Serializes with the same mapper, so the result is one JSON string of the object's
     * properties.
     */
    public static String toJsonData(Object value) throws JsonGenerationException, JsonMappingException, IOException{
        return JACKSON_MAPPER.writeValueAsString(value);
    }


    /**
     * trim runs before Jackson, so a null input throws NullPointerException instead of a Jackson
     * exception. This envelope parse is also the first step of the unwrapping helpers below.
     */
    public static ReturnsParameter parseReturnsParameter(String jsonStr) throws JsonParseException,JsonMappingException,IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), ReturnsParameter.class);
    }

    public static List<DeliveryBean> parseDeliveryList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        // The anonymous TypeReference keeps the element type at runtime, so entries become
        // DeliveryBean objects instead of maps.
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<DeliveryBean>>() {});
    }

    public static DeliveryBean parseDeliveryBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        // A TypeReference of a plain class reads the same as passing DeliveryBean.class.
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<DeliveryBean>() {});
    }
    public static List<Start_CarBean> parseStart_CarList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<Start_CarBean>>() {});
    }
    public static List<ManageCarBean> parseManageCarBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        // Unlike most helpers here, this passes the string to Jackson untrimmed.
        return JACKSON_MAPPER.readValue(jsonStr, new TypeReference<List<ManageCarBean>>() {});
    }
    public static List<MyAddressDetavalueBean> parseMyAddressDetavalueBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        // Two parses: the response is read as a ReturnsParameter, then the string from
        // getDataValue is parsed as a second JSON document. An envelope whose data value is the
        // text of a two-object array yields a two-element list. A null data value throws
        // NullPointerException at trim.
        ReturnsParameter bean = parseReturnsParameter(jsonStr);
        return JACKSON_MAPPER.readValue(bean.getDataValue().trim(), new TypeReference<List<MyAddressDetavalueBean>>() {});
    }
    public static List<LogisticsCompanyDataValueBean> parseLogisticsCompanyDataValueBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        ReturnsParameter bean = parseReturnsParameter(jsonStr);
        // Same two-stage unwrapping as the address helper, here for company entries.
        return JACKSON_MAPPER.readValue(bean.getDataValue().trim(), new TypeReference<List<LogisticsCompanyDataValueBean>>() {});
    }
    public static List<CarToBean> parseCarToBeanList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<CarToBean>>() {});
    }
    /**
     * Each of these list helpers expects the whole trimmed text to be a JSON array; a top-level
     * object fails with JsonMappingException.
     */
    public static List<ProvinceBean> parseProvinceList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<ProvinceBean>>() {});
    }
    public static List<CityBean> parseCityList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<CityBean>>() {});
    }
    public static List<AreaBean> parseAreaList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<AreaBean>>() {});
    }
    /**
     * Login stores this list application-wide through MiNiTmsApplication.setGoodsBreed.
     */
    public static List<GoodsBreedBean> parseGoodsBreed(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<GoodsBreedBean>>() {});
    }

    /**
     * Maps the whole document to one HistoryWayBillBean rather than a list.
     */
    public static HistoryWayBillBean parseHistoryWayBillBeanList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<HistoryWayBillBean>() {});
    }

    public static TransportStatisticsBean  parseTransportStatisticsBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<TransportStatisticsBean>() {});
    }
    public static List<Waybill_detailsBean>  parseWaybill_detailsList(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<List<Waybill_detailsBean>>() {});
    }


    public static InComePayBean parseInComePayBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<InComePayBean>() {});
    }


    public static List<InComePayDetailBean>  parseInComePayDetailBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        // This helper and the order and QR helpers below pass the string untrimmed.
        return JACKSON_MAPPER.readValue(jsonStr, new TypeReference<List<InComePayDetailBean>>() {});
    }
    public static List<OrderBean> parseOrderBean(String jsonStr)throws JsonGenerationException, JsonMappingException, IOException{
        return JACKSON_MAPPER.readValue(jsonStr, new TypeReference<List<OrderBean>>(){});
    }
    public static CarDetaBean parseCarDetaBean(String jsonStr) throws JsonGenerationException, JsonMappingException, IOException {
        return JACKSON_MAPPER.readValue(jsonStr.trim(), new TypeReference<CarDetaBean>(){});
    }
    public static QRDataValueBean parseQRDataValueBean(String jsonStr)throws JsonGenerationException, JsonMappingException, IOException{
        return JACKSON_MAPPER.readValue(jsonStr,new TypeReference<QRDataValueBean>(){});
    }

    /**
     * Same two-stage unwrapping as the address helper: the envelope's data value holds the
     * transport detail array.
     */
    public static List<TransportDetailBean>parseTransportDetailBean(String jsonStr)throws JsonGenerationException, JsonMappingException, IOException{
        ReturnsParameter bean = parseReturnsParameter(jsonStr);
        return JACKSON_MAPPER.readValue(bean.getDataValue().trim(), new TypeReference<List<TransportDetailBean>>() {});
    }
}
