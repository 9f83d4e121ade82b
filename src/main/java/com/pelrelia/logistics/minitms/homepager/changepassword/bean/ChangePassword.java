/*
 * Plain data holder for a password change: the new password, the current one and a phone number.
 */
package com.pelrelia.logistics.minitms.homepager.changepassword.bean;

public class ChangePassword
{
    public String User_New_Pwd;
    public String User_Pwd;
    public String User_Tel;
}
