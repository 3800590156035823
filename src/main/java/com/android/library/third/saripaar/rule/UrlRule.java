/*
 * Checks whether a string is a URL with Apache Commons UrlValidator, limited to the annotation's
 * schemes when any are given.
 */
package com.android.library.third.saripaar.rule;

import com.android.library.third.saripaar.AnnotationRule;
import com.android.library.third.saripaar.annotation.Url;
import org.apache.commons.validator.routines.UrlValidator;

/**
 * {@link Url} rule class that tests the correctness of a URL address.
 *
 */
public class UrlRule extends AnnotationRule<Url, String> {

    protected UrlRule(Url ruleAnnotation) {
        super(ruleAnnotation);
    }

    @Override
    public boolean isValid(String data) {
        String[] schemes = mRuleAnnotation.schemes();

        // Option 4 disallows fragments
        long options = mRuleAnnotation.allowFragments() ? 0L : 4L;

        UrlValidator urlValidator;
        // With no schemes, the default instance is used and the fragment option computed above is
        // not applied.
        if (schemes == null || schemes.length <= 0) {
            urlValidator = UrlValidator.getInstance();
        } else {
            // Only in this branch do both the scheme list and the fragment option take effect.
            urlValidator = new UrlValidator(schemes, options);
        }

        return urlValidator.isValid(data);
    }
}
