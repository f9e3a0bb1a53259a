// Stand-in for the Firebase Realtime Database's DataSnapshot: one node of the JSON tree, or an
// absent one (exists() false, getValue() null).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String part : path.split("/")) {
            JsonElement next = snapshot.node != null && snapshot.node.isJsonObject() ? snapshot.node.getAsJsonObject().get(part) : null;
            snapshot = new DataSnapshot(next);
        }
        return snapshot;
    }

    /** Children in key order, as the database returns them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (String childKey : new TreeSet<>(node.getAsJsonObject().keySet())) {
                children.add(child(childKey));
            }
        }
        return children;
    }

    /** A String, Long, Double or Boolean for a leaf, a Map for a node with children, or null. */
    public Object getValue() {
        return toValue(node);
    }

    private static Object toValue(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }
}
