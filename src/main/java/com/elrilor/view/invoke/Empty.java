/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.elrilor.view.invoke;

class Empty {

}
