/*
 * Declares two static hooks taking a MenuProvider and a Menu; both bodies are empty, so calling
 * them has no effect.
 */
package com.drabefen.fastmeetingcloud;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuProviderKt {

    public static void onCreateMenuCompat(MenuProvider menuProvider, @NonNull Menu menu) {
    }

    public static void onPrepareMenuCompat(MenuProvider menuProvider, @NonNull Menu menu){
    }
}
