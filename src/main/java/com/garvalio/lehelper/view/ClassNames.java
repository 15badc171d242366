/*
 * Reads class-level annotations by reflection to derive display names and ordering values for
 * entity types. Names come from EntityName when its value is non-empty, and from the simple class
 * name otherwise. Order2 and Level supply integers that fall back to 0 and 1 when absent, and
 * PositionSensitive maps an object to -2 or -1. The methods are stateless; getNameOrDefault and
 * isNameMatch build on getEntityName, and getLevelInHierarchy builds on getLevel.
 */
package com.garvalio.lehelper.view;

import android.text.TextUtils;

public class ClassNames {

    public static String getEntityName(Class<?> clazz) {
        EntityName entityName = clazz.getAnnotation(EntityName.class);
        return entityName != null && !TextUtils.isEmpty(entityName.value()) ? entityName.value() : clazz.getSimpleName();
    }

    /**
     * Uses the same fallback as getEntityName with "List" appended, so "Foo" becomes "FooList".
     */
    public static String getListName(Class<?> clazz) {
        EntityName entityName = clazz.getAnnotation(EntityName.class);
        return entityName != null && !TextUtils.isEmpty(entityName.value()) ? entityName.value() + "List" :
                clazz.getSimpleName() + "List";
    }

    /**
     * A null or empty alias selects the annotation-derived name; any other alias is returned
     * unchanged.
     */
    public static String getNameOrDefault(String alias, Class<?> clazz) {
        return TextUtils.isEmpty(alias) ? getEntityName(clazz) : alias;
    }

    /**
     * A null or empty name and a null class never match.
     */
    public static boolean isNameMatch(String name, Class<?> clazz) {
        return !TextUtils.isEmpty(name) && clazz != null && name.equals(getEntityName(clazz));
    }

    public static int getOrder(Class<?> clazz) {
        Order2 order2 = clazz.getAnnotation(Order2.class);
        return order2 != null ? order2.value() : 0;
    }

    /**
     * Unannotated classes get level 1, which is the same as the annotation's own default.
     */
    public static int getLevel(Class<?> clazz) {
        Level level = clazz.getAnnotation(Level.class);
        return level != null ? level.value() : 1;
    }

    /**
     * Without parentLeaf this is plain getLevel. Otherwise the loop starts at clazz and climbs the
     * superclasses while the level it reads is 0. It stops at the first nonzero level, or at a
     * class whose full name ends with parentLeaf's full name, in which case it returns 0. Because
     * getLevel gives 1 for unannotated classes, the climb only continues past classes explicitly
     * annotated with level 0.
     */
    public static int getLevelInHierarchy(Class<?> clazz, Class<?> parentLeaf) {
        if (parentLeaf != null) {
            int level = 0;
            Class<?> current = null;
            while (level == 0) {
                // The first pass examines clazz itself; each later pass moves one step up the
                // superclass chain.
                current = current == null ? clazz : current.getSuperclass();
                level = getLevel(current);
                if (level != 0 || current == null) {
                    break;
                } else if (current.getName().endsWith(parentLeaf.getName())) {
                    break;
                }
            }
            return level;
        } else {
            return getLevel(clazz);
        }
    }

    // -2 only for refreshable annotated types, -1 otherwise
    public static int getPositionType(Object t) {
        // Checked first because getClass would throw on a null reference.
        if (t == null)
            return -1;
        PositionSensitive sensitive = t.getClass().getAnnotation(PositionSensitive.class);
        return sensitive == null ? -1 : sensitive.refreshable() ? -2 : -1;
    }
}
