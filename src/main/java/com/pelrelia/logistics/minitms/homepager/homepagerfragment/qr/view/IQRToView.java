/*
 * Screen contract driven by the QR presenter: a wait indicator, result callbacks and the image
 * text to upload.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.view;

public interface IQRToView {
    public void show();
    public void heid();
    public void Error(String str);
    public void Success(String str);
    public String getLicense_Img();
    public String getImages();
}
