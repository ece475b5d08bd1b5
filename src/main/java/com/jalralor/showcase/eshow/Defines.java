package com.jalralor.showcase.eshow;

/**
 * These are read at class load, so the server property must be set before the class is first used.
 */
public class Defines {

    // The client's key, sent as CLIENT_KEY and used as client_id in SQL (matches the server stand-in's data).
    public static final String CLIENTKEY_VALUE = "YOUR_CLIENT_KEY";
    // The push sender id, read by KeyKeeper.getSenderId.
    public static final String PROJECT_ID = "123456789012";
    // The bootstrap URL: answers the server base URL as text (the system property "showcase.server" points it at the stand-in).
    public static final String INITIAL_WEB_SERVICES = System.getProperty("showcase.server", "http://localhost:8787") + "/initial";
}
