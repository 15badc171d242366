package com.garvalio.lehelper;

/**
 * 推送相关权限常量
 */
public final class PermissionConstants {
    
    /**
     * 推送权限
     */
    public static final class PushPermissions {
        /**
         * JPush消息权限
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "com.garvalio.lehelper.permission.JPUSH_MESSAGE";
        
        /**
         * Push Provider写权限
         */
        public static final String PUSH_PROVIDER_WRITE_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.garvalio.lehelper";
    }
}
