/*
 * Abstract unit of work whose boolean result Task.execute returns to its caller.
 */
package com.elrilor.view.invoke;

public abstract class Action {
    public abstract boolean execute();
}
