/*
 * Loads a process definition config row by its code, then loads the event rows whose
 * proc_def_config_code equals that code, sorted by order_num ascending. Both results are read
 * through the DefaultService base class and converted by BpmDefAssembler, and the converted events
 * are attached to the converted config.
 */
package com.calrenor.kduck.bpm.domain.service.impl;

import com.calrenor.kduck.bpm.domain.assembler.BpmDefAssembler;
import com.calrenor.kduck.bpm.domain.dao.po.BpmProcDefConfigPO;
import com.calrenor.kduck.bpm.domain.dao.po.BpmProcDefEventPO;
import com.calrenor.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.calrenor.kduck.bpm.domain.entity.BpmProcDefEvent;
import com.calrenor.kduck.bpm.domain.service.BpmDefConfigDomainService;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.service.DefaultService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BpmDefConfigDomainServiceImpl extends DefaultService implements BpmDefConfigDomainService {

    @Override
    public BpmProcDefConfig getProcDefConfig(String processDefConfigCode) {
        BpmProcDefConfigPO po = super.getForBean("bpm_proc_def_config", processDefConfigCode, BpmProcDefConfigPO::new);
        // The key "processDefConfigCode" must match the parameter name in the condition built
        // below, because the builder binds that condition's value from this map.
        Map<String, Object> paramMap = ParamMap.create("processDefConfigCode", processDefConfigCode).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("bpm_proc_def_event"), paramMap);
        // Sorting by order_num fixes the order of the events list, so callers can rely on it as
        // the run order of the events.
        builder.where().and("proc_def_config_code", ConditionBuilder.ConditionType.EQUALS, "processDefConfigCode").orderBy().asc("order_num");

        BpmProcDefConfig bpmProcDefConfig = BpmDefAssembler.INSTANCE.poToDefConfig(po);
        List<BpmProcDefEventPO> bpmProcDefEventPoList = super.listForBean(builder.build(), BpmProcDefEventPO::new);
        // When the config has no event rows, setEvents is not called, so events keep whatever
        // value the assembler gave them rather than an empty list.
        if (!CollectionUtils.isEmpty(bpmProcDefEventPoList)) {
            List<BpmProcDefEvent> events = bpmProcDefEventPoList.stream().map(eventPo ->
                                                                                       BpmDefAssembler.INSTANCE.poToDefEvent(eventPo)).collect(Collectors
                                                                                                                                                       .toList());
            bpmProcDefConfig.setEvents(events);
        }
        return bpmProcDefConfig;
    }
}
