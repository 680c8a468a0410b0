/*
 * Tests that RecurrenceRuleBuilder turns lists of weekday, month-day, year-day and month numbers
 * into the BY parts of a calendar recurrence rule joined by semicolons. It also checks that any
 * out-of-range value is refused with IllegalArgumentException.
 */
package com.draratix.android.sdk.calendar

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class RecurrenceRuleBuilderTest {
    @Test
    fun buildsTheByParts() {
        // Weekdays count from 0, so 0→SU, 3→WE, 6→SA. Negative month and year days are kept as
        // given.
        val rule = RecurrenceRuleBuilder()
            .daysInWeek(listOf(0, 3, 6))
            .daysInMonth(listOf(1, 31, -31))
            .daysInYear(listOf(366, -366))
            .monthsInYear(listOf(1, 12))
            .build()
        assertEquals("BYDAY=SU,WE,SA;BYMONTHDAY=1,31,-31;BYYEARDAY=366,-366;BYMONTH=1,12", rule)
        // An empty list adds no part at all, not an empty BYDAY.
        assertEquals("BYMONTH=2", RecurrenceRuleBuilder().daysInWeek(emptyList()).monthsInYear(listOf(2)).build())
    }

    @Test
    fun valuesOutOfRangeAreRefused() {
        // The accepted ranges these edges mark are: weekday 0–6, month day ±1–31, year day ±1–366
        // and month 1–12. Zero is refused everywhere except for weekdays.
        val cases = listOf<(RecurrenceRuleBuilder) -> Unit>(
            { it.daysInWeek(listOf(7)) }, { it.daysInWeek(listOf(-1)) },
            { it.daysInMonth(listOf(0)) }, { it.daysInMonth(listOf(32)) }, { it.daysInMonth(listOf(-32)) },
            { it.daysInYear(listOf(0)) }, { it.daysInYear(listOf(367)) }, { it.daysInYear(listOf(-367)) },
            { it.monthsInYear(listOf(0)) }, { it.monthsInYear(listOf(13)) }, { it.monthsInYear(listOf(-1)) }
        )
        // Every case gets a fresh builder, and a case that does not throw fails with its index.
        cases.forEachIndexed { i, case ->
            try {
                case(RecurrenceRuleBuilder())
                fail("case $i was accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }
}
