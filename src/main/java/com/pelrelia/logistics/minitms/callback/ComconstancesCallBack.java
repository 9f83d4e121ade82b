/*
 * Callback that receives a result object, either on its own or with a type string the receiver can
 * branch on.
 */
package com.pelrelia.logistics.minitms.callback;

public interface ComconstancesCallBack {
    void onComconstances(Object obj);
    void onComconstancesByTag(Object obj,String type);
}
