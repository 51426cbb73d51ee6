package com.zalvavex.iptv.models.language;

import com.zalvavex.iptv.models.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * A language with the categories that have items in it. Two languages are equal when their names
 * are, so a selected language is found again in a rebuilt list.
 */
public class Language {
    private String name;
    private List<Category> categories = new ArrayList<>();

    public Language() {
    }

    public Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Language)) return false;
        Language language = (Language) o;
        return name != null ? name.equals(language.name) : language.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
