/*
 * Four phases of a pull-to-refresh gesture, from pulling through release and refreshing to done.
 */
package com.elrilor.view.ui.component;

enum RefreshState {
    PULL_REFRESH,
    RELEASE_REFRESH,
    REFRESHING,
    DONE
}
