/*
 * A MapStruct mapper that turns process-definition config and event rows into domain objects.
 * MapStruct generates the implementation at build time and reads each source value through the
 * getter of the same name.
 */
package com.calrenor.kduck.bpm.domain.assembler;

import com.calrenor.kduck.bpm.domain.dao.po.BpmProcDefConfigPO;
import com.calrenor.kduck.bpm.domain.dao.po.BpmProcDefEventPO;
import com.calrenor.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.calrenor.kduck.bpm.domain.entity.BpmProcDefEvent;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * 流程定义配置的数据库对象转换为领域对象
 */
@Mapper
public interface BpmDefAssembler {
    /**
     * Mappers.getMapper loads the generated implementation, so callers can use INSTANCE without
     * Spring injection.
     */
    BpmDefAssembler INSTANCE = Mappers.getMapper(BpmDefAssembler.class);

    /**
     * The PO has no events; the service reads them separately.
     */
    @Mapping(target = "events", ignore = true)
    BpmProcDefConfig poToDefConfig(BpmProcDefConfigPO po);

    /**
     * Each event field is read through the matching PO getter, so the PO's type conversion (for
     * example sync as an Integer) carries over.
     */
    BpmProcDefEvent poToDefEvent(BpmProcDefEventPO po);
}
