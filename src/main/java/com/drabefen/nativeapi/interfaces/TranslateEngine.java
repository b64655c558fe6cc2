/*
 * Native entry points for simultaneous interpretation: whether a user is an interpreter, their
 * settings, the room's languages, and which language to receive.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.TranslateInfo;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;

/**
 * 同声传译: the languages the room offers and what each user receives.
 */
public class TranslateEngine {

    public static native boolean isTranslateUser(long userId);

    public static native TranslateInfo getTranslateInfo(long userId);

    /**
     * languageCode should be a code from getTranslateLanguageList.
     */
    public static native void setReceiveLanguage(long id, String languageCode);

    public static native TranslateLanguage[] getTranslateLanguageList();
}
