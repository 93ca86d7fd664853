/*
 * Writes all menus and menu resources into one XML document. The root element gets one child
 * element per row, and each non-null field becomes a string attribute. DataImportServiceImpl uses
 * the same element-name constants to read the file back. The document is built in memory with DOM
 * and serialized to the caller's stream with indentation, and the stream is not closed here.
 */
package com.calrenor.kduck.module.handover.service.impl;

import com.calrenor.kduck.module.handover.service.DataExportService;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 授权数据导出：根元素authorities下每个菜单一个menu元素，每个菜单资源一个menuResource元素，字段为元素的属性
 */
@Service
public class DataExportServiceImpl implements DataExportService {

    /**
     * These names are shared with the importer, which finds elements by MENU and MENU_RESOURCE.
     * Renaming them would stop earlier exports from being read.
     */
    public static final String ROOT = "authorities";
    public static final String MENU = "menu";
    public static final String MENU_RESOURCE = "menuResource";

    @Autowired
    private MenuService menuService;

    @Autowired
    private MenuResourceService menuResourceService;

    @Override
    public void export(OutputStream out) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement(ROOT);
        document.appendChild(root);
        // 参数为null时为全部菜单、全部菜单资源
        append(root, MENU, menuService.getMenusByParentId(null));
        // Menu resources are written after the menus, as flat siblings under the root rather than
        // nested inside their menus.
        append(root, MENU_RESOURCE, menuResourceService.listRes(null, null));
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(document), new StreamResult(out));
    }

    /**
     * Attribute names are the row's map keys. Null values are skipped, so an attribute missing on
     * import stands for null. Values are written with toString, so numbers come back as strings.
     */
    private void append(Element root, String tagName, List<? extends Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            // An element has to be created by the document that owns root before it can be
            // appended there.
            Element element = root.getOwnerDocument().createElement(tagName);
            row.forEach((key, value) -> {
                if (value != null) {
                    element.setAttribute(key, value.toString());
                }
            });
            root.appendChild(element);
        }
    }
}
