/*
 * Sorts lists of any element type by named fields, reading each field through reflection and
 * comparing the values as Comparable.
 */
package com.android.newstr.util;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class ListUtilsMain {
    /**
     * Sorts the list by the named fields, the first name first; isAsc[i] says whether field i goes
     * ascending or descending.
     */
    public static <E> void sort(List<E> list, final String[] sortNameArr, final boolean[] isAsc) {
        Collections.sort(list, (a, b) -> {
            // The first field that differs decides the order. Elements equal on every field keep
            // their input order, because Collections.sort is stable.
            for (int i = 0; i < sortNameArr.length; i++) {
                int c = compare(sortNameArr[i], a, b);
                if (c != 0) {
                    return isAsc[i] ? c : -c;
                }
            }
            return 0;
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(String name, Object a, Object b) {
        try {
            // getDeclaredField looks only at the runtime class of a, not its superclasses, so
            // naming an inherited field throws.
            Field field = a.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Comparable va = (Comparable) field.get(a);
            Comparable vb = (Comparable) field.get(b);
            if (va == null || vb == null) {
                // A null sorts before any non-null value, and two nulls are equal. A descending
                // field reverses this as well.
                return va == vb ? 0 : (va == null ? -1 : 1);
            }
            return va.compareTo(vb);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}
