/*
 * Receiver for AddressCallback; add gets each MyAddressBean passed through addAddressBiz.
 */
package com.pelrelia.logistics.minitms.callback.biz;

import com.pelrelia.logistics.minitms.homepager.address.bean.MyAddressBean;

public interface AddressBiz {

    public  void add(MyAddressBean adressBean);

}
