/*
 * Reads the first signing certificate of the package named by a string resource and compares its
 * hash code with a fixed expected value, crashing the process on a mismatch.
 */
package com.elrilor.view.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.elrilor.view.R;

/**
 *
 * 检测本地APP签名数字
 *
 */

public class DoubleSignChecker {

	public static void checkSignature(Context ctx){
		
		int signatureHash = 0;
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(ctx.getResources().getString(R.string.kPackageName), PackageManager.GET_SIGNATURES);
			Signature signature = packageInfo.signatures[0];
			// If the lookup throws, the trace is printed and signatureHash stays 0, which differs
			// from the expected value and so also leads to the crash below.
			signatureHash = signature.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (2139721063 != signatureHash) {

			// 签名不符时故意触发数组越界使程序崩溃
			int[] s = new int[10];
			s[10] = signatureHash;
		}
	}
	
	
}
