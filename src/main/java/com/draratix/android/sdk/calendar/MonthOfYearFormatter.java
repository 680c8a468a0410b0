/*
 * Validates a month number and returns its decimal text, as a one-argument function tied to a
 * RecurrenceRuleBuilder.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MonthOfYearFormatter extends Lambda implements Function1 {
    public final RecurrenceRuleBuilder builder;

    public MonthOfYearFormatter(RecurrenceRuleBuilder recurrenceRuleBuilder) {
        this.builder = recurrenceRuleBuilder;
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Unlike the day formatters, this check accepts no negative form, so -1 is rejected; the
        // error message carries the narrowed short value.
        short month = ((Number) value).shortValue();
        // Accepts 1..12. For example, 12 yields "12"; 13, zero and negative values throw.
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("invalid month of the year: ", Integer.valueOf(month)));
        }
        return String.valueOf(month);
    }
}
