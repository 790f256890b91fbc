/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.elrilor.view.common;

public final class Helpers {
}
