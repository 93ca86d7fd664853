/*
 * A CalendarDay that reports no holiday and carries its own publicHoliday flag, built from numeric
 * date parts or through setters.
 */
package com.calrenor.kduck.module.workday.service;

import com.calrenor.kduck.utils.ConversionUtils;

import java.util.Date;

public class WorkDay implements CalendarDay {

    private Date date;

    private boolean publicHoliday;

    public WorkDay() {
    }

    /**
     * The month argument is zero-based: with month 0 and day 5 the string becomes "Y-1-5" after
     * the increment, without zero padding, and is handed to ConversionUtils.convert for
     * Date.class, then cast.
     */
    public WorkDay(int year, int month, int day, boolean publicHoliday) {
        month++;
        String dateString = year + "-" + month + "-" + day;
        this.date = (Date) ConversionUtils.convert(dateString, Date.class);
        this.publicHoliday = publicHoliday;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public boolean isHolidayDay() {
        return false;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isPublicHoliday() {
        return publicHoliday;
    }

    public void setPublicHoliday(boolean publicHoliday) {
        this.publicHoliday = publicHoliday;
    }
}
