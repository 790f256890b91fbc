/*
 * Declares a package-private class with no fields or methods.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

class EmptyHolder {
}
