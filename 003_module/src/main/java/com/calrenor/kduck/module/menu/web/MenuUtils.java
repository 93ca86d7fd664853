/*
 * Turns a flat list of ValueMap rows into a forest of TreeNodeUtils.Node objects. Caller-supplied
 * column names give each node its id, title and parent id. formatTreeNode builds one node per row
 * and attaches each node to its parent when that parent is in the list. Only unattached nodes
 * remain as roots, and these go to the recursive filter, which prunes branches whose leaves are
 * missing from a second list.
 */
package com.calrenor.kduck.module.menu.web;

import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

public class MenuUtils {

    /**
     * 根据表格的字段名 封装唯一ID ,名称 ,pid 的树数据
     * @param allList        查询出来的ValueMap对象集合
     * @param dataList       所有数据的ValueMapList（用做重叠判断校验）
     * @param id             id 字段名
     * @param name           名称 字段名
     * @param pid            pid  父节点 字段名
     * @return
     */
    public static List<TreeNodeUtils.Node<ValueMap>>  formatTreeNode(ValueMapList allList, ValueMapList dataList, String id, String name, String pid){
        //解析数据
        LinkedHashMap<String, TreeNodeUtils.Node<ValueMap>> nodeMap = new LinkedHashMap<>();

        // Nodes are keyed by id in insertion order, so roots come out in allList order; a repeated
        // id replaces the earlier node in the map.
        for(ValueMap entity : allList){
            TreeNodeUtils.Node<ValueMap> node = new TreeNodeUtils.Node<ValueMap>(entity);
            String idValue = entity.getValueAsString(id);
            node.setId(idValue);
            node.setTitle(entity.getValueAsString(name));
            nodeMap.put(idValue, node);
        }
        //重组结构, 移除父节点在里面的, 保留根节点
        List<String> hasParentList = new ArrayList<>();
        // A row whose parent equals itself, or whose parent is not in allList, stays a root.
        // Example: A(pid=0), B(pid=A), C(pid=B) puts B under A and C under B, leaving A as the
        // only root.
        for(int i=0;i<allList.size();i++){
            ValueMap entity = allList.get(i);
            String orgId = entity.getValueAsString(id);
            String parentId = entity.getValueAsString(pid);
            if(!orgId.equals(parentId)){
                TreeNodeUtils.Node<ValueMap> parentNode = nodeMap.get(parentId);
                if(parentNode != null){
                    TreeNodeUtils.Node<ValueMap> node = nodeMap.get(orgId);
                    parentNode.getChildren().add(node);
                    hasParentList.add(orgId);
                }
            }
        }
        // Removal waits until after the loop so that every parent lookup above still finds its
        // node; removed nodes remain reachable through their parent's children list.
        for(String nodeID : hasParentList){
            nodeMap.remove(nodeID);
        }
        //过滤没有的数据
        List<String> hasIds = dataList.getValueList(id).stream().map(item -> item.toString()).collect(Collectors.toList());
        List<TreeNodeUtils.Node<ValueMap>> nodeList = nodeMap.values().stream().collect(Collectors.toList());
        filter(nodeList, hasIds);

        return new ArrayList<>(nodeList);
    }


    /**
     * 递归判断是否有数据
     * @param nodeList
     * @param hasIds
     */
    private static void filter(List<TreeNodeUtils.Node<ValueMap>> nodeList, List<String> hasIds){
        // The iterator is used so that nodes can be removed while walking the list. A node with
        // children is filtered recursively and dropped only if all its children are gone; its own
        // id is never checked. A leaf is dropped when its id is not in hasIds. Example: A with
        // leaves B and C and hasIds=[C] keeps A with C. With hasIds=[], B and C are removed and
        // then A.
        Iterator<TreeNodeUtils.Node<ValueMap>> it = nodeList.iterator();
        while(it.hasNext()){
            TreeNodeUtils.Node<ValueMap> node = it.next();
            if(!node.getChildren().isEmpty()){
                filter(node.getChildren(), hasIds);
                if(node.getChildren().isEmpty()){
                    it.remove();
                }
            }else{
                if(!hasIds.contains(node.getId())){
                    it.remove();
                }
            }
        }

    }
}
