/*
 * Hands out increasing long keys from one atomic counter that is shared by all threads using this
 * bean.
 */
package com.calrenor.kduck.dao.id.impl;

import com.calrenor.kduck.dao.id.IdGenerator;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Component;

/**
 * 递增的长整型主键：从启动时的毫秒数乘以1000开始，每次取号加1
 */
@Component
public class TimeSequenceIdGenerator implements IdGenerator {

    /**
     * Example: if started at 1000 ms, the counter begins at 1,000,000 and the first id is
     * 1,000,001.
     */
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() * 1000);

    @Override
    public Serializable nextId() {
        return sequence.incrementAndGet();
    }
}
