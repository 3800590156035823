package com.android.library.third.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmpty {
    boolean trim() default false;

    /**
     * A string resource holding the text that counts as empty; -1 for none.
     */
    int emptyTextResId() default -1;

    String emptyText() default "";
}
