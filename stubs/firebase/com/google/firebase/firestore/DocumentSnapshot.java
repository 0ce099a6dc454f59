// Stand-in for Firebase Firestore (see FirebaseFirestore): a document's fields. No read succeeds here,
// so none is ever made.
package com.google.firebase.firestore;

public class DocumentSnapshot {
    public Object get(String field) {
        return null;
    }
}
