/*
 * Defines callbacks that receive a reply's Info header and its content map. The base class takes
 * both; the two subclasses check info.code so callers only implement a content-only onSuccess,
 * plus onNotlogin for the login variant.
 */
package com.quasaTec.core;

import com.quasaTec.activity.core.Mess;

import java.util.Map;

//接口回调类，主要获得返回内容
public class ApiResult {
    //返回的info部分
    public static class Info {
        /**
         * The subclasses below compare code as text against fixed strings, so a null code makes
         * equals throw NullPointerException.
         */
        public String code;
        public String msg;//消息内容如（登录成功）
        public String serversion;

        public String toString() {
            return Util.logObject(this);
        }

    }

    public static abstract class baseApiResult {
        public abstract void onSuccess(Info info, Map<String, Object> content);

        public abstract void onError(String code, String mess);
    }

    //对回调类进行二次定制
    public static abstract class oneApiResult extends baseApiResult {

        @Override
        public void onSuccess(Info info, Map<String, Object> content) {
            // Only "100000" reaches onSuccess(content); any other code shows info.msg and never
            // calls onError.
            if (info.code.equals("100000")) {
                onSuccess(content);
            } else {
                Mess.show(info.msg);
            }
        }

        @Override
        public void onError(String code, String mess) {
            Mess.show(mess);
        }

        public abstract void onSuccess(Map<String, Object> content);
    }

    //二次定制的回调类，返回的信息中有登录成功的判断
    public static abstract class loginApiResult extends baseApiResult {
        @Override
        public void onSuccess(Info info, Map<String, Object> content) {
            // Three outcomes: "100000" goes to onSuccess(content), "110025" logs out the current
            // user and then calls onNotlogin, and any other code goes through onError, so an
            // override of onError also sees these codes.
            if (info.code.equals("100000")) {
                onSuccess(content);
            } else if (info.code.equals("110025")) {
                //需要重新登录
                p2pApp.getApp().getCurrentUser().Logout();
                onNotlogin();
            } else {
                onError(info.code, info.msg);
            }
        }

        @Override
        public void onError(String code, String mess) {
            Mess.show(mess);
        }

        /**
         * Holds any caller object; nothing in this class reads it.
         */
        Object tag;

        public void setTag(Object p) {
            tag = p;
        }

        public Object getTag() {
            return tag;
        }

        public abstract void onSuccess(Map<String, Object> content);

        public abstract void onNotlogin();
    }

}
