/*
 * Pairs a date with a holiday flag that defaults to false.
 */
package com.brirevio.design.digital.businessadsmaker.widgets

import java.util.Date

data class DateModel(val cells: Date, val isHoliday: Boolean = false)
