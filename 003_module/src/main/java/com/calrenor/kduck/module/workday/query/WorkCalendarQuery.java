package com.calrenor.kduck.module.workday.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkCalendarQuery implements QueryCreator {

    /**
     * Selects from the K_WORK_CALENDAR entity, and the paramMap entries feed the built query. That
     * entity name must be defined in depository.
     */
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef entityDef = depository.getEntityDef("K_WORK_CALENDAR");
        SelectBuilder sqlBuilder = new SelectBuilder(entityDef, paramMap);
        return sqlBuilder.build();
    }

}
