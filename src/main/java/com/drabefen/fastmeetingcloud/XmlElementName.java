/*
 * Gives each side of the romanisation mapping a fixed XML tag name, read through getTagName.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Element names of the romanisation mapping documents: the Hanyu source and the Gwoyeu target.
 */
enum XmlElementName {
    SOURCE("Hanyu"),
    TARGET("Gwoyeu");

    private final String tagName;

    XmlElementName(String tagName) {
        this.tagName = tagName;
    }

    String getTagName() {
        return tagName;
    }
}
