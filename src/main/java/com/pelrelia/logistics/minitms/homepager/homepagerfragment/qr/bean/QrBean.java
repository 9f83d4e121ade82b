package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.bean;

/**
 * 上传二维码信息bean
 */

public class QrBean {
    //    {"File_Type":"文件类型（png、jpg等）","License_Img":"base64 二维码","File_Size":"图片大小","File_Name":"文件名"}
    public String File_Type;//	文件类型（png、jpg等）				
    /**
     * Field names mirror the JSON keys in the comment above; License_Img holds the QR image as
     * base64 text.
     */
    public String License_Img;//	base64 二维码				
    public String File_Size;//	图片大小
    public String File_Name;//	文件名
}
