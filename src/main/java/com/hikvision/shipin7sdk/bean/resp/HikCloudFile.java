/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class HikCloudFile {
}
