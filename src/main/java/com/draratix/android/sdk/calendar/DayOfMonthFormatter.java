/*
 * Validates a day-of-month number and returns its decimal text, as a one-argument function tied to
 * a RecurrenceRuleBuilder.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DayOfMonthFormatter extends Lambda implements Function1 {
    public final RecurrenceRuleBuilder builder;

    public DayOfMonthFormatter(RecurrenceRuleBuilder recurrenceRuleBuilder) {
        this.builder = recurrenceRuleBuilder;
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is narrowed to short before the check, and a non-Number argument fails here
        // with ClassCastException.
        short day = ((Number) value).shortValue();
        // Accepts 1..31 and -31..-1. Zero and anything else throw. For example, 15 yields "15" and
        // -3 yields "-3".
        if (day == 0 || day < -31 || day > 31) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("invalid day of the month: ", Integer.valueOf(day)));
        }
        return String.valueOf(day);
    }
}
