/*
 * Holds the file name, thumbnail URL and full image URL of an uploaded image as public fields, in
 * the shape of the JSON example below.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.bean;

/**
 * 获取图片地址bean
 */

public class QRDataValueBean {
    //    {"File_Name":"xxxx","File_URL":"xxxxx","File_ZIPURL":"xxxxx"}
    public String File_Name;//	图片名称				
    public String File_URL;//	缩略图				
    public String File_ZIPURL;//	原图							
}
