/*
 * Callback contract for the SDK exception events relayed by SdkEventHub, carrying the exception
 * type, user ID and handle.
 */
package com.elrilor.view.util;

public interface SdkEventListener {

    void onException(int execeptionType, int userID, int handle);

}
