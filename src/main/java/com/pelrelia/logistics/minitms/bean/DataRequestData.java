/*
 * Request envelope serialized with Jackson 1.x annotations. Each private field carries an explicit
 * JSON key written with the same capitalization, so the wire names stay fixed even though the
 * accessor names differ. It holds two ints for paging, a boolean flag, and string fields including
 * a Data payload. Constants keeps one shared instance of it.
 */
package com.pelrelia.logistics.minitms.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class DataRequestData {
    /**
     * Reached through two accessor pairs, isZip/setZip and isIsZip/setIsZip; both pairs read and
     * write this same field.
     */
    @JsonProperty("IsZip")
    private boolean IsZip;

    @JsonProperty("IsAutoNo")
    private String IsAutoNo;

    /**
     * Limit and Page are primitive ints, so they are sent as 0 when never set.
     */
    @JsonProperty("Limit")
    private int Limit;

    @JsonProperty("Page")
    private int Page;

    @JsonProperty("Serial_Oid")
    private String Serial_Oid;

    @JsonProperty("User_Key")
    private String User_Key;

    @JsonProperty("Token")
    private String Token;

    @JsonProperty("Company_Oid")
    private String Company_Oid;

    @JsonProperty("UserType_Oid")
    private String UserType_Oid;

    /**
     * A String, so any structured payload must be turned into text before it is set here.
     */
    @JsonProperty("Data")
    private String Data;

    @JsonProperty("User_Tel")
    private String User_Tel;

    public String getUser_Tel() {
        return User_Tel;
    }

    public void setUser_Tel(String user_Tel) {
        User_Tel = user_Tel;
    }


    public boolean isZip() {
        return IsZip;
    }

    public void setZip(boolean zip) {
        IsZip = zip;
    }


    public String getIsAutoNo() {
        return IsAutoNo;
    }

    public void setIsAutoNo(String isAutoNo) {
        IsAutoNo = isAutoNo;
    }

    public int getLimit() {
        return Limit;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }


    public boolean isIsZip() {
        return IsZip;
    }

    public void setIsZip(boolean isZip) {
        IsZip = isZip;
    }

    public String getSerial_Oid() {
        return Serial_Oid;
    }

    public void setSerial_Oid(String serial_Oid) {
        Serial_Oid = serial_Oid;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUser_Key() {
        return User_Key;
    }

    public void setUser_Key(String user_Key) {
        User_Key = user_Key;
    }

    public String getCompany_Oid() {
        return Company_Oid;
    }

    public void setCompany_Oid(String company_Oid) {
        Company_Oid = company_Oid;
    }

    public String getUserType_Oid() {
        return UserType_Oid;
    }

    public void setUserType_Oid(String userType_Oid) {
        UserType_Oid = userType_Oid;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
