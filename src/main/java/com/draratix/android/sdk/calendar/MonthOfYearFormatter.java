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
        // Accepts 1..12. For example, 12 yields "12"; 13, zero and negative values throw.
        if (s < 1 || s > 12) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("invalid month of the year: ", Integer.valueOf(s)));
        }
        return String.valueOf(s);
    }
}
