package com.android.library.third.saripaar;

import java.lang.annotation.Annotation;

/**
 * A rule driven by an annotation, whose members it reads.
 *
 * @param <RULE_ANNOTATION> the rule's annotation
 * @param <DATA_TYPE>       the type of the data it validates
 */
public abstract class AnnotationRule<RULE_ANNOTATION extends Annotation, DATA_TYPE> {

    protected final RULE_ANNOTATION mRuleAnnotation;

    protected AnnotationRule(RULE_ANNOTATION ruleAnnotation) {
        mRuleAnnotation = ruleAnnotation;
    }

    /**
     * Whether data satisfies the rule.
     */
    public abstract boolean isValid(DATA_TYPE data);
}
