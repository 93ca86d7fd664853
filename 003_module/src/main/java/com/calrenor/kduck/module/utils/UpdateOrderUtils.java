package com.calrenor.kduck.module.utils;

import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;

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
        if (source == null || sourceId.equals(targetId)) {
            return;
        }
        Integer order = 0;
        if (targetId != null) {
            T target = executor.getObject(targetId);
            if (target == null) {
                return;
            }
            order = executor.getOrder(target) == null ? 0 : executor.getOrder(target);
        }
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
}
