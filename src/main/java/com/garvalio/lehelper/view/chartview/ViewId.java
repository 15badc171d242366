package com.garvalio.lehelper.view.chartview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view-holder field with the id of the view that ViewInjector.inject looks up for it.
 * Holders write it either as @ViewId(R.id.x) or as @ViewId(id = R.id.x).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int value() default 0;

    int id() default 0;
}
