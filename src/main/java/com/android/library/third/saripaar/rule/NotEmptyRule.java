package com.android.library.third.saripaar.rule;

import android.content.Context;

import com.android.library.third.saripaar.ContextualAnnotationRule;
import com.android.library.third.saripaar.ValidationContext;
import com.android.library.third.saripaar.annotation.NotEmpty;

/**
 * Rule that checks whether the contents of the field is empty, or not.
 *
 */
public class NotEmptyRule extends ContextualAnnotationRule<NotEmpty, String> {

    protected NotEmptyRule(NotEmpty ruleAnnotation, ValidationContext validationContext) {
        super(ruleAnnotation, validationContext);
    }

    @Override
    public boolean isValid(String data) {
        boolean isEmpty = false;

        // A null field is not treated as empty.
        if (data != null) {
            if (mRuleAnnotation.trim()) {
                data = data.trim();
            }

            // Obtain the string that should be considered as empty.
            Context context = mValidationContext.getContext();
            String emptyText = mRuleAnnotation.emptyTextResId() != -1 ? context.getString(mRuleAnnotation.emptyTextResId()) : mRuleAnnotation.emptyText();

            // Checking if the data is empty or not.
            isEmpty = emptyText.equals(data) || "".equals(data);
        }
        return !isEmpty;
    }
}
