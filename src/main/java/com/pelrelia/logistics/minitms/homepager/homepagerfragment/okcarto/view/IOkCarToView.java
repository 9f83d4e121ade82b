/*
 * Screen contract for the arrival form: supplies field values, toggles a wait indicator and shows
 * results.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.view;

public interface IOkCarToView {
    String getLetter_Oid();
    String getArrive_DateTime();
    String getImages();
    String getLicense_Img();
    void show();
    void heid();
    void Error(String str);
    void Success(String str);
}
