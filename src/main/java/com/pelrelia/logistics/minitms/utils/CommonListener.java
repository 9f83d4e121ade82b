/*
 * Two-callback contract: Success receives a result string, Error a message.
 */
package com.pelrelia.logistics.minitms.utils;

public interface CommonListener {
    void Success(String result);
    void Error(String msg);
}
