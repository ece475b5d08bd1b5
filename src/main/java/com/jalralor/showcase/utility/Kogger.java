/*
 * Writes debug log lines tagged "Kogger": strings and ints get a trailing space, and booleans read
 * "That was true".
 */
package com.jalralor.showcase.utility;

import android.util.Log;

public class Kogger {

    public static void show(String s){
        Log.d("Kogger",s+" ");
    }

    public static  void show(int i){
        Log.d("Kogger",i+" ");
    }

    public static  void show(Boolean i){
        Log.d("Kogger", "That was "+i);
    }

}
