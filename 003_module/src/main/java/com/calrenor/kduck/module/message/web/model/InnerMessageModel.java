/*
 * Holds one message group's name, whether it counts as read, and how many of its messages are
 * unread, as a plain bean with getters and setters.
 */
package com.calrenor.kduck.module.message.web.model;

public class InnerMessageModel {
    /**
     * 分组名称
     */
    private String groupName;

    /**
     * 是否为已读
     */
    private boolean readState = true;

    /**
     * 未读消息数量
     */
    private Integer unReadNum;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * readState starts as true, so a group reads as read until setReadState(false) is called.
     */
    public boolean isReadState() {
        return readState;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }

    public Integer getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }
}
