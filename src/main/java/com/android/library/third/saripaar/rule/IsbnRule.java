package com.android.library.third.saripaar.rule;

import com.android.library.third.saripaar.AnnotationRule;
import com.android.library.third.saripaar.annotation.Isbn;
import org.apache.commons.validator.routines.ISBNValidator;

/**
 * Validates whether the contents of the view is a valid ISBN 10 or ISBN 13, or not.
 *
 */
public class IsbnRule extends AnnotationRule<Isbn, String> {

    protected IsbnRule(Isbn ruleAnnotation) {
        super(ruleAnnotation);
    }

    @Override
    public boolean isValid(String data) {
        return ISBNValidator.getInstance().isValid(data);
    }
}
