/*
 * Same shape as CommonListener: Success gets a result string, Error a message.
 */
package com.pelrelia.logistics.minitms.utils;

public interface Forgot_PasswordListener {
    void Success(String result);
    void Error(String msg);

}
