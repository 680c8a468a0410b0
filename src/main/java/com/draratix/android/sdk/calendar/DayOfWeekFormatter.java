/*
 * Maps a weekday index to its two-letter code, as a one-argument function tied to a
 * RecurrenceRuleBuilder.
 */
package com.draratix.android.sdk.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DayOfWeekFormatter extends Lambda implements Function1 {
    public final RecurrenceRuleBuilder builder;

    public DayOfWeekFormatter(RecurrenceRuleBuilder recurrenceRuleBuilder) {
        this.builder = recurrenceRuleBuilder;
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is narrowed to short first. The index starts at Sunday, so 0 gives "SU", 3
        // gives "WE" and 6 gives "SA", while 7 or -1 reach the default branch and throw
        // IllegalArgumentException.
        short day = ((Number) value).shortValue();
        switch (day) {
            case 0:
                return "SU";
            case 1:
                return "MO";
            case 2:
                return "TU";
            case 3:
                return "WE";
            case 4:
                return "TH";
            case 5:
                return "FR";
            case 6:
                return "SA";
            default:
                throw new IllegalArgumentException(Intrinsics.stringPlus("invalid day of the week: ", Integer.valueOf(day)));
        }
    }
}
