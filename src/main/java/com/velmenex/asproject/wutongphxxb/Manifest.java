/*
 * Holds permission name strings as compile-time constants in a nested class, so other code can
 * refer to them by field instead of repeating the literals.
 */
package com.velmenex.asproject.wutongphxxb;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE="com.velmenex.asproject.wutongphxxb.permission.JPUSH_MESSAGE";
        /**
         * Unlike the other three, this value uses an andpermission path segment rather than
         * permission.
         */
        public static final String bridge="com.velmenex.asproject.wutongphxxb.andpermission.bridge";
        public static final String MIPUSH_RECEIVE="com.velmenex.asproject.wutongphxxb.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.velmenex.asproject.wutongphxxb.permission.PROCESS_PUSH_MSG";
    }
}
