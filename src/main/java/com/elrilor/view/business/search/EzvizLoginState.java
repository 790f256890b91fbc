/*
 * Three states in declaration order, so EZVIZ_LOGOUT has ordinal 0.
 */
package com.elrilor.view.business.search;

public enum EzvizLoginState {
    EZVIZ_LOGOUT,  //未登录状态
    EZVIZ_LOADING,     //初始化或者登陆中状态
    EZVIZ_LOGIN		   //登陆成功状态

}
