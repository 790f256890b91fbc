package com.brareza.Zxing.Demo.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.elrilor.view.util.Logger;

/**
 * Forwards an auto-focus result to a handler as a delayed message.
 *
 */
public final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback
{
    
    private Handler handler;
    private int messageWhat;
    
    /**
     * @param handler
     *            handler that receives the next auto-focus result
     * @param _what
     *            message code used for that result
     */
    public void setHandler(Handler handler, int _what)
    {
        this.handler = handler;
        this.messageWhat = _what;
    }
    
    /**
     * @param success
     *            true if focus was successful
     * @param camera
     *            the camera that was focused
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        if (handler != null)
        {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
            // The result is delivered after 1.5 seconds; the handler is used only once.
            handler.sendMessageDelayed(message, 1500L);
            handler = null;
        }
        else
        {
            Logger.debug("TAG", "Got auto-focus callback, but no handler for it");
        }
    }
    
}
