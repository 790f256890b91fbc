package com.dalsabex.mobileutility;

public class MobileUtility {

	static {
		System.loadLibrary("MobileUtility");
	}

	private static MobileUtility mInstance = null;

	public static synchronized MobileUtility getInstance() {
		if (mInstance == null) {
			mInstance = new MobileUtility();
		}
		return mInstance;
	}

    /**
    * @Description :二维码生成函数
    * @param deviceInfo 设备信息列表
    */
    public native String getDeviceQRString(QrDeviceInfo[] deviceInfo);
    
 /**
    * @Description :二维码解析函数
    * @param strCode 字符串
    */
    public native QrDeviceInfo[] getDeviceList(String strCode);
    
    /**
    * @Description :生成秘钥对
    * @return RSAkeyPair
    */
   public native RSAKeyPair RSA_GenerateKeyPair();

   /**
   * @Description :私钥解密
   * @param inbuf 需要解密的数据
   * @param encryptType 加密算法
   * @return 解密后的数据
   */
   public native byte[] RSA_DecryptByPrivateKey(RSAKeyPair RSAkeyPair, byte[] inbuf, int encryptType);

   /**
   * @Description :公钥钥加密
   * @param inbuf 需要加密的数据
   * @param encryptType 加密算法
   * @return 加密后的数据
   */
   public native byte[] RSA_EncryptByPublicKey(RSAKeyPair RSAkeyPair, byte[] inbuf, int encryptType);
   
   public native String AES_CBC_Encrypt(String inbuf,String keyBuf);
   
   public native String AES_CBC_Decrypt(String inbuf,String keyBuf);
   
   public native byte[] AES_ECB_Encrypt(byte[] inbuf,int inlen,byte[] keyBuf,int bits);
   
   public native byte[] AES_ECB_Decrypt(byte[] inbuf,int inlen,byte[] keyBuf,int bits);

   /**
   * @Description :校验密码复杂度
   * @param pwd 密码字符串
   * @param uid 用户ID字符串
   */
   public native int checkPasswordLevel(String pwd, String uid);
   

}
