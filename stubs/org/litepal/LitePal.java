/* Stand-in for LitePal (not served): saved models kept in memory for this process; conditions are
 * "column = ?" terms joined by "and", a column being the model's field of that name. */
package org.litepal;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LitePal {
    private static final List<Object> STORE = new ArrayList<>();

    public static synchronized void store(Object model) {
        for (Object o : STORE) if (o == model) return;
        STORE.add(model);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        int count = 0;
        for (Object o : STORE) {
            if (!modelClass.isInstance(o) || !matches(o, conditions)) continue;
            for (Map.Entry<String, Object> e : values.valueSet()) set(o, e.getKey(), e.getValue());
            count++;
        }
        return count;
    }

    static synchronized <T> T findFirst(Class<T> modelClass, String[] conditions) {
        for (Object o : STORE) {
            if (modelClass.isInstance(o) && matches(o, conditions)) return modelClass.cast(o);
        }
        return null;
    }

    /**
     * Unlike LitePal, which hands the where clause to SQLite, this stub reads only "column = ?"
     * terms joined by "and" and compares each field's String.valueOf with its argument as text, so
     * other operators, "or" and literal values in the clause are not understood.
     */
    private static boolean matches(Object model, String[] conditions) {
        if (conditions == null || conditions.length == 0) return true;
        String[] terms = conditions[0].split("(?i)\\s+and\\s+");
        for (int i = 0; i < terms.length; i++) {
            String column = terms[i].split("=")[0].trim();
            Object value = get(model, column);
            String arg = i + 1 < conditions.length ? conditions[i + 1] : null;
            if (value == null ? arg != null : !String.valueOf(value).equals(arg)) return false;
        }
        return true;
    }

    private static Field field(Class<?> c, String column) {
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(column)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException("no column " + column);
    }

    private static Object get(Object model, String column) {
        try {
            return field(model.getClass(), column).get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object model, String column, Object value) {
        Field f = field(model.getClass(), column);
        try {
            Class<?> t = f.getType();
            if (value == null || t.isInstance(value)) f.set(model, value);
            else if (t == String.class) f.set(model, String.valueOf(value));
            else if (t == int.class || t == Integer.class) f.set(model, Integer.valueOf(String.valueOf(value)));
            else if (t == long.class || t == Long.class) f.set(model, Long.valueOf(String.valueOf(value)));
            else f.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
