package com.elrilor.view.business.search;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface LoginStateListener {
    /**
     * 登陆状态的改变
     * @param loginState 登陆状态
     */
    void onLoginStateChanged(EzvizLoginState loginState);
}
