/*
 * Keeps one shared queue of playback tokens and hands them out oldest first, one per call. When
 * the queue is empty, it asks Shipin7NetSDK for a batch of ten and then takes the first of that
 * batch. getInstance creates the shared instance on first use, and nextToken is synchronized on
 * it, so two callers cannot remove the same entry.
 */
package com.elrilor.view.business.playback.token;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elrilor.view.business.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TokenManager {
    private static TokenManager instance;

    private final ArrayList<String> tokens = new ArrayList<String>();

    private int errorCode = 0;

    public static synchronized TokenManager getInstance() {
        if (null == instance) {
            instance = new TokenManager();
        }
        return instance;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns null and leaves 99991 as the recorded code when the batch is null or empty, or when
     * the SDK throws its own exception: that exception's code is stored first and then
     * overwritten. An IllegalArgumentException from the SDK is turned into a RuntimeException, so
     * the caller gets no return value at all.
     */
    public synchronized String nextToken() {
        String result = null;
        if (tokens.size() > 0) {
            result = tokens.get(0);

            tokens.remove(0);

            Logger.info("TokenBusiness",
                    "TokenBusiness A消耗一个token");
        } else {
            try {
                List<String> allTokens = Shipin7NetSDK.getInstace()
                        .getBatchTokens(10);
                if (null != allTokens && allTokens.size() > 0) {
                    Logger.info("TokenBusiness",
                            "TokenBusiness 获取到token个数: " + allTokens.size());

                    tokens.addAll(allTokens);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                setErrorCode(99991);// 获取token失败
                throw new RuntimeException("获取token失败，参数异常");
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                setErrorCode(e.getErrorCode());
            }

            if (tokens.size() > 0) {
                result = tokens.get(0);

                // 消耗一个token
                tokens.remove(0);

                Logger.info("TokenBusiness",
                        "TokenBusiness B消耗一个token");
            } else {
                setErrorCode(99991);// 获取token失败
            }
        }
        return result;
    }
}
