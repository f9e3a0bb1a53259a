// Stand-in for the Firebase Realtime Database's DatabaseReference: a '/'-separated path into the
// data file's JSON tree. Listeners are answered on the main looper with what the file holds there.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(path + "/" + childPath);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    /** The file is read once per listener, so a listener sees no later change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement root;
            String file = System.getProperty("firebase.database.file", "stubs/firebase/database.json");
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                root = new JsonParser().parse(reader);
            } catch (Exception e) {
                Log.e("FirebaseDatabase", "Cannot read " + file, e);
                listener.onCancelled(new DatabaseError());
                return;
            }
            listener.onDataChange(new DataSnapshot(root).child(path));
        });
        return listener;
    }
}
