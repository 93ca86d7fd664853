package com.calrenor.kduck.module.message.service;

import java.util.List;

/**
 * 站内消息
 */
public interface InnerMessageService {

    String TABLE_INNER_MESSAGE = "k_msg_inner_message";

    /**
     * 设置站内消息的撤回状态
     *
     * @param innerMessageIds 站内消息id（即站内消息发送记录的linkMessageCode）
     * @param withdrawState   撤回状态
     */
    void updateWithdrawState(List<String> innerMessageIds, Integer withdrawState);
}
