/*
 * Collects RRULE parts in call order and joins them with semicolons when build is called. Each
 * setter returns the builder, so calls can be chained.
 */
package com.draratix.android.sdk.calendar

/**
 * Builds the BYDAY, BYMONTHDAY, BYYEARDAY and BYMONTH parts of an iCalendar RRULE, e.g.
 * "BYDAY=MO,WE;BYMONTH=1". Each value goes through its formatter, which throws
 * IllegalArgumentException for a value out of range; an empty list adds no part.
 */
class RecurrenceRuleBuilder {
    private val parts = mutableListOf<String>()

    fun daysInWeek(days: List<Number>) = addPart("BYDAY", days, DayOfWeekFormatter(this))

    fun daysInMonth(days: List<Number>) = addPart("BYMONTHDAY", days, DayOfMonthFormatter(this))

    fun daysInYear(days: List<Number>) = addPart("BYYEARDAY", days, DayOfYearFormatter(this))

    fun monthsInYear(months: List<Number>) = addPart("BYMONTH", months, MonthOfYearFormatter(this))

    fun build(): String = parts.joinToString(";")

    /**
     * The formatter is typed from Any? to Any?, so its result is cast, and a non-String result
     * throws ClassCastException. A part is not deduplicated: calling daysInWeek twice adds two
     * BYDAY parts.
     */
    private fun addPart(name: String, values: List<Number>, formatter: (Any?) -> Any?): RecurrenceRuleBuilder {
        if (values.isNotEmpty()) {
            parts.add(name + "=" + values.joinToString(",") { formatter(it) as String })
        }
        return this
    }
}
