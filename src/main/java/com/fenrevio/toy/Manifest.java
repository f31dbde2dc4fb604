/*
 * Exposes the app's JPush message permission name as a string constant.
 */
package com.fenrevio.toy;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.fenrevio.toy.permission.JPUSH_MESSAGE";
    }
}
