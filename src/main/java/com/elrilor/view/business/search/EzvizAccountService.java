package com.elrilor.view.business.search;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.elrilor.view.business.cas.ServerInfoWrapper;
import com.elrilor.view.business.cas.UserInfoWrapper;

/**
 * 萤石云账号服务
 */
public interface EzvizAccountService {
    /**
     * 发送验证码
     *
     * @param country          国家码
     * @param phone            手机号码
     * @param account          账号
     * @param type             验证码类型
     */
    boolean getVerifyCode(String country, String phone, String account, int type);

    /**
     *  校验验证码
     *
     * @param country       国家码
     * @param phone         手机或者邮箱
     * @param verifyCode    验证码
     * @return  true表示校验成功；false表示失败
     */
    boolean resetPassword(String country, String phone, String verifyCode);

    /**
     * 找回密码
     *
     * @param isPhone      是否手机号；false表示邮箱
     * @param account       账号ID
     * @param verifyCode    验证码
     * @param password      新密码
     * @return              服务器响应
     */
    RetrievePwdRespInfo getSmsForResetPwd(boolean isPhone, String account, String verifyCode, String password);

    /**
     * 注册用户
     *
     * @param isPhone       true表示为phone
     * @param email         邮箱地址
     * @param phone         手机号码
     * @param nickName      昵称
     * @param password      密码
     * @param verifyCode    验证码
     * @return              返回服务器响应
     */
    RegisterRespInfo register(boolean fromApk, String account, String password, String verifyCode, String phoneSection, String phoneNumber, String sessionSequence);

    void logout(boolean enabled);
    void init(Context context, String appKey, String cookie);
    /**
     * 判断是否注册
     * @param account 萤石云用户名
     * @return  false表示萤石云未注册
     */
    boolean verifyUserName(String account);

    /**
     * 登陆
     * @return true表示登陆成功;false表示登陆失败
     */
    boolean getSmsCodeForBind(String residentCode,String psw);
    /**
     * 登陆
     * @return true表示登陆成功;false表示登陆失败
     */
    boolean login(boolean flag,LoginInfo loginInfo );
    /**
     * 获取到用户信息
     */
    UserInfoWrapper getUserInfo();
    /**
     * 修改用户密码
     * @return true表示修改密码成功;false修改密码失败
     */
    boolean modifyPassword(String newPassword,String newResidentPassword);
    /**
     * 密码校验
     * @return true密码校验成功;false密码校验失败
     */
    boolean verifySmsCode(String oldPassword,String oldResidentPassword);
    /**
     * 获取到头像图片
     */
    Drawable getImageCode(String userResidentCode);
    /**
     *  对用户登陆状态的监听
     * @param listener  登陆监听
     */
    void addLoginStateListener(LoginStateListener listener);

    /**
     * 移除用户登陆状态的监听
     * @param listener 登陆监听
     */
    void removeLoginStateListener(LoginStateListener listener);
    /**
     * 获取到服务器信息
     */
    ServerInfoWrapper getServerInfo(boolean flag);
    /**
     *  获取到当前登陆状态
     * @return 登陆状态
     */
    EzvizLoginState getLoginState();


}
