/*
 * Holds only a Serial_Oid string, which stays null until it is assigned.
 */
package com.pelrelia.logistics.minitms.homepager.address.bean;

public class DeleteMyAddressBean
{
    public String Serial_Oid;//地址主键
}
