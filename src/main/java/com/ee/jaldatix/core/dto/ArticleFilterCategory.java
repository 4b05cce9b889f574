/*
 * Gson-mapped category entry; getArticleFilterCategories returns a list of these.
 */
package com.ee.jaldatix.core.dto;

import com.google.gson.annotations.SerializedName;

public class ArticleFilterCategory {
    @SerializedName("CatID")
    public int CatID;

    @SerializedName("Enabled")
    public boolean Enabled;

}
