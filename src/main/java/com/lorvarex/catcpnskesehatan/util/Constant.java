/*
 * Shared string keys: the name of the bundled JSON asset and its field names, and the intent extra
 * keys for a single entry, the full entry list and the chosen category.
 */
package com.lorvarex.catcpnskesehatan.util;

public class Constant {
    // The bundled JSON asset and its keys.
    public static final String FILE_JSON_NAME = "content.json";
    public static final String JSONARRAY_NAME = "content";
    public static final String JSONARRAY_CONTENTNAME = "name";
    public static final String JSONARRAY_CONTENTPATH = "path";
    public static final String JSONARRAY_CONTENTCATEGORY = "category";
    public static final String JSONARRAY_CONTENTCATEGORY_IMG = "category_image";
    public static final String JSONARRAY_CONTENTIMAGE = "content_image";

    // Intent extras.
    public static final String KEY_CONTENT_TITLE = "key_content_title";
    public static final String KEY_LIST_ALLCONTENT = "key_list_allcontent";
    /**
     * Carries the category name as a plain string, not an entry.
     */
    public static final String KEY_TITLE_CATEGORY = "key_title_category";
}
