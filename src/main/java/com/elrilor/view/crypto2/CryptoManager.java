/*
 * Wraps string decryption and encryption behind one lazily created shared instance. DES decryption
 * goes through a DesDecryptor built once in the constructor with the "DESede" algorithm. The AES
 * CBC calls go to MobileUtility, with SettingsStore.getRandomStr() as the second argument. Each of
 * the three string methods returns an empty string for null or empty input.
 */
package com.elrilor.view.crypto2;

import android.text.TextUtils;

import com.dalsabex.mobileutility.MobileUtility;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.crypto.DecryptException;
import com.elrilor.view.crypto.DesDecryptor;

public class CryptoManager {

    private static CryptoManager instance;

    private DesDecryptor cipher = null;

    public CryptoManager()
    {
        try
        {
            // If construction throws, the error is only printed and cipher stays null, so later
            // decryptDes calls throw inside their try and return an empty string.
            cipher = new DesDecryptor("DESede", "YOUR_DES_KEY");
        }
        catch (DecryptException | IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    public synchronized static CryptoManager getInstance()
    {
        if(instance == null)
        {
            instance = new CryptoManager();
        }

        return instance;
    }

    public String decryptDes(String text)
    {
        String value = "";
        if (!TextUtils.isEmpty(text)) {
            try
            {
                value = cipher.decrypt(text);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return value;
    }

    public String decryptAes(String encrypted)
    {
        String value = "";
        if (!TextUtils.isEmpty(encrypted)) {
            value = MobileUtility.getInstance().AES_CBC_Decrypt(encrypted, SettingsStore.getInstance().getRandomStr());
        }

        return value;
    }

    public String encryptAes(String text)
    {
        String value = "";
        if (!TextUtils.isEmpty(text))
        {
            value = MobileUtility.getInstance().AES_CBC_Encrypt(text, SettingsStore.getInstance().getRandomStr());
        }
        return value;
    }
}
