/*
 * Runtime-retained type annotation that names an entity class; because it is @Inherited, a
 * subclass without its own annotation reports its superclass's value through getAnnotation.
 */
package com.garvalio.lehelper.view;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface EntityName {

	String value();
	
	String alias() default "";
}
