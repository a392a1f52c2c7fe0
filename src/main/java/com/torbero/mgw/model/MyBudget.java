package com.torbero.mgw.model;

import com.torbero.mgw.util.MyData;

/**
 * One budget entry of a wedding. Category (and subCategory for the venue) name what it is for;
 * title, icon and units come from MyData. The row type (1 venue type, 2 count and cost,
 * 3 total cost) is local only and defaults to 3.
 */
public class MyBudget {

    private transient int type = 3;
    private int wedding;
    private int category;
    private Integer subCategory;
    private Integer count;
    private Float perItemCost;
    private Float totalCost;

    public MyBudget() {
    }

    public MyBudget(int category) {
        this.category = category;
    }

    public MyBudget(int type, int category) {
        this.type = type;
        this.category = category;
    }

    public MyBudget(int wedding, int category, float totalCost) {
        this.wedding = wedding;
        this.category = category;
        this.totalCost = totalCost;
    }

    /**
     * Sets only the subcategory, as the venue type choice does.
     */
    public MyBudget(int wedding, int category, int subCategory) {
        this.wedding = wedding;
        this.category = category;
        this.subCategory = subCategory;
    }

    public MyBudget(int wedding, int category, int subCategory, float totalCost) {
        this.wedding = wedding;
        this.category = category;
        this.subCategory = subCategory;
        this.totalCost = totalCost;
    }

    public MyBudget(int wedding, int category, int subCategory, int count, float perItemCost) {
        this.wedding = wedding;
        this.category = category;
        this.subCategory = subCategory;
        this.count = count;
        this.perItemCost = perItemCost;
    }

    public MyBudget(int wedding, int category, int count, float perItemCost, float totalCost) {
        this.wedding = wedding;
        this.category = category;
        this.count = count;
        this.perItemCost = perItemCost;
        this.totalCost = totalCost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWedding() {
        return wedding;
    }

    public int getCategory() {
        return category;
    }

    public Integer getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(Integer subCategory) {
        this.subCategory = subCategory;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Float getPerItemCost() {
        return perItemCost;
    }

    public void setPerItemCost(Float perItemCost) {
        this.perItemCost = perItemCost;
    }

    public Float getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Float totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Count times per-item cost, or null while either is missing.
     */
    public Float getFoodCost() {
        return count == null || perItemCost == null ? null : count * perItemCost;
    }

    public String getTitle() {
        return MyData.getCategoryTitle(category);
    }

    /**
     * The category's icon resource, or 0 when it has none.
     */
    public int getIcon() {
        Integer icon = MyData.getCategoryIcon(category);
        return icon == null ? 0 : icon;
    }

    public String getNoOf() {
        return MyData.getNoOf(category);
    }

    public String getCostPer() {
        return MyData.getCostPer(category);
    }
}
