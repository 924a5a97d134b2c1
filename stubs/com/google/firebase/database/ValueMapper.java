// Part of the Firebase Realtime Database stand-in: converts between JSON, the tree and the app's classes.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The tree holds what the SDK holds: String, Boolean, Long, Double and Map (a list is stored as a map keyed
 * "0", "1", ...). POJOs go in by their public getters and fields and come out through a no-argument
 * constructor and their setters or fields, as the SDK maps them.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    static Object fromJson(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = fromJson(object.get(key));
                if (value != null) {
                    map.put(key, value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                Object value = fromJson(array.get(i));
                if (value != null) {
                    map.put(String.valueOf(i), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return scalar(json);
    }

    static Object toTree(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof Character) {
            return scalar(value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                put(map, String.valueOf(i++), toTree(item));
            }
        } else if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        } else {
            for (Method method : value.getClass().getMethods()) {
                String property = getterProperty(method);
                if (property != null) {
                    put(map, property, toTree(invoke(method, value)));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                        && !map.containsKey(field.getName())) {
                    put(map, field.getName(), toTree(get(field, value)));
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy in the shapes getValue() hands out (maps keyed 0..n-1 become lists). */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean isList = true;
        for (int i = 0; i < map.size(); i++) {
            isList &= map.containsKey(String.valueOf(i));
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(copy(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        if (type == Object.class) {
            return (T) copy(node);
        }
        if (type == String.class || type == Boolean.class || type == boolean.class) {
            Class<?> boxed = type == boolean.class ? Boolean.class : type;
            if (!boxed.isInstance(node)) {
                throw cannotConvert(node, type);
            }
            return (T) node;
        }
        Object number = number(node, type);
        if (number != null) {
            return (T) number;
        }
        if (Map.class.isAssignableFrom(type) || List.class.isAssignableFrom(type)) {
            Object copy = copy(node);
            if (!type.isInstance(copy)) {
                throw cannotConvert(node, type);
            }
            return (T) copy;
        }
        if (!(node instanceof Map)) {
            throw cannotConvert(node, type);
        }
        T bean = newInstance(type);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            String property = (String) entry.getKey();
            Method setter = setter(type, property);
            if (setter != null) {
                Class<?> parameter = setter.getParameterTypes()[0];
                invoke(setter, bean, fromTree(entry.getValue(), boxed(parameter)));
                continue;
            }
            try {
                Field field = type.getField(property);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(bean, fromTree(entry.getValue(), boxed(field.getType())));
                }
            } catch (NoSuchFieldException e) {
                // The SDK ignores properties the class does not have.
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Cannot set " + property + " on " + type.getName(), e);
            }
        }
        return bean;
    }

    private static Object number(Object node, Class<?> type) {
        Class<?> boxed = boxed(type);
        if (!Number.class.isAssignableFrom(boxed)) {
            return null;
        }
        if (!(node instanceof Number)) {
            throw cannotConvert(node, type);
        }
        Number n = (Number) node;
        if (boxed == Long.class) {
            return n.longValue();
        } else if (boxed == Integer.class) {
            return n.intValue();
        } else if (boxed == Double.class) {
            return n.doubleValue();
        } else if (boxed == Float.class) {
            return n.floatValue();
        } else if (boxed == Short.class) {
            return n.shortValue();
        } else if (boxed == Byte.class) {
            return n.byteValue();
        }
        throw cannotConvert(node, type);
    }

    private static Object scalar(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < Long.MAX_VALUE ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private static String getterProperty(Method method) {
        if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static Method setter(Class<?> type, String property) {
        String name = "set" + property.substring(0, 1).toUpperCase(Locale.US) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        return name.substring(0, 1).toLowerCase(Locale.US) + name.substring(1);
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return type;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        }
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot call " + method.getName() + " on " + target.getClass().getName(), e);
        }
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Cannot read " + field.getName() + " of " + target.getClass().getName(), e);
        }
    }

    private static DatabaseException cannotConvert(Object node, Class<?> type) {
        return new DatabaseException("Failed to convert value of type " + copy(node).getClass().getName()
                + " to " + type.getSimpleName());
    }
}
