/*
 * Maps a CameraInfo to a name string; FavoriteStore receives one through setCallback.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.CameraInfo;

public interface NameResolver {
    String resolveName(CameraInfo info);
}
