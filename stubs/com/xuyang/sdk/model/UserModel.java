// Stand-in for the XY user centre SDK (sign-in and billing): the signed-in account. A caller sets
// uid and token (the player's account); GameSDK.login marks it logged in.
package com.xuyang.sdk.model;

public class UserModel {

    private static UserModel instance;

    private String uid;
    private String token;
    private String smallUid;
    private String smallToken;
    private String new_user;
    private boolean login;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSmallUid() {
        return smallUid;
    }

    public void setSmallUid(String smallUid) {
        this.smallUid = smallUid;
    }

    public String getSmallToken() {
        return smallToken;
    }

    public void setSmallToken(String smallToken) {
        this.smallToken = smallToken;
    }

    public String getNew_user() {
        return new_user;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
