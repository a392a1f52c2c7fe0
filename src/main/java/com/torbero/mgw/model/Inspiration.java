package com.torbero.mgw.model;

import java.util.List;

/** The inspirations tab's content: idea and blog categories and trendy designs. */
public class Inspiration {

    private List<IdeaCategory> ideaCategoryList;
    private List<BlogCategory> blogCategoryList;
    private List<TrendyDesign> trendyDesignList;

    public List<IdeaCategory> getIdeaCategoryList() {
        return ideaCategoryList;
    }

    public List<BlogCategory> getBlogCategoryList() {
        return blogCategoryList;
    }

    public List<TrendyDesign> getTrendyDesignList() {
        return trendyDesignList;
    }
}
