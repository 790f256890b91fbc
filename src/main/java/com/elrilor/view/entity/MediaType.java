/*
 * Two kinds of media: PICTURE and VIDEO, with no extra data.
 */
package com.elrilor.view.entity;

public enum MediaType {
    PICTURE, VIDEO
}
