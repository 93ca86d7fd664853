/*
 * Tests DiffCompareUtils.compareDataList, which matches a fetched list against an original list by
 * the id that ObjectCompare.getObjectId returns. Ids only in the fetched list become adds and ids
 * only in the original become deletes. Ids found in both become updates only when compare returns
 * a non-null value.
 */
package com.calrenor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DiffCompareUtilsTest {

    private static ValueMap item(String id, String name) {
        return new ValueMap(Map.of("id", id, "name", name));
    }

    private static CompareDataResult<ValueMap> compare(List<ValueMap> fetch, List<ValueMap> origin) {
        return DiffCompareUtils.compareDataList(new DiffCompareUtils.ObjectCompare<ValueMap>() {
            public List<ValueMap> getFetchList() {
                return fetch;
            }

            public List<ValueMap> getOriginList() {
                return origin;
            }

            public String getObjectId(ValueMap o) {
                return o.getValueAsString("id");
            }

            public ValueMap compare(ValueMap fetched, ValueMap original) {
                // Returning null marks a pair as unchanged; otherwise the fetched item is what
                // lands in the update list.
                return fetched.get("name").equals(original.get("name")) ? null : fetched;
            }
        });
    }

    @Test
    void splitsIntoAddsChangedUpdatesAndDeletes() {
        // Traced: ids 1 and 4 are new, 2 changed b to b2, 3 is equal and dropped, and 5 is gone,
        // so it is deleted.
        CompareDataResult<ValueMap> result = compare(
                List.of(item("1", "a"), item("2", "b2"), item("3", "c"), item("4", "d")),
                List.of(item("2", "b"), item("3", "c"), item("5", "e")));
        // Sorted so that the check does not depend on the order in which adds come out.
        assertEquals(List.of("1", "4"), result.getAddData().stream().map(v -> v.getValueAsString("id")).sorted().toList());
        assertEquals(List.of(item("2", "b2")), result.getUpdateData());
        assertEquals(List.of(item("5", "e")), result.getDeleteData());
    }

    @Test
    void emptyListsGiveEmptyResults() {
        CompareDataResult<ValueMap> result = compare(List.of(), List.of());
        assertTrue(result.getAddData().isEmpty() && result.getUpdateData().isEmpty() && result.getDeleteData().isEmpty());
    }
}
