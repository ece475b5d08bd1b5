/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.jalralor.showcase.webServices;

public class Cloud {

}
