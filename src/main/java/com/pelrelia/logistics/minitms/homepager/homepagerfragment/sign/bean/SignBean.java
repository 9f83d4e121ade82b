/*
 * Plain holder for one public string field, Ticket_Key.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.bean;

public class SignBean {
    public String Ticket_Key;
}
