package app.util2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import annotations.ProjectField;
import annotations.SyncField;
import annotations.SyncFrom;

/**
 * Field copying and comparing driven by the model annotations (@ProjectField, @SyncField,
 * @SyncFrom and the like).
 */
public final class ReflectionUtils {

    /** Receives a synced value for a field. */
    public interface FieldSetter {
        void set(String name, Field field, Object value) throws IllegalAccessException;
    }

    private ReflectionUtils() {
    }

    public static List<Field> getFields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The values of the object's fields by field name (the fields of c and its superclasses). */
    public static <T> Map<String, Object> toMap(Class<T> c, T object) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (object == null) return map;
        for (Field f : getFields(c)) {
            try {
                map.put(f.getName(), f.get(object));
            } catch (IllegalAccessException ignored) {
                // inaccessible fields are left out
            }
        }
        return map;
    }

    public static Field findField(Class<?> c, String name) {
        for (Field f : getFields(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The fields of c carrying the annotation, with the annotation. */
    public static Map<Field, Annotation> getAnnotatedFields(Class<?> c, Class<? extends Annotation> annotation) {
        Map<Field, Annotation> map = new LinkedHashMap<>();
        for (Field f : getFields(c)) {
            Annotation a = f.getAnnotation(annotation);
            if (a != null) {
                map.put(f, a);
            }
        }
        return map;
    }

    /**
     * Copies the @ProjectField fields of the given group from source. skipCalculated leaves out
     * the calculated fields; sameClass reads the source field of the same name (another instance of
     * the target's class), otherwise the api name of the annotation. Source fields that do not
     * exist are skipped.
     */
    public static void copyFields(Object target, Object source, int group, boolean skipCalculated, boolean sameClass) {
        for (Map.Entry<Field, Annotation> e : getAnnotatedFields(target.getClass(), ProjectField.class).entrySet()) {
            ProjectField pf = (ProjectField) e.getValue();
            if (pf.type() != group || (skipCalculated && pf.calculated())) {
                continue;
            }
            Field f = e.getKey();
            String name = sameClass || pf.value().isEmpty() ? f.getName() : pf.value();
            copyValue(target, f, source, name);
        }
    }

    /**
     * For every @SyncField of the given type whose value differs in source (field named by the
     * annotation, or the same name), hands the source value to the setter. Calculated fields are
     * left out.
     */
    public static void copyFields(Object target, Object source, FieldSetter setter, int type) {
        for (Map.Entry<Field, Annotation> e : getAnnotatedFields(target.getClass(), SyncField.class).entrySet()) {
            SyncField sf = (SyncField) e.getValue();
            if (sf.type() != type || sf.calculated()) {
                continue;
            }
            Field f = e.getKey();
            String name = sf.value().isEmpty() ? f.getName() : sf.value();
            Field from = findField(source.getClass(), name);
            if (from == null) {
                continue;
            }
            try {
                Object value = from.get(source);
                if (!Objects.equals(f.get(target), value) && assignable(f, value)) {
                    setter.set(name, f, value);
                }
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /**
     * Sets every @SyncFrom field of the given type from the field named by the annotation in
     * source (of class sourceClass); a null source resets the fields. onChange runs once per field
     * that changed.
     */
    public static void observeField(Object target, Class<?> sourceClass, Object source, int type, Runnable onChange) {
        for (Map.Entry<Field, Annotation> e : getAnnotatedFields(target.getClass(), SyncFrom.class).entrySet()) {
            SyncFrom sf = (SyncFrom) e.getValue();
            if (sf.type() != type) {
                continue;
            }
            Field f = e.getKey();
            Field from = findField(sourceClass, sf.from().isEmpty() ? f.getName() : sf.from());
            if (from == null) {
                continue;
            }
            try {
                Object value = source == null ? defaultValue(f.getType()) : from.get(source);
                if (!Objects.equals(f.get(target), value) && assignable(f, value)) {
                    f.set(target, value);
                    onChange.run();
                }
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /** True when the @ProjectField fields of the group hold equal values in a and b. */
    public static boolean fieldsEqual(Object a, Object b, int group) {
        for (Map.Entry<Field, Annotation> e : getAnnotatedFields(a.getClass(), ProjectField.class).entrySet()) {
            if (((ProjectField) e.getValue()).type() != group) {
                continue;
            }
            try {
                if (!Objects.equals(e.getKey().get(a), e.getKey().get(b))) {
                    return false;
                }
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return true;
    }

    /** Copies the fields carrying the annotation from source to target (same class). */
    public static void copyAnnotatedFields(Object target, Object source, Class<? extends Annotation> annotation) {
        for (Field f : getAnnotatedFields(target.getClass(), annotation).keySet()) {
            copyValue(target, f, source, f.getName());
        }
    }

    /** Sets the named field; false when there is no such field. */
    public static boolean setField(Object target, String name, Object value) {
        Field f = findField(target.getClass(), name);
        if (f == null) {
            return false;
        }
        try {
            f.set(target, value);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /** The field names of c, each with the prefix, joined by commas (an api select). */
    public static String buildSelect(Class<?> c, String prefix) {
        StringBuilder b = new StringBuilder();
        for (Field f : getFields(c)) {
            if (Modifier.isTransient(f.getModifiers())) {
                continue;
            }
            if (b.length() > 0) {
                b.append(',');
            }
            b.append(prefix).append(f.getName());
        }
        return b.toString();
    }

    private static void copyValue(Object target, Field f, Object source, String name) {
        Field from = findField(source.getClass(), name);
        if (from == null) {
            return;
        }
        try {
            Object value = from.get(source);
            if (assignable(f, value)) {
                f.set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean assignable(Field f, Object value) {
        if (value == null) {
            return !f.getType().isPrimitive();
        }
        Class<?> t = f.getType();
        if (t.isPrimitive()) {
            return (t == boolean.class && value instanceof Boolean) || (t == int.class && value instanceof Integer)
                    || (t == long.class && value instanceof Long) || (t == float.class && value instanceof Float)
                    || (t == double.class && value instanceof Double);
        }
        return t.isInstance(value);
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) {
            return false;
        }
        if (t == int.class) {
            return 0;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == double.class) {
            return 0d;
        }
        return null;
    }
}
