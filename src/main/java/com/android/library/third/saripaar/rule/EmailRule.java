package com.android.library.third.saripaar.rule;

import com.android.library.third.saripaar.AnnotationRule;
import com.android.library.third.saripaar.annotation.Email;
import org.apache.commons.validator.routines.EmailValidator;

/**
 * Validates whether the contents of the view is a valid email address, or not.
 *
 */
public class EmailRule extends AnnotationRule<Email, String> {

    protected EmailRule(Email emailAnnotation) {
        super(emailAnnotation);
    }

    @Override
    public boolean isValid(String data) {
        boolean allowLocal = mRuleAnnotation.allowLocal();
        return EmailValidator.getInstance(allowLocal).isValid(data);
    }
}
