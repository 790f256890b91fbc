/*
 * Buffering strategies a play item can be set to use.
 */
package com.elrilor.view.ui.control.liveview;

public enum PlayBufferMode {

   CLEAR,
   BALANCED,
   FLUENT,
   CUSTOM
}
