// Stand-in for the Hikvision device network SDK (HCNetSDK): an int passed by reference.
package com.hikvision.netsdk;

public class INT_PTR {
    public int iValue;
}
