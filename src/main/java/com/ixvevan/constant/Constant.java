/*
 * Holds the API link and JSON key strings the app uses to talk to its media server, plus shared
 * preference handles and a language check. Each versioned link is a literal base joined with
 * API_VERSION. Callers append ids, tokens or path segments to these links; Details, for example,
 * builds its favorite request as FAVORITE_LINK_ADD + token + "&id=" + Id. pref and editor are
 * static and never assigned here, so they stay null until other code sets them, and each read in
 * Details depends on that having happened first.
 */
package com.ixvevan.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevan.tools.LocaleHelper;

public class Constant {

    /**
     * Every versioned link below concatenates this value. They are all compile-time constants, so
     * Java inlines them into the classes that use them, and a change here only reaches those
     * classes when they are recompiled.
     */
    public static final String API_VERSION = "v1";
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    public static final String SOCIAL = "social";


    /**
     * Base without the version segment; the links below repeat the same base text instead of
     * building on this field.
     */
    public static final String API_LINK = "http://media-portal.example/api/";
    public static final String CATEGORY = "category";
    public static final String CATEGORY_ID = "id";
    public static final String HOME_NEWEST = "newest";
    /**
     * The NEWEST, LATEST and FEATURED keys share the same JSON key strings ("season_number",
     * "image"); they are separate names per list, so changing one leaves the others untouched.
     */
    public static final String HOME_NEWEST_SEASONNUMBER = "season_number";
    public static final String HOME_NEWEST_IMAGEURL = "image";
    public static final String HOME_LATEST = "latest";
    public static final String HOME_LATEST_SEASONNUMBER = "season_number";
    public static final String HOME_LATEST_IMAGEURL = "image";
    public static final String HOME_FEATURED = "featured";
    public static final String HOME_FEATURED_SEASONNUMBER = "season_number";
    public static final String HOME_FEATURED_IMAGEURL = "image";
    public static final String HOME_SLIDER = "slider";
    public static final String HOME_SLIDER_IMAGE_URL = "image";
    public static final String IMAGE_URL = "image";
    /**
     * Also used as the intent extra key for the id in Details, as well as a JSON key.
     */
    public static final String ID = "id";
    public static final String SEASON = "season";
    public static final String SEASONNUMBER = "season_number";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    /**
     * Built as base + version + "/authenticate"; LOGIN_EMAIL and LOGIN_PASSWORD are the key names
     * that go with it.
     */
    public static final String LOGIN_LINK = "https://media-portal.example/api/" + API_VERSION+ "/authenticate" ;
    public static final String LOGIN_EMAIL = "email" ;
    public static final String LOGIN_PASSWORD = "password" ;
    public static final String REGISTER_LINK = "https://media-portal.example/api/" + API_VERSION + "/register";
    public static final String REGISTER_NAME = "name" ;
    public static final String REGISTER_EMAIL =  "email" ;
    public static final String REGISTER_PASSWORD =  "password" ;
    /**
     * Key for the repeated password, sent next to REGISTER_PASSWORD.
     */
    public static final String REGISTER_PASSWORD_CONFIRMATION =  "password_confirmation" ;


    public static final String FACEBOOK="facebook";
    /**
     * Ends with a slash so a further path segment can be appended directly. SOCIAL_LOGIN_LINK and
     * SOCIAL_REGISTER_LINK further down hold the same "/auth" value.
     */
    public static final String SOCIAL_LINK = "https://media-portal.example/api/"+ API_VERSION +"/social/";
    public static final String SOCIAL_EMAIL ="email";
    public static final String SOCIAL_NAME ="name";
    public static final String SOCIAL_TOKEN ="access_token";
    public static final String SOCIAL_LOGIN_LINK ="/auth";
    /**
     * Despite the name, Details reads this key with getJSONObject, so in the details response the
     * payload under "Data" is an object. The favorite reply reads the same key as a plain string.
     */
    public static final String JSON_ARRAY_NAME = "Data";


    public static final String SOCIAL_ID ="provider_user_id";
    public static final String SOCIAL_REGISTER_LINK = "/auth";


    /**
     * Home lists: NEWEST and LATEST sit under "/video/", while FEATURED and SLIDER sit directly
     * under the version segment.
     */
    public static final String HOME_NEWEST_LINK = "http://media-portal.example/api/" + API_VERSION +"/video/newest";
    public static final String HOME_FEATURED_LINK = "http://media-portal.example/api/" + API_VERSION +"/feature" ;
    public static final String HOME_LATEST_LINK = "http://media-portal.example/api/" + API_VERSION +"/video/latest";
    public static final String HOME_SLIDER_LINK = "http://media-portal.example/api/" + API_VERSION +"/slider" ;
    /**
     * No trailing slash here, unlike CATEGORIES_LINK below, which ends in "/" so an id can be
     * appended.
     */
    public static final String CATEGORY_LINK = "http://media-portal.example/api/"+ Constant.API_VERSION +"/category";

    public static final String CATEGORIES_ID = "id";
    public static final String CATEGORIES_IMAGEURL = "image";
    public static final String CATEGORIES_SEASONNUMBER = "season_number";
    public static final String CATEGORIES_LINK = "http://media-portal.example/api/"+ Constant.API_VERSION +"/category/";

    public static final String SUBCATEGORY_ID = "id";
    public static final String SUBCATEGORY_LINK = "http://media-portal.example/api/"+ Constant.API_VERSION +"/sub_category/";

    public static final String SEARCH_ID = "id";
    public static final String SEARCH_SEASONNUMBER = "season_number";
    public static final String SEARCH_IMAGEURL = "image";
    public static final String SEARCH_LINK = "http://media-portal.example/api/"+ Constant.API_VERSION +"/videos";

    /**
     * Details appends the item id straight after the final slash. SERIES_EPISODES_LINK below holds
     * the same text.
     */
    public static final String SERIES_DETAILS_LINK = "http://media-portal.example/api/"+ Constant.API_VERSION +"/video/";
    public static final String SERIES_DETAILS_ID = "id";
    /**
     * Several *_ID keys all read "id"; they name the id field inside different nested objects.
     * Details itself uses ID for those lookups.
     */
    public static final String SERIES_DETAILS_TYPE_ID = "id";
    public static final String SERIES_DETAILS_CATEGORY_ID = "id";
    public static final String SERIES_DETAILS_IMAGE = "image";
    public static final String SERIES_DETAILS_COVER = "cover_image";
    public static final String SERIES_DETAILS_TYPE = "type";
    public static final String SERIES_DETAILS_CATEGORY = "category";
    public static final String SERIES_DETAILS_YEAR = "year";
    public static final String SERIES_DETAILS_WEBSITE = "website_link";
    public static final String SERIES_DETAILS_SERIES = "series";
    public static final String SERIES_DETAILS_STUFF_ID = "id";
    public static final String SERIES_DETAILS_SERIES_ID = "id";
    public static final String SERIES_DETAILS_STUFF_PIVOT = "pivot";
    public static final String SERIES_DETAILS_STUFF_PIVOT_TYPE = "type";
    public static final String SERIES_DETAILS_STUFF = "stuff";
    public static final String SERIES_DETAILS = "details";
    public static final String SERIES_EPISODES = "episodes";
    public static final String SERIES_EPISODES_YOUTUBE = "link";
    public static final String SERIES_EPISODES_TITLE = "title";
    public static final String SERIES_EPISODES_LINK = "http://media-portal.example/api/"+ Constant.API_VERSION +"/video/";

    /**
     * Both start with a slash, so they go right after an id appended to a link ending in "/".
     */
    public static final String EPISODES = "/episodes";
    public static final String VIDEOS = "/videos";

    public static final String FAVORITE_ID = "id";
    public static final String FAVORITE_SEASONNUMBER = "season_number";
    public static final String FAVORITE_IMAGEURL = "image";
    /**
     * Each favorite link ends in "?token=", so the caller appends the token and then "&id=" plus
     * the item id.
     */
    public static final String FAVORITE_LINK_ADD = "https://media-portal.example/api/"+ Constant.API_VERSION +"/favorite/add?token=";
    public static final String FAVORITE_LINK = "https://media-portal.example/api/"+ Constant.API_VERSION +"/favorite?token=";
    public static final String FAVORITE_LINK_DELETE = "https://media-portal.example/api/"+ Constant.API_VERSION +"/favorite/delete?token=";

    /**
     * FONT_PATH + FONT_NAME gives the asset path that Details passes to Typeface.createFromAsset.
     */
    public static final String FONT_PATH = "fonts/";
    public static final String FONT_NAME = "Hakm_Regular.ttf";

    /**
     * Process-wide handles. Details reads the "Registered" and "Favorites" keys through pref and
     * writes "Favorites" through editor.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    /**
     * True only for the exact code "ar"; a tag with a region part would not match.
     */
    public static boolean isArabic(Context context) {
        return LocaleHelper.getLanguage(context).equals("ar");
    }
}
