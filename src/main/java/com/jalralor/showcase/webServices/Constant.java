/*
 * Holds string constants; WebService uses WEB_SERVICES and SERVER as its keys into the GLOBAL
 * shared preferences.
 */
package com.jalralor.showcase.webServices;

public class Constant {

    public static final String PUBLIC = "PUBLIC";
    public static final String SERVER = "SERVER";
    public static final String WEB_SERVICES = "WEB_SERVICES";
}
