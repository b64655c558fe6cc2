/*
 * Immutable pair of id and text that the chat panel displays; both are set once in the constructor
 * and never change.
 */
package com.drabefen.fastmeetingcloud;

/**
 * A quick message as the chat panel shows it.
 */
public class QuickMessageModel {

    private final long id;
    private final String content;

    public QuickMessageModel(long id, String content) {
        this.id = id;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
