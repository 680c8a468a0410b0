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
    public Object invoke(Object obj) {
        short s = ((Number) obj).shortValue();
        this.builder.getClass();
        // Rejects only zero and values above 12. For example, 12 yields "12" and 13 throws.
        // Negative values pass through unchanged.
        if (s == 0 || s > 12) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("invalid month of the year: ", Integer.valueOf(s)));
        }
        return String.valueOf(s);
    }
}
