// Stand-in for the Firebase Realtime Database's DatabaseError: a read that failed.
package com.google.firebase.database;

public class DatabaseError {
}
