package com.android.library.third.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Url {
    /**
     * The schemes allowed; empty for the validator's defaults (http, https, ftp).
     */
    String[] schemes() default {};

    boolean allowFragments() default true;
}
