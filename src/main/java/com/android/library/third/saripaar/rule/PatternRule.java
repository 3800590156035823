/*
 * Matches a string against a regular expression using Apache Commons RegexValidator, with the
 * annotation's caseSensitive flag applied. The pattern comes from an Android string resource when
 * one is set, otherwise from the annotation itself.
 */
package com.android.library.third.saripaar.rule;

import com.android.library.third.saripaar.ContextualAnnotationRule;
import com.android.library.third.saripaar.ValidationContext;
import com.android.library.third.saripaar.annotation.Pattern;
import org.apache.commons.validator.routines.RegexValidator;

/**
 * Rule that checks whether the contents of a view matches certain a regular expression, or not.
 *
 */
public class PatternRule extends ContextualAnnotationRule<Pattern, String> {

    protected PatternRule(Pattern ruleAnnotation, ValidationContext validationContext) {
        super(ruleAnnotation, validationContext);
    }

    @Override
    public boolean isValid(String data) {
        String regexToBeMatched;

        // Retrieve the `regex`
        int stringResId = mRuleAnnotation.regexResId();

        // -1 means no resource id. Any other id takes priority, so the inline regex is read only
        // when regexResId is -1.
        if (stringResId != -1) {
            regexToBeMatched = mValidationContext.getContext().getString(stringResId);
        } else {
            regexToBeMatched = mRuleAnnotation.regex();
        }

        boolean caseSensitive = mRuleAnnotation.caseSensitive();
        // A new validator is built on every call, so the pattern is compiled each time.
        return new RegexValidator(regexToBeMatched, caseSensitive).isValid(data);
    }
}
