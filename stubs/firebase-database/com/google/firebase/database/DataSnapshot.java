// Stand-in for Firebase Realtime Database: a location's value, read at one moment.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one value read from the in-memory tree and converts it through convert below.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.get(value, path));
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** Firebase's conversions: the boxed types, and a bean filled through its setters. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        // A Long beyond the int range wraps here, where Firebase throws instead.
        if ((type == Integer.class || type == int.class) && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if ((type == Long.class || type == long.class) && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof Map && !type.isPrimitive() && !type.getName().startsWith("java.")) {
            try {
                T bean = type.getConstructor().newInstance();
                for (Method method : type.getMethods()) {
                    String name = method.getName();
                    if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                        Object field = ((Map<?, ?>) value).get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                        if (field != null) {
                            method.invoke(bean, convert(field, method.getParameterTypes()[0]));
                        }
                    }
                }
                return bean;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to convert to " + type.getName() + ": " + e);
            }
        }
        // A Long read as Double or double, or anything read as a primitive boolean, ends in this
        // exception, where Firebase converts it.
        throw new DatabaseException("Failed to convert a value of type " + value.getClass().getName()
                + " to " + type.getName());
    }
}
