/*
 * Moves one record so that it sits just before another in the same group, by shifting order
 * numbers. updateOrder reads the records through an OrderExecutor, increments every group member
 * whose order is at least the target's, and then gives the source the target's old order.
 * EntityOrderExecutor does those reads and writes for any entity that has an orderNum attribute
 * and a grouping attribute.
 */
package com.calrenor.kduck.module.utils;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;

import java.io.Serializable;

/**
 * 拖动排序：把源对象移到目标对象之前，只用“排序号加1”和写源对象的排序号两步完成
 */
public final class UpdateOrderUtils {

    private UpdateOrderUtils() {
    }

    /**
     * 同一上级下排序号不小于目标排序号的对象（含目标）后移一位，源对象取目标原来的排序号。
     * targetId为null时源对象移到最前（排序号0）
     */
    public static <T> void updateOrder(String sourceId, String targetId, OrderExecutor<T> executor) {
        T source = executor.getObject(sourceId);
        // Nothing changes when the source is missing or is its own target; a missing target also
        // ends the call.
        if (source == null || sourceId.equals(targetId)) {
            return;
        }
        Integer order = 0;
        if (targetId != null) {
            T target = executor.getObject(targetId);
            if (target == null) {
                return;
            }
            // A target with no order is treated as order 0.
            order = executor.getOrder(target) == null ? 0 : executor.getOrder(target);
        }
        // The shift must come before the source is written, because the source may fall in the
        // shifted range and would otherwise be pushed off its new slot. Example: A0, B1, C2, D3;
        // moving D before B gives order 1, the shift yields B2, C3, D4, and D is then set to 1.
        // The group is taken from the source.
        executor.updateTarget(executor.getParentId(source), order, ConditionBuilder.ConditionType.GREATER_OR_EQUALS);
        executor.updateSource(sourceId, order);
    }

    /**
     * 排序时对对象的读写
     */
    public interface OrderExecutor<T> {

        T getObject(Serializable id);

        Integer getOrder(T obj);

        String getParentId(T obj);

        /**
         * 上级为parentId、排序号与order满足conditionType的对象排序号加1
         */
        void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType);

        void updateSource(String sourceId, Integer orderNum);
    }

    /**
     * 实体entityCode的排序：排序号为orderNum属性，groupAttr属性（如岗位的orgId）相同的对象之间排序
     */
    public static class EntityOrderExecutor implements OrderExecutor<ValueMap> {

        private static final String ORDER_NUM = "orderNum";

        private final DefaultService service;
        private final String entityCode;
        private final String groupAttr;

        public EntityOrderExecutor(DefaultService service, String entityCode, String groupAttr) {
            this.service = service;
            this.entityCode = entityCode;
            this.groupAttr = groupAttr;
        }

        @Override
        public ValueMap getObject(Serializable id) {
            return service.get(entityCode, id);
        }

        @Override
        public Integer getOrder(ValueMap obj) {
            return obj.getValueAsInteger(ORDER_NUM);
        }

        @Override
        public String getParentId(ValueMap obj) {
            return obj.getValueAsString(groupAttr);
        }

        @Override
        public void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType) {
            BeanEntityDef entityDef = service.getEntityDef(entityCode);
            UpdateBuilder builder = new UpdateBuilder(entityDef, ParamMap.create("parentId", parentId).set("order", order).toMap(),
                    new UpdateFragmentTemplate[]{new FieldIncrease(ORDER_NUM)});
            // The group column is resolved from the attribute name through the entity definition,
            // while the order column is the fixed name ORDER_NUM.
            builder.where(entityDef.getFieldByAttr(groupAttr).getFieldName(), ConditionBuilder.ConditionType.EQUALS, "parentId")
                    .and("ORDER_NUM", conditionType, "order");
            service.executeUpdate(builder.build());
        }

        @Override
        public void updateSource(String sourceId, Integer orderNum) {
            // Updates by the primary-key attribute with only the order attribute set.
            String idAttr = service.getEntityDef(entityCode).getPkField().getAttrName();
            service.update(entityCode, ParamMap.create(idAttr, sourceId).set(ORDER_NUM, orderNum).toMap());
        }
    }
}
