/*
 * Actions that LocalDeviceConfigActivity hands to the JavaScriptinterface object it registers on
 * the page as "App".
 */
package com.elrilor.view.ui.control.devices.config;

public interface ConfigCallback {
    void savePassword(String password);
    void goBack(boolean exitAllowed);
    void provideInfo();
    void handleRequest(String request);
    void onFinishPage();
}
