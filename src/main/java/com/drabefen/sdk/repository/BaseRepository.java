/*
 * Base for repositories: holds the shared Retrofit client and builds the HTTP headers that
 * subclass requests send. Every createHeaders variant returns a new map with Authorization,
 * Connection keep-alive and an Accept-Language taken from the device locale. The variants differ
 * only in Authorization, which is either a Bearer token or Basic credentials, each read from
 * stored state or taken from arguments. Server addresses and the company id are looked up through
 * ServerManager.
 */
package com.drabefen.sdk.repository;

import android.util.ArrayMap;

import com.drabefen.fastmeetingcloud.Base64Codec;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.kit.http.RetrofitRxApiClient;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.server.ServerManager;

import java.util.Locale;
import java.util.Map;

public class BaseRepository {

    protected RetrofitRxApiClient rxApiClient;

    public BaseRepository() {
        rxApiClient = RetrofitRxApiClient.getInstance();
    }

    /**
     * Passing true sends the stored login token as Bearer; false sends Basic credentials built
     * from ServerManager's OAuth id and value.
     */
    protected Map<String, String> createHeaders(boolean isAccessToken) {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Authorization", isAccessToken ? getAccessToken() : getAuthorization());
        headers.put("Connection", "keep-alive");
        headers.put("Accept-Language", getAcceptLanguageForHttpHeader());
        return headers;
    }

    /**
     * Collapses the locale to three values: Chinese in China gives zh-cn, Chinese with any other
     * or no country gives zh-tw, and every other language gives en-us. For example, zh_HK yields
     * zh-tw and fr_FR yields en-us. The country is lowercased with a fixed locale so the result
     * does not depend on the default locale's case rules.
     */
    protected String getAcceptLanguageForHttpHeader() {
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.getLanguage();
        String countries = defaultLocale.getCountry().toLowerCase(Locale.CHINA);
        if (language.equals("zh")) {
            if (countries.equals("cn")) {
                language += "-" + countries;
            } else {
                language += "-tw";
            }
        } else {
            language = "en-us";
        }
        return language;
    }

    /**
     * Returns an empty string rather than "Bearer null" when there is no login or no token, so the
     * Authorization header is then empty.
     */
    protected String getAccessToken() {
        LoginInfo loginInfo = PlatformConfig.getInstance().getLoginInfo();
        if (loginInfo != null && loginInfo.getToken() != null) {
            return "Bearer " + loginInfo.getToken();
        }
        return "";
    }

    protected String getApiAddress(String name) {
        return ServerManager.getInstance().getAddress(name);
    }

    /**
     * Joins the OAuth id and value as "id:value", encodes its bytes in the platform default
     * charset with Base64Codec, and prefixes "Basic ".
     */
    protected String getAuthorization() {
        String id = ServerManager.getInstance().getOauthId();
        String value = ServerManager.getInstance().getOauthValue();
        String key = id + ":" + value;
        byte[] encode = Base64Codec.encode(key.getBytes());
        String authCode = new String(encode);
        return "Basic " + authCode;
    }

    protected int getCompanyId() {
        return ServerManager.getInstance().getCompanyId();
    }

    protected String getPrivateAddress(String name) {
        return ServerManager.getInstance().getPrivateAddress(name);
    }

    protected String getAccessToken(String accessToken) {
        return "Bearer " + accessToken;
    }

    protected String getAuthorization(String id, String value) {
        String key = id + ":" + value;
        byte[] encode = Base64Codec.encode(key.getBytes());
        String authCode = new String(encode);
        return "Basic " + authCode;
    }

    protected Map<String, String> createHeaders(String id, String value) {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Authorization", getAuthorization(id, value));
        headers.put("Connection", "keep-alive");
        headers.put("Accept-Language", getAcceptLanguageForHttpHeader());
        return headers;
    }

    protected Map<String, String> createHeaders(String accessToken) {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Authorization", getAccessToken(accessToken));
        headers.put("Connection", "keep-alive");
        headers.put("Accept-Language", getAcceptLanguageForHttpHeader());
        return headers;
    }
}
