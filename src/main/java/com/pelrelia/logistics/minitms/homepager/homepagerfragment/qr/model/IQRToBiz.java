/*
 * Contract for uploading a base64 QR image, with the result reported through a CommonListener.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.model;

import com.pelrelia.logistics.minitms.utils.CommonListener;

public interface IQRToBiz {
public void submit(String License_Img, CommonListener Listenter);
}
