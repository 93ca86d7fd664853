/*
 * A success envelope for a page of rows that also carries the Page object, so clients get the
 * count and page total next to the data.
 */
package com.calrenor.kduck.web.json;

import com.calrenor.kduck.service.Page;

import java.util.List;

/**
 * 分页数据的返回，附带分页信息
 */
public class JsonPageObject extends JsonObject {

    private final Page page;

    public JsonPageObject(Page page, List<?> data) {
        super(data);
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
