/*
 * Keeps file definitions as versioned, ordered rows through DefaultService and SQL builders.
 * Changing a config retires the current row to HISTORY and adds a copy with the new config and the
 * same historyId, which listHistory then queries. priority orders definitions ascending, and
 * updateOrder makes room at a position by increasing enabled and disabled rows at or above it.
 * defaultRule is set by addFileDefine when no definition is enabled and moved by updateDefault.
 */
package com.calrenor.kduck.module.file.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.module.file.service.FileDefine;
import com.calrenor.kduck.module.file.service.FileDefineService;
import com.calrenor.kduck.service.DefaultService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FileDefineServiceImpl extends DefaultService implements FileDefineService {

    @Override
    public List<FileDefine> listFileDefine(Integer state) {
        BeanEntityDef entityDef = super.getEntityDef(TABLE_FILE_DEFINE);
        Map<String, Object> paramMap = ParamMap.create("state", state).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        selectBuilder.where("state", ConditionBuilder.ConditionType.EQUALS, "state").orderBy().asc("priority");
        return super.listForBean(selectBuilder.build(), FileDefine::new);
    }

    @Override
    public List<FileDefine> listHistory(String defineId) {
        // The given id only supplies its historyId. The result lists HISTORY rows sharing it,
        // newest CREATE_TIME first, and leaves out the current row unless that row is itself in
        // HISTORY.
        FileDefine fileDefine = getFileDefine(defineId);

        BeanEntityDef entityDef = super.getEntityDef(TABLE_FILE_DEFINE);
        Map<String, Object> paramMap = ParamMap.create("state", FileDefineService.HISTORY)
                .set("historyId", fileDefine.getHistoryId())
                .toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        selectBuilder.where("state", ConditionBuilder.ConditionType.EQUALS, "state")
                .and("history_id", ConditionBuilder.ConditionType.EQUALS, "historyId")
                .orderBy().desc("CREATE_TIME");
        return super.listForBean(selectBuilder.build(), FileDefine::new);
    }

    @Transactional
    @Override
    public void addFileDefine(FileDefine fileDefine) {
        // The enabled list is read before the insert, so the new definition becomes default only
        // when no enabled one exists; disabled ones do not count.
        List<FileDefine> fileDefines = listFileDefine(ENABLE);
        String historyId = UUID.randomUUID().toString();
        Date date = new Date();
        fileDefine.setHistoryId(historyId);
        fileDefine.setCreateTime(date);
        fileDefine.setState(ENABLE);
        fileDefine.setDefaultRule(fileDefines.isEmpty() ? DEFAULT : NOT_DEFAULT);

        super.add(TABLE_FILE_DEFINE, fileDefine);
        // Reads the id back from fileDefine after add, then moves the new row to priority 0 so it
        // lists ahead of rows at 0 or above.
        updateOrder(fileDefine.getFileDefineId(), 0);
    }

    @Override
    public void updateConfig(String defineId, String config) {
        FileDefine fileDefine = getFileDefine(defineId);
        FileDefine newFileDefine = new FileDefine();
        // The copy is taken before the state change, so the new row keeps the old state, priority,
        // defaultRule and historyId. Copying afterwards would add it as HISTORY too.
        BeanUtils.copyProperties(fileDefine, newFileDefine);
        fileDefine.setState(HISTORY);
        super.update(TABLE_FILE_DEFINE, fileDefine);

        Date date = new Date();
        // The id is cleared so add does not write the retired row's key again.
        newFileDefine.setFileDefineId(null);
        newFileDefine.setFileDefineConfig(config);
        newFileDefine.setCreateTime(date);
        super.add(TABLE_FILE_DEFINE, newFileDefine);
    }

    @Transactional
    @Override
    public void updateDefault(String defineId) {
        Map<String, Object> map = ParamMap.create("defaultRule", NOT_DEFAULT).toMap();
        // This update has no where clause. It clears defaultRule before the chosen id gets
        // DEFAULT, and @Transactional commits both steps together.
        super.executeUpdate(new UpdateBuilder(super.getEntityDef(TABLE_FILE_DEFINE), map).build());
        Map<String, Object> defaultMap = ParamMap.create("defaultRule", DEFAULT).set("fileDefineId", defineId).toMap();
        super.update(TABLE_FILE_DEFINE, defaultMap);
    }

    @Override
    public void updateState(String defineId, Integer state) {
        FileDefine fileDefine = getFileDefine(defineId);
        // A request to disable the default definition returns without error and changes nothing.
        if (state == DISABLE && fileDefine.getDefaultRule() == DEFAULT) {
            return;
        }
        fileDefine.setState(state);
        super.update(TABLE_FILE_DEFINE, fileDefine);
    }

    @Override
    public FileDefine getFileDefine(String defineId) {
        return super.getForBean(TABLE_FILE_DEFINE, defineId, FileDefine::new);
    }

    @Transactional
    @Override
    public void updateOrder(String id, Integer order) {
        Map valueMap = ParamMap.create("states", new Integer[]{ENABLE, DISABLE})
                .set("order", order).toMap();

        BeanEntityDef entityDef = super.getEntityDef(TABLE_FILE_DEFINE);
        // FieldIncrease raises priority on enabled or disabled rows whose priority is at least
        // order, and HISTORY rows are left alone. Example: rows at 0, 1 and 3 with order 1 have
        // the 1 and 3 rows raised while 0 stays.
        UpdateBuilder updateBuiler = new UpdateBuilder(entityDef, valueMap,
                new UpdateFragmentTemplate[]{new FieldIncrease("priority")});
        updateBuiler.where("state", ConditionBuilder.ConditionType.IN, "states")
                .and("priority", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "order");
        super.executeUpdate(updateBuiler.build());

        // The target is then set to order directly, overwriting any increase it got in the shift
        // above.
        Map updateMap = ParamMap.create("fileDefineId", id)
                .set("priority", order).toMap();
        super.update(TABLE_FILE_DEFINE, "fileDefineId", updateMap);
    }

}
