/*
 * No-argument completion notification, registered on UpgradeManager through setListener.
 */
package com.elrilor.view.business.search;

public interface CompletionCallback {
    void onComplete();
}
