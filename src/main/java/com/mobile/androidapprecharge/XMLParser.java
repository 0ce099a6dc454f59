/*
 * Turns an XML string into a DOM Document, then reads the text of one tag from an element.
 * getValue takes the first matching descendant and returns its first child's value.
 */
package com.mobile.androidapprecharge;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {
    public Document getDomElement(String xml) throws Exception {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = db.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
        // Merges adjacent text nodes, so getValue's first child carries the tag's whole text.
        doc.getDocumentElement().normalize();
        return doc;
    }

    public String getValue(Element element, String tag) {
        // A tag missing under element makes item(0) null and throws, while a tag with no content
        // returns "".
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        String value = "";
        if (node != null)
            value = node.getNodeValue();
        return value;
    }
}
