package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's simultaneous interpretation (TranslateEngine): the languages the room
 * offers and the language each user receives, kept by RoomServicesStandIn.
 */

import com.drabefen.nativeapi.adaptor.TranslateLanguage;
import com.drabefen.nativeapi.interfaces.TranslateEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = TranslateEngine.class, isInAndroidSdk = false)
public class ShadowTranslateEngine {

    @Implementation
    protected static TranslateLanguage[] getTranslateLanguageList() {
        return RoomServicesStandIn.languages();
    }

    @Implementation
    protected static void setReceiveLanguage(long id, String languageCode) {
        RoomServicesStandIn.setReceiveLanguage(id, languageCode);
    }
}
