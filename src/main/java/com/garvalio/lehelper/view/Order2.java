/*
 * Runtime type annotation carrying an integer order, read by ClassNames.getOrder, which returns 0
 * when a class lacks it.
 */
package com.garvalio.lehelper.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Order2 {

	int value() default 0;
}
