/*
 * Contract for one calendar day, giving its date and whether it counts as a holiday.
 */
package com.calrenor.kduck.module.workday.service;

import java.util.Date;

/**
 * 日历天
 *
 */
public interface CalendarDay {

    Integer HOLIDAYDAY_TYPE_WORKDAY = 0;
    Integer HOLIDAYDAY_TYPE_PUBLIC = 1;
    Integer HOLIDAYDAY_TYPE_FESTIVAL = 2;

    Date getDate();

    boolean isHolidayDay();
}
