/*
 * Builds a tree from flat map rows that each carry an id, a title and a parent id. It wraps every
 * row in a Node, indexes the nodes by id, and then either attaches each node to its parent or
 * collects it as a root.
 */
package com.calrenor.kduck.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 把带父id的平铺数据组织为树
 */
public final class TreeNodeUtils {

    private TreeNodeUtils() {
    }

    /**
     * 父节点可以排在子节点之后；父id不在列表中的节点作为根节点，节点保持输入的顺序
     */
    public static <T extends Map<String, Object>> List<Node<T>> formatTreeNode(List<T> list, String idKey, String titleKey, String pidKey) {
        // LinkedHashMap keeps input order for roots and children. With duplicate ids the later row
        // replaces the earlier node, which then appears nowhere in the tree.
        Map<String, Node<T>> nodes = new LinkedHashMap<>();
        for (T data : list) {
            Node<T> node = new Node<>(data);
            // Ids are compared as strings, so an Integer pid 1 matches a String id "1".
            // Objects.toString with a null default keeps a missing value as null instead of
            // "null".
            node.setId(Objects.toString(data.get(idKey), null));
            node.setTitle(Objects.toString(data.get(titleKey), null));
            node.setPid(Objects.toString(data.get(pidKey), null));
            nodes.put(node.getId(), node);
        }
        List<Node<T>> roots = new ArrayList<>();
        for (Node<T> node : nodes.values()) {
            // A node whose pid equals its own id becomes a root, as do nodes with no pid or a pid
            // that no row has.
            Node<T> parent = node.getPid() == null || node.getPid().equals(node.getId()) ? null : nodes.get(node.getPid());
            if (parent == null) {
                roots.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        return roots;
    }

    /**
     * Wraps one source row in data, with the extracted id, title and pid, and a children list that
     * formatTreeNode fills.
     */
    public static class Node<T> {

        private String id;

        private String title;

        private String pid;

        private final T data;

        private final List<Node<T>> children = new ArrayList<>();

        public Node(T data) {
            this.data = data;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public T getData() {
            return data;
        }

        public List<Node<T>> getChildren() {
            return children;
        }
    }
}
