/*
 * Typed accessors for a calendar-to-year link, stored in the inherited ValueMap under its public
 * key constants: relation id, calendar id, calendar year and a public holiday count.
 */
package com.calrenor.kduck.module.workday.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class YearRelation extends ValueMap {

    /**
     * The keys are public, unlike those in UserAccount, so other code can read or build the same
     * map entries directly by key.
     */
    public static final String RELATION_ID = "relationId";           //关系ID
    public static final String CALENDAR_ID = "calendarId";           //日历ID
    public static final String PUBLIC_HOLIDAY = "publicHoliday";        //法定放假天数
    public static final String CALENDAR_YEAR = "calendarYear";

    public YearRelation() {}

    public YearRelation(Map<String, Object> map) {
        super(map);
    }

    public void setCalendarId(String calendarId) {
        super.setValue(CALENDAR_ID, calendarId);
    }

    public String getCalendarId() {
        return super.getValueAsString(CALENDAR_ID);
    }

    public void setRelationId(String relationId) {
        super.setValue(RELATION_ID, relationId);
    }

    public String getRelationId() {
        return super.getValueAsString(RELATION_ID);
    }

    /**
     * The year is kept as an Integer and read back with getValueAsInteger.
     */
    public void setCalendarYear(Integer calendarYear) {
        super.setValue(CALENDAR_YEAR, calendarYear);
    }

    public Integer getCalendarYear() {
        return super.getValueAsInteger(CALENDAR_YEAR);
    }

    /**
     * Here publicHoliday is an Integer count, while WorkDay uses a boolean field of the same name.
     */
    public void setPublicHoliday(Integer publicHoliday) {
        super.setValue(PUBLIC_HOLIDAY, publicHoliday);
    }

    public Integer getPublicHoliday() {
        return super.getValueAsInteger(PUBLIC_HOLIDAY);
    }

}
