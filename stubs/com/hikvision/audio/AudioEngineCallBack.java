// Stand-in for the Hikvision audio engine SDK: callbacks of the engine.
package com.hikvision.audio;

public interface AudioEngineCallBack {
    interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] data, int length);
    }
}
