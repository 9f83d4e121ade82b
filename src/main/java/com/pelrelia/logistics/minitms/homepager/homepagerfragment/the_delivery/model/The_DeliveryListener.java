/*
 * Callback pair for delivery queries: Success receives the reply's data text, Error a message.
 */
package com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.model;

public interface The_DeliveryListener {

    void Success(String str);

    void Error(String str);
}
