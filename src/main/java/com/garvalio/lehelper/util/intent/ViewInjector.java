package com.garvalio.lehelper.util.intent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvalio.lehelper.view.chartview.ViewId;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Fills view holders from their @ViewId fields, and carries one bean per class through an intent
 * (the bean's class name is the extra key).
 */
public class ViewInjector {

    private ViewInjector() {
    }

    /**
     * Sets every field of holder that carries @ViewId to the view with that id under root.
     */
    public static void inject(Object holder, Class<?> holderClass, View root) {
        for (Field field : holderClass.getDeclaredFields()) {
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(holder, root.findViewById(viewId.value() != 0 ? viewId.value() : viewId.id()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Puts bean under its class name. The bean must be Serializable.
     */
    public static void putExtra(Intent intent, Object bean) {
        intent.putExtra(bean.getClass().getName(), (Serializable) bean);
    }

    /**
     * The bean put with putExtra for this class, or null when extras is null or holds none.
     */
    public static <T> T fromBundle(Bundle extras, Class<T> beanClass) {
        if (extras == null) {
            return null;
        }
        Object bean = extras.getSerializable(beanClass.getName());
        return beanClass.isInstance(bean) ? beanClass.cast(bean) : null;
    }

    public static <T> T fromIntent(Intent intent, Class<T> beanClass) {
        return intent == null ? null : fromBundle(intent.getExtras(), beanClass);
    }
}
