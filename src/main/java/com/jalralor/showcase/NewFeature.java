package com.jalralor.showcase;

/**
 * Use to hide works in progress.
 *
 */
public final class NewFeature {

    /**
     * Always returns true as the code stands.
     */
    public static boolean inDevelopment() {

        return true;
    }

}
