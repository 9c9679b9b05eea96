/*
 * Rewrites legacy route strings into their current module routes before navigation; one static
 * method checks the path against a fixed chain of rules and returns the first rewrite that
 * applies, or the path unchanged.
 */
package com.quararen.base.utils;

/**
 * @类描述: 将之前路由映射过来的地址做切换,
 * 和路由做一次映射
 */
public class ArouterUtils {


    /**
     * Branches are tried in order and the first match returns; a null path throws on the first
     * equals call.
     */
    public static String mapRoute(String path){
        if (path.equals("xxh://voice.common.com/app/dress")){
            path = "xxh://voice.common.com/userCenter/dress";
            return path;
        } else if (path.contains("xxh://voice.common.com/app/guard")) {
            path = path.replace("xxh://voice.common.com/app/guard", "xxh://voice.common.com/guard/guard");
            return path;
        } else if (path.equals("xxh://voice.common.com/app/identityAuthentication")) {
            path = "xxh://voice.common.com/userCenter/identityAuthentication";
            return path;
        } else if (path.equals("xxh://voice.common.com/app/pwdSetting")) {
            path = "xxh://voice.common.com/userCenter/pwdSetting";
            return path;
        } else if (path.equals("xxh://voice.common.com/mine/phoneBind")) {
            path = "xxh://voice.common.com/userCenter/phoneBind";
            return path;
        } else if (path.equals("xxh://voice.common.com/app/editInfo")) {
            path = "xxh://voice.common.com/userCenter/editInfo";
            return path;
        } else if (path.contains("xxh://voice.common.com/app/userhomepage")) {
            path = path.replace("xxh://voice.common.com/app/userhomepage", "xxh://voice.common.com/userCenter/userhomepage");
            return path;
        } else if (path.equals("xxh://voice.common.com/main/main")) {
            path = "xxh://voice.common.com/app/main";
            return path;
        } else if (path.contains("xxh://voice.common.com/app/nobleCenter")) {
            path = path.replace("xxh://voice.common.com/app/nobleCenter", "xxh://voice.common.com/userCenter/nobleCenter");
            return path;
        }

        return path;
    }

}
