/*
 * Contract that arranges a single day as a CalendarDay and lists a month's HolidayDay entries.
 */
package com.calrenor.kduck.module.workday.service;

import java.util.List;

/**
 * 排假编排器
 *
 * {@link CalendarDay}
 */
public interface HolidayDayOrchestrator {

    CalendarDay arrange(int year, int month, int day);

    List<HolidayDay> getHoliday(int calendarYear, int month);

}
