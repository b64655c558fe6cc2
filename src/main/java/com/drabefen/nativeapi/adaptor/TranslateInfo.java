package com.drabefen.nativeapi.adaptor;

/**
　* 翻译信息
　*/
public class TranslateInfo {
    /**
     * 版本
     */
    public long version;
    /**
     * 源语言
     */
    public TranslateLanguage source;
    /**
     * 目标语言
     */
    public TranslateLanguage target;
}
