/*
 * Tests the vendored validation rules without a form: the annotated fields below are never
 * assigned and only carry annotations, which on() reads by reflection and hands to a rule's
 * constructor. Fields sharing an annotation type differ in one attribute, so paired checks show
 * that attribute's effect.
 */
package com.android.library.third.saripaar.rule;

import com.android.library.third.saripaar.ValidationContext;
import com.android.library.third.saripaar.annotation.Domain;
import com.android.library.third.saripaar.annotation.Email;
import com.android.library.third.saripaar.annotation.Isbn;
import com.android.library.third.saripaar.annotation.NotEmpty;
import com.android.library.third.saripaar.annotation.Pattern;
import com.android.library.third.saripaar.annotation.Url;

import org.junit.Test;

import java.lang.annotation.Annotation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each vendored rule, with the annotation read off a field the way the rule gets it, accepts a
 * good value and refuses a bad one.
 */
public class SaripaarRulesTest {

    @Domain String domain;
    @Domain(allowLocal = true) String localDomain;
    @Email String email;
    @Isbn String isbn;
    @NotEmpty(trim = true, emptyText = "请选择") String name;
    @Pattern(regex = "^1\\d{10}$") String mobile;
    @Pattern(regex = "^[a-z]+$", caseSensitive = false) String word;
    @Url String url;
    @Url(schemes = {"https"}, allowFragments = false) String httpsUrl;

    /**
     * Returns null if the field has no annotation of that type; a misspelled field name makes
     * getDeclaredField throw, which fails the test.
     */
    private static <A extends Annotation> A on(String field, Class<A> type) throws Exception {
        return SaripaarRulesTest.class.getDeclaredField(field).getAnnotation(type);
    }

    @Test
    public void domainRuleAllowsLocalNamesOnlyWhenAsked() throws Exception {
        DomainRule rule = new DomainRule(on("domain", Domain.class));
        assertTrue(rule.isValid("example.com"));
        assertFalse(rule.isValid("localhost"));
        // Only allowLocal differs between the two fields, so it alone turns the same name from
        // refused to accepted.
        assertTrue(new DomainRule(on("localDomain", Domain.class)).isValid("localhost"));
    }

    @Test
    public void emailRule() throws Exception {
        EmailRule rule = new EmailRule(on("email", Email.class));
        assertTrue(rule.isValid("inn@example.com"));
        assertFalse(rule.isValid("inn.example.com"));
    }

    @Test
    public void isbnRuleTakesIsbn10And13() throws Exception {
        IsbnRule rule = new IsbnRule(on("isbn", Isbn.class));
        assertTrue(rule.isValid("9780306406157"));
        assertTrue(rule.isValid("0306406152"));
        // ISBN-13 weighs digits 1,3,1,3...: 9+21+8+0+3+0+6+12+0+18+1+15 = 93, and 93 + 7 = 100 is
        // a multiple of 10 while 93 + 8 is not; the ISBN-10 above weighs 10 down to 1 and sums to
        // 132 = 11 × 12.
        assertFalse(rule.isValid("9780306406158"));
    }

    @Test
    public void notEmptyRuleTrimsAndRefusesTheEmptyText() throws Exception {
        NotEmptyRule rule = new NotEmptyRule(on("name", NotEmpty.class), new ValidationContext(null));
        assertTrue(rule.isValid(" 张三 "));
        assertTrue(rule.isValid(null));
        assertFalse(rule.isValid("   "));
        // Trimmed, this equals emptyText, so the placeholder counts as empty.
        assertFalse(rule.isValid(" 请选择"));
    }

    @Test
    public void patternRuleHonoursCaseSensitivity() throws Exception {
        PatternRule rule = new PatternRule(on("mobile", Pattern.class), new ValidationContext(null));
        assertTrue(rule.isValid("13800138000"));
        // Ten digits fail because the pattern needs a 1 followed by exactly ten more.
        assertFalse(rule.isValid("1380013800"));
        assertTrue(new PatternRule(on("word", Pattern.class), new ValidationContext(null)).isValid("Inn"));
    }

    @Test
    public void urlRuleUsesDefaultOrGivenSchemes() throws Exception {
        UrlRule rule = new UrlRule(on("url", Url.class));
        assertTrue(rule.isValid("http://example.com/a?b=1#top"));
        assertFalse(rule.isValid("example.com/a"));

        UrlRule https = new UrlRule(on("httpsUrl", Url.class));
        assertTrue(https.isValid("https://example.com/a"));
        assertFalse(https.isValid("http://example.com/a"));
        // allowFragments false refuses the #top part although the scheme is allowed.
        assertFalse(https.isValid("https://example.com/a#top"));
    }
}
