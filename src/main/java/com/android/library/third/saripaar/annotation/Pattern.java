package com.android.library.third.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Pattern {
    /**
     * A string resource holding the regex; -1 to use {@link #regex()}.
     */
    int regexResId() default -1;

    String regex() default "";

    boolean caseSensitive() default true;
}
