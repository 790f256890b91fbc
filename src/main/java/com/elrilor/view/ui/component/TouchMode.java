/*
 * Declares three touch modes as a package-private enum, visible only inside this package.
 */
package com.elrilor.view.ui.component;

enum TouchMode {
    NONE, ZOOM_DRAG, ZOOM_SCALE;  
   
}
