// Stand-in for the Firebase Realtime Database (the service can't be had here): a JSON tree read
// from a data file, named by the system property "firebase.database.file" (default:
// stubs/firebase/database.json, relative to the working directory).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
