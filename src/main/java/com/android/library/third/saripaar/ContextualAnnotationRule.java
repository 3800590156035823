package com.android.library.third.saripaar;

import java.lang.annotation.Annotation;

/**
 * An annotation rule that also needs a {@link ValidationContext}, e.g. to read string resources.
 */
public abstract class ContextualAnnotationRule<RULE_ANNOTATION extends Annotation, DATA_TYPE>
        extends AnnotationRule<RULE_ANNOTATION, DATA_TYPE> {

    protected final ValidationContext mValidationContext;

    protected ContextualAnnotationRule(RULE_ANNOTATION ruleAnnotation, ValidationContext validationContext) {
        super(ruleAnnotation);
        mValidationContext = validationContext;
    }
}
