// Stand-in for Firebase Firestore (see FirebaseFirestore): a document's path; reading it fails, as there is no database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    /**
     * Always fails, unlike Firestore, which reads the document.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forException(new IllegalStateException("Firestore is not available here: " + path));
    }
}
