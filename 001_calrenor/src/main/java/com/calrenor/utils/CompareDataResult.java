/*
 * Read-only view over the grouped diff built by DiffCompareUtils, exposing the add, update and
 * delete lists separately.
 */
package com.calrenor.utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CompareDataResult<T> {

    private Map<CompareType,List<T>> map;

    public CompareDataResult(Map<CompareType, List<T>> map) {
        this.map = map;
    }

    /**
     * Each getter returns the stored list itself, or an immutable empty list when that change type
     * never occurred, so callers need no null check.
     */
    public List<T> getAddData(){
        List<T> list = map.get(CompareType.add);
        return list == null ? Collections.emptyList() : list;
    }

    public List<T> getUpdateData(){
        List<T> list = map.get(CompareType.update);
        return list == null ? Collections.emptyList() : list;
    }

    public List<T> getDeleteData(){
        List<T> list = map.get(CompareType.delete);
        return list == null ? Collections.emptyList() : list;
    }

}
