/*
 * Lazily parses the romanisation mapping XML once with the Sparta parser and gives the same
 * Document to every caller. getInstance uses double-checked locking on a volatile field, so the
 * constructor runs at most once, even when threads race on the first call. A missing resource or a
 * read or parse error leaves the document null and is only printed, so callers must handle a null
 * Document.
 */
package com.drabefen.fastmeetingcloud;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.Parser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the mapping between the pinyin romanisations, parsed once from the pinyin4j resource /pinyindb/pinyin_mapping.xml.
 */
final class XmlDocumentHolder {

    private static final String RESOURCE = "/pinyindb/pinyin_mapping.xml";
    private static volatile XmlDocumentHolder instance;

    private Document document;

    private XmlDocumentHolder() {
        // try-with-resources closes the stream whether or not parsing succeeds.
        try (InputStream in = XmlDocumentHolder.class.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                document = Parser.parse("", new BufferedInputStream(in));
            }
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
    }

    static XmlDocumentHolder getInstance() {
        if (instance == null) {
            synchronized (XmlDocumentHolder.class) {
                if (instance == null) {
                    instance = new XmlDocumentHolder();
                }
            }
        }
        return instance;
    }

    Document getDocument() {
        return document;
    }
}
