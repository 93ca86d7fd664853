/*
 * Calendar entry for a specially arranged day, holding its date and a holidayType code that
 * decides whether the day counts as a day off.
 */
package com.calrenor.kduck.module.workday.service;

import java.util.Date;

/**
 * 排假日：法定假日、节日，或调休上班的日子
 */
public class HolidayDay implements CalendarDay {

    private Date date;

    /**
     * {@link CalendarDay#HOLIDAYDAY_TYPE_WORKDAY}、{@link CalendarDay#HOLIDAYDAY_TYPE_PUBLIC}或{@link CalendarDay#HOLIDAYDAY_TYPE_FESTIVAL}
     */
    private Integer holidayType;

    @Override
    public Date getDate() {
        return date;
    }

    /**
     * 调休上班的日子不是假日
     */
    @Override
    public boolean isHolidayDay() {
        // Any holidayType other than the workday constant, null included, gives true.
        return !HOLIDAYDAY_TYPE_WORKDAY.equals(holidayType);
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getHolidayType() {
        return holidayType;
    }

    public void setHolidayType(Integer holidayType) {
        this.holidayType = holidayType;
    }
}
