/*
 * Callback for company selection data, delivered either on its own or with a type string the
 * receiver can branch on.
 */
package com.pelrelia.logistics.minitms.callback;

public interface SelectCompanyCallback {
    void onSelectCompanyData(Object obj);
    void onSelectCompanyTag(Object obj,String type);
}
