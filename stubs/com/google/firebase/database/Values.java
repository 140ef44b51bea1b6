// Stand-in for Firebase Realtime Database (not served here): turns Java values into the tree's JSON
// form (maps, strings, longs, doubles, booleans) and back, mapping model classes by field name.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private Values() {
    }

    private static Integer asInt(String key) {
        try {
            return key.matches("-?(0|[1-9][0-9]*)") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asNode(Object node) {
        return (Map<String, Object>) node;
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Enums fall through to field mapping here, becoming a node of their fields, where the
        // real mapper stores an enum's name.
        Map<String, Object> node = newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                put(node, String.valueOf(i), list.get(i));
            }
        } else {
            // Every non-static field is written, private ones too, whereas the real mapper writes
            // public fields and getters.
            for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        try {
                            put(node, field.getName(), field.get(value));
                        } catch (IllegalAccessException e) {
                            throw new DatabaseException(e.toString());
                        }
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        if (value == null || type == Object.class) {
            // Object.class returns the raw tree, so array-like data comes back as a key-ordered
            // Map, where the real client can return a List.
            return (T) value;
        }
        if (type == String.class || type == Boolean.class || type == boolean.class) {
            Class<?> wanted = type == String.class ? String.class : Boolean.class;
            if (!wanted.isInstance(value)) {
                throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
            }
            return (T) value;
        }
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Double.class || type == double.class) {
            if (!(value instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
            }
            Number number = (Number) value;
            // intValue wraps a long outside the int range, so 3000000000 reads as -1294967296,
            // where the real mapper throws.
            Object converted = type == Integer.class || type == int.class ? (Object) number.intValue()
                    : type == Long.class || type == long.class ? (Object) number.longValue() : (Object) number.doubleValue();
            return (T) converted;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + type.getName());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<String, Object> entry : asNode(value).entrySet()) {
                Field field = field(type, entry.getKey());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(object, convert(entry.getValue(), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " can't be built from the database: " + e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }
}
