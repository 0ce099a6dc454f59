// Stand-in for Firebase Instance ID (see FirebaseInstanceId): the token that Login reads.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
