/*
 * Checks whether a string is a domain name by handing it to Apache Commons DomainValidator. The
 * annotation's allowLocal flag picks which shared validator instance is used.
 */
package com.android.library.third.saripaar.rule;

import com.android.library.third.saripaar.AnnotationRule;
import com.android.library.third.saripaar.annotation.Domain;
import org.apache.commons.validator.routines.DomainValidator;

/**
 * {@link Domain} rule class that tests the correctness of a domain name.
 *
 */
public class DomainRule extends AnnotationRule<Domain, String> {

    protected DomainRule(Domain domainAnnotation) {
        super(domainAnnotation);
    }

    @Override
    public boolean isValid(String data) {
        boolean allowLocal = mRuleAnnotation.allowLocal();
        DomainValidator domainValidator = DomainValidator.getInstance(allowLocal);
        // The result comes straight from the library, and no trimming or null check happens here.
        return domainValidator.isValid(data);
    }
}
