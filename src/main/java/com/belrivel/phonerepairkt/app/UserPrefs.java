/*
 * Persists login and account data in two private SharedPreferences files: userinfo for the session
 * and myinfo for remembered credentials. On logout it clears the session together with
 * MyApplication's static user fields. Every method opens its file through the stored Context, so
 * only the Context constructor yields a usable instance. Writes use commit, which blocks until the
 * data is stored and returns whether that succeeded.
 */
package com.belrivel.phonerepairkt.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息存储
 */
public class UserPrefs {

    /**
     * Stays null after the no-arg constructor, in which case every method throws
     * NullPointerException at getSharedPreferences.
     */
    private Context context;

    public UserPrefs() {
    }

    public UserPrefs(Context context) {
        super();
        this.context = context;
    }

    /**
     * 保存用户登录信息
     */
    public boolean saveLoginInfo(String loginFlag, int id, String name) {
        SharedPreferences prefs = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Writes only loginflag, id, name and isMemory, so tel, username and password keep
        // whatever an earlier saveUserInfo stored.
        editor.putString("loginflag", loginFlag);
        editor.putInt("id", id);
        editor.putString("name", name);
        editor.putString("isMemory", "yes");
        return editor.commit();


    }
    //保存用户信息
    public boolean saveUserInfo(String loginFlag, int id, String name,String tel,String username,String password) {
        SharedPreferences prefs = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("loginflag", loginFlag);
        editor.putInt("id", id);
        editor.putString("name", name);
        editor.putString("tel", tel);
        editor.putString("username", username);
        editor.putString("password", password);
        // Both save methods set isMemory to yes; getLoginInfo returns an empty string for it until
        // one of them has run.
        editor.putString("isMemory", "yes");
        return editor.commit();
    }

    //获取用户登录信息
    public Map<String, Object> getLoginInfo() {
        Map<String, Object> loginMap = new HashMap<String, Object>();
        SharedPreferences prefs = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        String loginflag = prefs.getString("loginflag", "");
        // Missing keys come back as an empty string for the String fields and 0 for id. The id is
        // stored in the map as a boxed Integer, so readers must cast it to that type.
        int id = prefs.getInt("id", 0);
        String name = prefs.getString("name", "");
        String tel = prefs.getString("tel", "");
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");
        String isMemory = prefs.getString("isMemory", "");
        loginMap.put("loginflag", loginflag);
        loginMap.put("id", id);
        loginMap.put("name", name);
        loginMap.put("tel", tel);
        loginMap.put("username", username);
        loginMap.put("password", password);
        loginMap.put("isMemory", isMemory);
        return loginMap;
    }

    //退出登录时调用
    public void clearLoginInfo() {
        SharedPreferences prefs = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        // Only the userinfo file is cleared; what saveAccount wrote to myinfo survives logout.
        prefs.edit().clear().commit();
        //清空静态变量（用户信息）
        MyApplication.loginUser = null;
        MyApplication.userId = 0;
        MyApplication.isLogin = false;
        MyApplication.userName = "";
        MyApplication.userTel = "";
    }

    /** 保存账号密码 */
    public boolean saveAccount(String username, String password) {
        // A separate file from userinfo, so clearLoginInfo leaves these values in place.
        SharedPreferences prefs = context.getSharedPreferences("myinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        return editor.commit();
    }

    /** 获取账号密码 */
    public Map<String, Object> getAccount() {
        Map<String, Object> loginMap = new HashMap<String, Object>();
        SharedPreferences prefs = context.getSharedPreferences("myinfo",
                Context.MODE_PRIVATE);
        // An empty string is returned for either value if it was never saved.
        String username =prefs.getString("username","");
        String password = prefs.getString("password","");
        loginMap.put("username", username);
        loginMap.put("password", password);
        return loginMap;
    }
}
