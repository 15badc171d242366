/*
 * Runtime type annotation carrying an integer level, read by ClassNames.getLevel, which treats an
 * absent annotation like the default of 1.
 */
package com.garvalio.lehelper.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Level {

	int value() default 1;
}
