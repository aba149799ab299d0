package com.belmedor.areabusassistant.tengzhou;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated from the app manifest. Change the permission there, not here.
         */
        public static final String JPUSH_MESSAGE="com.belmedor.areabusassistant.tengzhou.permission.JPUSH_MESSAGE";
    }
}
