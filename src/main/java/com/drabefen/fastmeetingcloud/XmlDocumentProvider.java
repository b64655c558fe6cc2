/*
 * Loads the Gwoyeu mapping XML on first use and shares the one parsed Document afterwards. The
 * volatile field and the second null check under the class lock make racing first callers share a
 * single instance. If the resource is absent, or reading or parsing fails, getDocument returns
 * null; the exception is only printed.
 */
package com.drabefen.fastmeetingcloud;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.Parser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the Hanyu to Gwoyeu Romatzyh mapping, parsed once from the pinyin4j resource /pinyindb/pinyin_gwoyeu_mapping.xml.
 */
final class XmlDocumentProvider {

    private static final String RESOURCE = "/pinyindb/pinyin_gwoyeu_mapping.xml";
    private static volatile XmlDocumentProvider instance;

    /**
     * Written only in the constructor; it stays null when loading failed.
     */
    private Document document;

    private XmlDocumentProvider() {
        // The stream is closed by try-with-resources after parsing, or after a failure.
        try (InputStream in = XmlDocumentProvider.class.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                document = Parser.parse("", new BufferedInputStream(in));
            }
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
    }

    static XmlDocumentProvider getInstance() {
        if (instance == null) {
            synchronized (XmlDocumentProvider.class) {
                if (instance == null) {
                    instance = new XmlDocumentProvider();
                }
            }
        }
        return instance;
    }

    Document getDocument() {
        return document;
    }
}
