/*
 * Verification steps on a CameraInfo, with a NameResolver registered through setCallback; two of
 * the steps report their result as a boolean.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.CameraInfo;

public interface FavoriteStore {
    void setCallback(NameResolver resolver);

    boolean fetchOperationCode(CameraInfo config);

    boolean checkVerifyCode(CameraInfo config);

    void verifyDevice(CameraInfo config);
}
