/*
 * Turns a picked picture's uri into a file path. A file uri gives its path directly, and a
 * media-provider document uri is looked up by row id in the external images table. Any other uri
 * yields null.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

class UriPathResolver {

    // file path of a picked picture given as a file or media document uri
    static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!DocumentsContract.isDocumentUri(context, uri)
                || !"com.android.providers.media.documents".equals(uri.getAuthority())) {
            return null;
        }
        // The part after ':' in the document id is used as the row id; an id with no ':' makes
        // this index throw.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        // Stays null when the query returns no cursor or the cursor has no row.
        String path = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_data" }, "_id=?", new String[] { id }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
