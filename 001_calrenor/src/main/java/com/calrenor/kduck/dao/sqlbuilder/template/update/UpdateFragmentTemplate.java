/*
 * Produces one ready-made SET assignment for a given entity, which is appended after the ordinary
 * column assignments.
 */
package com.calrenor.kduck.dao.sqlbuilder.template.update;

import com.calrenor.kduck.dao.definition.BeanEntityDef;

/**
 * 更新语句中由模板生成的SET片段
 */
public interface UpdateFragmentTemplate {

    String getFragment(BeanEntityDef entityDef);
}
