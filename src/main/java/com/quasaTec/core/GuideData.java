/*
 * Keeps one-way "already shown" flags for the boot, home and borrow guides in the private
 * preference file "info". init must run before any other call, because sp is null until then.
 */
package com.quasaTec.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

//引导，是否已经弹出界面
public class GuideData {
    SharedPreferences sp;

    public void init(Activity act) {
        sp = act.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    public boolean isBoot() {
        return isName("boot");
    }

    public void setBoot() {
        setName("boot");
    }

    public boolean isHome() {
        return isName("home");
    }

    public void setHome() {
        setName("home");
    }

    public boolean isBorrow() {
        return isName("borrow");
    }

    public void setBorrow() {
        setName("borrow");
    }

    /**
     * Only ever writes true, so a flag stays set once set; commit writes synchronously and its
     * result is ignored.
     */
    void setName(String name) {
        Editor editor = sp.edit();
        editor.putBoolean(name, true);
        editor.commit();
    }

    /**
     * Keys never set read as false.
     */
    boolean isName(String name) {
        return sp.getBoolean(name, false);
    }
}
