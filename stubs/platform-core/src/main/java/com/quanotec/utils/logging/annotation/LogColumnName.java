// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.logging.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Column header of a record component in its log. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.RECORD_COMPONENT)
public @interface LogColumnName {
	String value();
}
