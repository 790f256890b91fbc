/*
 * Declares an empty public class with no fields or methods at all.
 */
package com.elrilor.view.common;

public class PlaceholderHolder {
}
