package com.drabefen.nativeapi.standin;

/*
 * Stands in for the native side of LoginManagerActionProxy: the answer to inputPassword goes to the
 * join that asked for it (EngineStandIn).
 */

import com.drabefen.nativeapi.interfaces.LoginManagerActionProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LoginManagerActionProxy.class, isInAndroidSdk = false)
public class ShadowLoginManagerActionProxy {

    @Implementation
    protected void inputPasswordCallback(boolean isSuccess) {
        EngineStandIn.inputPasswordAnswered(isSuccess);
    }
}
