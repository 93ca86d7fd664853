/*
 * Hands out one shared instance of each tree builder: plain, single-select and multi-select. The
 * builders keep no state in fields, so the same instance can serve every caller.
 */
package com.calrenor.kduck.module.apidata.builder;

import com.calrenor.kduck.module.apidata.builder.tree.BaseTreeBuilder;
import com.calrenor.kduck.module.apidata.builder.tree.MultipleTreeBuilder;
import com.calrenor.kduck.module.apidata.builder.tree.SingleTreeBuilder;

public class ApiTreeBuilder {

    /**
     * These are created once when the class loads, and the getters below return the same objects
     * on every call.
     */
    private static BaseTreeBuilder baseTreeBuilder = new BaseTreeBuilder();
    private static SingleTreeBuilder singleTreeBuilder = new SingleTreeBuilder();
    private static MultipleTreeBuilder multipleTreeBuilder = new MultipleTreeBuilder();

    /**
     * 构建基础树
     * @return
     */
    public static BaseTreeBuilder baseTreeBuilder(){
        return baseTreeBuilder;
    }

    /**
     * 构建单选树
     * @return
     */
    public static SingleTreeBuilder singleTreeBuilder(){
        return singleTreeBuilder;
    }

    /**
     * 构建多选树
     * @return
     */
    public static MultipleTreeBuilder multipleTreeBuilder(){
        return multipleTreeBuilder;
    }
    
}
