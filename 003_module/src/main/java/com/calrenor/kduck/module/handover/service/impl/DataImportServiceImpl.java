/*
 * Parses an exported XML stream into two lists of string-valued rows, one for menu elements and
 * one for menuResource elements. Both lists go to the operate instance for the given confirm flag.
 * The method is transactional, so a runtime exception during a confirmed import rolls back the
 * menu and resource writes together.
 */
package com.calrenor.kduck.module.handover.service.impl;

import com.calrenor.kduck.module.handover.service.AuthDataOperateFactory;
import com.calrenor.kduck.module.handover.service.DataImportService;
import com.calrenor.kduck.service.ValueMap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * 授权数据导入：读取{@link DataExportServiceImpl}写出的XML
 */
@Service
public class DataImportServiceImpl implements DataImportService {

    @Autowired
    private AuthDataOperateFactory authDataOperateFactory;

    @Override
    @Transactional
    public void importData(InputStream in, boolean confirm) throws Exception {
        // The whole stream is parsed into memory before any row is processed.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        authDataOperateFactory.getAuthDataOperateService(confirm)
                .operate(read(document, DataExportServiceImpl.MENU), read(document, DataExportServiceImpl.MENU_RESOURCE));
    }

    private List<ValueMap> read(Document document, String tagName) {
        List<ValueMap> rows = new ArrayList<>();
        // getElementsByTagName searches the whole document, not only the root's children, in
        // document order.
        NodeList elements = document.getElementsByTagName(tagName);
        for (int i = 0; i < elements.getLength(); i++) {
            NamedNodeMap attributes = elements.item(i).getAttributes();
            ValueMap row = new ValueMap();
            for (int j = 0; j < attributes.getLength(); j++) {
                // Every value is kept as the attribute's string, with no conversion to numbers.
                row.setValue(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
            }
            rows.add(row);
        }
        return rows;
    }
}
