/*
 * Runtime type annotation marking a class as position sensitive; ClassNames.getPositionType
 * returns -2 for instances whose refreshable flag is true.
 */
package com.garvalio.lehelper.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PositionSensitive {

	boolean refreshable() default false;
}
