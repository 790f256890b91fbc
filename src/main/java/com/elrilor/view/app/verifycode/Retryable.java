/*
 * A single action that an error prompt's confirm button runs again.
 */
package com.elrilor.view.app.verifycode;

interface Retryable {
    void retry();
}
