package com.elrilor.view.business.display;

/**
 * Preview result listener
 */
public interface PreviewResultListener
{
    /**
     * called when the preview operation completed.
     *
     * @param channelNo channel of the operation
     * @param isPreview flag the operation was started with
     * @param success   preview operation result
     * @param nError    error code
     */
    void onPreviewResult(int channelNo, boolean isPreview, boolean success, int nError);
}
