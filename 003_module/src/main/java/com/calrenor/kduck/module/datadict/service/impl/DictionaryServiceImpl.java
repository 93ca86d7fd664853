/*
 * Implements dictionary maintenance over DefaultService, keyed by the k_dictionary entity code.
 * Add and update reject a name or code already used by another dictionary, checked through
 * ExistDictionaryQuery. Deletion is refused while any item still belongs to one of the given
 * dictionaries. Listing builds its SQL directly with SelectBuilder. The tree view reads every
 * dictionary and inserts group and root nodes so TreeNodeUtils can nest them in three levels.
 */
package com.calrenor.kduck.module.datadict.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.datadict.query.DictionaryItemQuery;
import com.calrenor.kduck.module.datadict.query.ExistDictionaryQuery;
import com.calrenor.kduck.module.datadict.service.Dictionary;
import com.calrenor.kduck.module.datadict.service.DictionaryService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DictionaryServiceImpl  extends DefaultService implements DictionaryService  {

    @Override
    public void addDictionary(Dictionary dictionary) {
        // Uniqueness is checked across all dictionaries, not within a group; dictId is null
        // because the dictionary is new.
        if(existDictName(dictionary.getDictName(), null)) {
            throw new RuntimeException("字典名称已存在，请重新输入");
        }

        if(existDictCode(dictionary.getDictCode(), null)) {
            throw new RuntimeException("字典编码已存在，请重新输入");
        }
        super.add(CODE_DICTIONARY,dictionary);
    }

    @Override
    public void updateDictionary(String dictId,Dictionary dictionary) {
        if(existDictName(dictionary.getDictName(), dictId)) {
            throw new RuntimeException("字典名称已存在，请重新输入");
        }
        if(existDictCode(dictionary.getDictCode(), dictId)) {
            throw new RuntimeException("字典编码已存在，请重新输入");
        }
        // The path id replaces any id in the payload before the update.
        dictionary.setDictId(dictId);
        super.update(CODE_DICTIONARY,dictionary);
    }

    @Override
    public void deleteDictionaryByIds(String[] dictIds) {
        //删除先判断字典项是否存在
        Map<String, Object> valueMap = ParamMap.create("dictIds",dictIds)
                .toMap();
        // The whole id array goes into one query, so if any of the dictionaries still has items
        // the entire batch is rejected and nothing is deleted.
        QuerySupport query = super.getQuery(DictionaryItemQuery.class, valueMap);
        boolean exist = super.exist(query);
        if(exist) {
            throw new RuntimeException("删除失败，该字典下有字典项");
        }
        super.delete(CODE_DICTIONARY,dictIds);
    }

    @Override
    public List<Dictionary> listDictionary(String groupName, String dictName, String dictCode, Page page) {

        Map<String, Object> valueMap = ParamMap.create("groupName", groupName)
                .set("dictName", dictName)
                .set("dictCode", dictCode)
                .toMap();
        BeanEntityDef entityDef = super.getEntityDef(CODE_DICTIONARY);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, valueMap);
        // Group name must match exactly, dictionary name only needs to contain the text, and code
        // must match exactly; results are paged and sorted by ORDER_NUM ascending.
        selectBuilder.where("GROUP_NAME", ConditionBuilder.ConditionType.EQUALS, "groupName")
                .and("DICT_NAME", ConditionBuilder.ConditionType.CONTAINS, "dictName")
                .and("DICT_CODE", ConditionBuilder.ConditionType.EQUALS, "dictCode");

        selectBuilder.orderBy().asc("ORDER_NUM") ;
        return super.listForBean(selectBuilder.build(),page,Dictionary::new);
    }

    /**
     * 创建字典树
     */
    @Override
    public List<TreeNodeUtils.Node<ValueMap>> treeDictionary() {
        Map<String,Object> valueMap = ParamMap.create().toMap();
        BeanEntityDef entityDef = super.getEntityDef(CODE_DICTIONARY);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, valueMap);
        // With an empty parameter map and no conditions, every dictionary row is read, sorted by
        // group and then by order.
        selectBuilder.where();
        //组名升序，排序号升序
        selectBuilder.orderBy().asc("GROUP_NAME").asc("ORDER_NUM");
        ValueMapList list = super.list(selectBuilder.build());

        ValueMapList resultList = new ValueMapList();
        List<String> groupNames = new ArrayList<>();
        list.forEach(data->{
            String groupName = data.getValueAsString("groupName");
            // A blank or missing group name falls back to a fixed label, so all ungrouped
            // dictionaries share one group node.
            groupName = StringUtils.isBlank(groupName) ? "未定义分组" : groupName;

            // The first row of each group adds a group node whose id and name are the group name
            // and whose parent is the root id -1; for example, rows in groups g1, g1, g2 yield g1,
            // row, row, g2, row.
            if(!groupNames.contains(groupName)) {
                ValueMap dictionary = new ValueMap();
                dictionary.setValue("dictId",groupName);
                dictionary.setValue("dictName",groupName);
                dictionary.setValue("pid","-1");
                resultList.add(dictionary);
                groupNames.add(groupName);
            }

            //挂到所属分组下
            data.put("pid",groupName);
            // Each dictionary row's pid is now its group name, which matches the dictId of its
            // group node.
            resultList.add(data);
        });

        // The root uses id -1, the pid given to every group node, and has an empty pid of its own.
        ValueMap root = new ValueMap();
        root.setValue("dictId","-1");
        root.setValue("dictName","数据字典");
        root.setValue("pid","");
        resultList.add(root);
        // Nodes are linked through dictId and pid, with dictName as the label.
        return TreeNodeUtils.formatTreeNode(resultList, "dictId", "dictName","pid");
    }

    @Override
    public Dictionary getDictionary(String dictId){
        return super.getForBean(CODE_DICTIONARY,dictId,Dictionary::new);
    }

    /**
     * Looks for a dictionary with this name and passes dictId, which is null on add and the edited
     * id on update; existDictCode below does the same for the code.
     */
    private boolean existDictName(String dictName, String dictId) {
        Map<String, Object> valueMap = ParamMap.create("dictName", dictName)
                .set("dictId", dictId)
                .toMap();
        QuerySupport query = super.getQuery(ExistDictionaryQuery.class, valueMap);
        return super.exist(query);
    }

    private boolean existDictCode(String dictCode, String dictId) {
        Map<String, Object> valueMap = ParamMap.create("dictCode", dictCode)
                .set("dictId", dictId)
                .toMap();
        QuerySupport query = super.getQuery(ExistDictionaryQuery.class, valueMap);
        return super.exist(query);
    }
}
