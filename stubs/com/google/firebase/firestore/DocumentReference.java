// Stand-in for Cloud Firestore's document reference (the server can't be had here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    /** Replaces the document with the object's fields, read off its getters (getX, isX). */
    public Task<Void> set(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Method method : data.getClass().getMethods()) {
            String name = method.getName();
            int skip = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (skip == 0 || name.length() == skip || method.getParameterCount() > 0
                    || Modifier.isStatic(method.getModifiers()) || name.equals("getClass")) {
                continue;
            }
            try {
                Object value = method.invoke(data);
                // Only lists and enums are converted; any other value, a nested object included,
                // is stored as the object itself. Firestore instead maps a nested object to its
                // own fields.
                if (value instanceof List) {
                    value = new ArrayList<>((List<?>) value);
                } else if (value instanceof Enum) {
                    value = ((Enum<?>) value).name();
                }
                fields.put(Character.toLowerCase(name.charAt(skip)) + name.substring(skip + 1), value);
            } catch (ReflectiveOperationException e) {
                return Tasks.forException(e);
            }
        }
        firestore.documents.put(path, fields);
        return FirebaseFirestore.answerLater(null);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.answerLater(new DocumentSnapshot(this, firestore.documents.get(path)));
    }

    public Task<Void> delete() {
        firestore.documents.remove(path);
        return FirebaseFirestore.answerLater(null);
    }
}
