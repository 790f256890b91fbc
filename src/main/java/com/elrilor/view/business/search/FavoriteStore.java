package com.elrilor.view.business.search;

import com.elrilor.view.entity.CameraInfo;

public interface FavoriteStore {
    void setNameResolver(NameResolver resolver);

    boolean isFavorite(CameraInfo config);

    boolean addFavorite(CameraInfo config);

    void removeFavorite(CameraInfo config);
}
