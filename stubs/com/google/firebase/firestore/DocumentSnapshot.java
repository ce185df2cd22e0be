// Stand-in for Cloud Firestore's document snapshot (the server can't be had here).
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    /** The stored fields, or null when there is no such document. */
    public Map<String, Object> getData() {
        return data;
    }

    /** A new instance filled through its setters, or null when there is no such document. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T toObject(Class<T> type) {
        if (data == null) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Only public one-argument setters are used. Firestore also fills public fields, which
            // this stub leaves unset.
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() == 3 || method.getParameterCount() != 1) {
                    continue;
                }
                String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (!data.containsKey(field)) {
                    continue;
                }
                Object value = data.get(field);
                Class<?> target = method.getParameterTypes()[0];
                if (value instanceof Number && (target == double.class || target == Double.class)) {
                    value = ((Number) value).doubleValue();
                } else if (value instanceof Number && (target == long.class || target == Long.class)) {
                    value = ((Number) value).longValue();
                } else if (value instanceof Number && (target == int.class || target == Integer.class)) {
                    // This narrowing silently truncates a long that is out of range, whereas
                    // Firestore throws when a stored number does not fit in an int.
                    value = ((Number) value).intValue();
                } else if (value instanceof String && target.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) target, (String) value);
                } else if (value instanceof List) {
                    value = new ArrayList<>((List<?>) value);
                } else if (value == null && target.isPrimitive()) {
                    continue;
                }
                method.invoke(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize to " + type.getName(), e);
        }
    }
}
