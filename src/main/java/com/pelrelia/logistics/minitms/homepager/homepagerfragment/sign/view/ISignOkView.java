/*
 * Sign-off screen contract: loading and result callbacks, plus getters supplying each field
 * SignPresenter passes to the submit request.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.view;

public interface ISignOkView {
    void showLoading();

    void hideLoading();

    void Error(String error);

    void Success(String m);

    String getTicket_Key();

    String getDeliver_Name();

    String getDeliver_DateTime();

    String getFile_Type();

    String getFile_Size();

    String getFile_Name();

    String getLicense_Img();
}
