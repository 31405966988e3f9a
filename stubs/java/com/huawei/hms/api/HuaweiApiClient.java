// Stand-in for the Huawei Mobile Services client (HMS can't be had): it never connects, so the
// app's check reports that no push token can be fetched.
package com.huawei.hms.api;

public class HuaweiApiClient {

    public boolean isConnected() {
        return false;
    }
}
