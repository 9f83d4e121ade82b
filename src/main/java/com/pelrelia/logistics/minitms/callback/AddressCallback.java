/*
 * Passes MyAddressBean objects to a single AddressBiz held in a static field. Every instance from
 * getCallback shares that receiver, and setCallback must run before addAddressBiz.
 */
package com.pelrelia.logistics.minitms.callback;

import com.pelrelia.logistics.minitms.callback.biz.AddressBiz;
import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressBean;

public class AddressCallback {

    private static AddressBiz  mbiz ;

    public  static AddressCallback getCallback(){
        return new AddressCallback();
    }

    public static  void  setCallback(AddressBiz biz){
        mbiz = biz ;
    }

    public void addAddressBiz(MyAddressBean obj){
        mbiz.add(obj);
    }
}
