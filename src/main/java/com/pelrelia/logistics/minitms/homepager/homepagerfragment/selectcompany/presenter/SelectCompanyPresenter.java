/*
 * Sends a vehicle-dispatch request for the screen behind ISelectCompanyView. The_delivery first
 * shows the view's progress indicator, then reads every request field from the view and hands them
 * to the SelectCompanyBiz made in the constructor. Both callback branches dismiss the indicator
 * before reporting, so the view gets one Success or one Error for each reply.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.presenter;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.model.ISelectCompanyBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.model.SelectCompanyBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.view.ISelectCompanyView;
import com.pelrelia.logistics.minitms.utils.CommonListener;

public class SelectCompanyPresenter {
    private ISelectCompanyView view;
    private ISelectCompanyBiz biz;

    public SelectCompanyPresenter(ISelectCompanyView view) {
        this.view = view;
        biz = new SelectCompanyBiz();
    }

    /**
     * 发车
     */
    public void The_delivery() {
        view.show();
        biz.The_delivery(view.getDriver(), view.getLetter_Type_Oid(), view.getShuttle_Fee(),
                view.getThreeOrg_Key(), view.getDriver_Tel(),view.getFile_Type(),view.getFile_Size(),view.getFile_Name(),view.getLicense_Img(),view.getAll_Ticket_No(), new CommonListener() {
            @Override
            public void Success(String message) {
                view.dismiss();
                // The server's message is ignored here; the view always gets this fixed "goods
                // sent" text.
                view.Success("货物已成功发出");
            }

            @Override
            public void Error(String message) {
                view.dismiss();
                view.Error(message);
            }
        });
    }
}
