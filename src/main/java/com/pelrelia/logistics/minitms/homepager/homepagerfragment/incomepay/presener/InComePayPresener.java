/*
 * Connects an InComePayView to the income/pay model. select reads the start time, end time and
 * near-date from the view at call time and passes them to InComePayBiz. A successful reply is
 * parsed into an InComePayBean before the view sees it, and error messages are passed through
 * unchanged.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.presener;

import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.bean.InComePayBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.model.IInComePayToBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.model.InComePayBiz;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.view.InComePayView;
import com.pelrelia.logistics.minitms.utils.CommonListener;
import com.pelrelia.logistics.minitms.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class InComePayPresener {
    private InComePayView view;
    private IInComePayToBiz biz;

    public InComePayPresener(InComePayView view) {
        this.view = view;
        // The model is always the concrete InComePayBiz; there is no way to supply another
        // IInComePayToBiz.
        biz = new InComePayBiz();
    }

    /**
     * view.show() is called once up front, and view.hide() is called before each Success or Error
     * that reaches the view.
     */
    public void select() {
        view.show();
        biz.IInComePay(view.getStarTime(), view.getEndTime(), view.getNearDate(), new CommonListener() {
            @Override
            public void Success(String data) {
                try {
                    // If parsing throws, only a trace is printed: hide() and neither view result
                    // method is called.
                    InComePayBean Bean = JsonUtils.parseInComePayBean(data);
                    // The bean is parsed before hide() runs, so a parse failure leaves the view in
                    // its shown state.
                    InComePayPresener.this.view.hide();
                    InComePayPresener.this.view.Success(Bean);

                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String message) {
                // Error text comes either from the model's own messages or from the server, and it
                // is shown exactly as received.
                InComePayPresener.this.view.hide();
                InComePayPresener.this.view.Error(message);
            }
        });
    }
}
