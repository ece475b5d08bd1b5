/*
 * Returns a random UUID as 36 uppercase characters, including four hyphens.
 */
package com.jalralor.showcase.utility;

import java.util.UUID;

public final class UniqueKeyGenerator {

    public static String getUniqueKey(){return UUID.randomUUID().toString().toUpperCase();}
}
