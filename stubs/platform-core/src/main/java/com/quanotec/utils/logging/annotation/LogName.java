// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.logging.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Name of the log (file) a logged record type is written to. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogName {
	String value();
}
