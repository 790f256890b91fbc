/*
 * Declares three view modes as a package-private enum, visible only inside this package.
 */
package com.elrilor.view.ui.component;

enum ViewMode {
    NOMAL, LONG, LANDSCAPE;  
   
}
