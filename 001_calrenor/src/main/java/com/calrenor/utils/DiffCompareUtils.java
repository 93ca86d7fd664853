/*
 * Diffs two lists of ValueMap records by a caller-supplied id. Records found only in the fetched
 * list become add, records found only in the origin list become delete, and records found in both
 * go to the caller's compare, which returns the changed record or null. ObjectCompare supplies
 * both lists, the key and the comparison. CompareResult pairs each record with its type before
 * grouping, and compareDataList wraps the grouped map in CompareDataResult.
 */
package com.calrenor.utils;

import com.calrenor.kduck.service.ValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 差分算法实现，参数的对象属性若包含复杂对象请注意深拷贝，可避免对原对象的修改
 */
public class DiffCompareUtils {


    public static <T extends ValueMap> CompareDataResult<T> compareDataList(ObjectCompare<T> objectCompare){
        //数据对比
        Map<CompareType,List<T>> compareTypeListMap = compareList(objectCompare);
        return new CompareDataResult<>(compareTypeListMap);
    }

    private static <T extends ValueMap> Map<CompareType,List<T>> compareList(ObjectCompare<T> objectCompare){

        // Each list is indexed by id; when two records share an id, the later one replaces the
        // earlier one in the map.
        List<T> fetchList = objectCompare.getFetchList();
        List<T> originList = objectCompare.getOriginList();
        Set<String> fetchSet = new HashSet<>();
        Map<String, T> fetchMap = new HashMap<>();
        for (T t : fetchList){
            fetchMap.put(objectCompare.getObjectId(t),t);
            fetchSet.add(objectCompare.getObjectId(t));
        }

        Set<String> originSet = new HashSet<>();
        Map<String, T> originMap = new HashMap<>();
        for (T t : originList){
            originMap.put(objectCompare.getObjectId(t),t);
            originSet.add(objectCompare.getObjectId(t));
        }

        // Example: fetch ids {A,B} and origin ids {B,C} give add A, delete C and one compare call
        // for B.
        List<CompareResult<T>> compareResults = new ArrayList<>();

        //新增
        fetchSet.removeIf(id -> {
            // Removing added ids here leaves fetchSet holding only ids also present in origin,
            // which the update loop below relies on.
            if(!originSet.contains(id)){
                T source = fetchMap.get(id);
                compareResults.add(new CompareResult(CompareType.add,source));
                return true;
            }
            return false;
        });

        //被删除
        originSet.removeIf(id -> {
            // After this pass originSet likewise holds only the shared ids.
            if(!fetchSet.contains(id)){
                T target = originMap.get(id);
                compareResults.add(new CompareResult(CompareType.delete,target));
                return true;
            }
            return false;
        });

        //被修改
        for (String id: fetchSet){
            // Both arguments are non-null because every remaining id was found in both maps; a
            // null return means no change and adds no entry.
            T result = objectCompare.compare(fetchMap.get(id),originMap.get(id));
            if(result != null){
                compareResults.add(new CompareResult(CompareType.update,result));
            }
        }

        // groupingBy creates a key only for types that occurred, so a run with no deletes has no
        // delete entry. Order within each list follows hash-set iteration, not input order.
        return compareResults.stream()
                .collect(Collectors.groupingBy(CompareResult::getCompareType,Collectors
                        .mapping(CompareResult::getObject,Collectors.toList())));

    }

    public interface ObjectCompare<T> {
        List<T> getFetchList();                       //需要同步的数据(源)

        List<T> getOriginList();                      //原始数据（目标）


        /**
         * The key must identify a record in both lists, because add, delete and update are decided
         * only by whether these strings are equal.
         */
        String getObjectId(T o);

        //data1发生改变则返回data1 data2发生改变返回data2
        T compare(T data1, T data2);                      //数据比较，若有差异返回有差异的，其他null

    }

    /**
     * Holds one change type with its record for the grouping step in compareList.
     */
    public static class CompareResult<T> {


        private CompareType compareType;

        private T object;                 //结果

        public CompareResult() {
        }

        public CompareResult(CompareType compareType, T object) {
            this.compareType = compareType;
            this.object = object;
        }

        public CompareType getCompareType() {
            return compareType;
        }

        public void setCompareType(CompareType compareType) {
            this.compareType = compareType;
        }

        public T getObject() {
            return object;
        }

        public void setObject(T object) {
            this.object = object;
        }

    }
}
