/*
 * Lists the two stream-fetching modes, CAS and RTSP.
 */
package com.elrilor.view.business.playback2;

/**
 * 萤石取流方式
 */
public enum StreamType {
    CAS, RTSP
}
