/*
 * An empty class that declares no fields or methods.
 */
package com.elrilor.view.business.util;

public class RecordConstants {

}
