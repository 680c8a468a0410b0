/*
 * Validates a day-of-year number and returns its decimal text, as a one-argument function tied to
 * a RecurrenceRuleBuilder.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DayOfYearFormatter extends Lambda implements Function1 {
    public final RecurrenceRuleBuilder builder;

    public DayOfYearFormatter(RecurrenceRuleBuilder recurrenceRuleBuilder) {
        this.builder = recurrenceRuleBuilder;
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Narrowing to short loses nothing for the accepted range, since 366 fits easily, and a
        // non-Number argument throws ClassCastException.
        short day = ((Number) value).shortValue();
        // Accepts 1..366 and -366..-1. Zero and anything else throw. For example, 200 yields
        // "200".
        if (day == 0 || day < -366 || day > 366) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("invalid day of the year: ", Integer.valueOf(day)));
        }
        return String.valueOf(day);
    }
}
