/*
 * Models a vendor category both as a Room row and as a Parcelable handed between screens. Room
 * builds it through the no-argument constructor and the setters. The three-argument constructor
 * makes a local entry whose image is a drawable id. imageId and subcategoryList are @Ignore, so
 * neither is a column, but imageId still travels through the parcel.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A vendor category from the server, or a local entry with a bundled image (imageId); passed
 * between screens as the "vendor" extra.
 */
@Entity
public class VendorCategory implements Parcelable {

    @PrimaryKey
    private int id;
    private int count;
    private int sort;
    private int maxPrice;
    private int subcategoryCount;
    private String category;
    private String image;
    /**
     * Not stored, so every category loaded from the table reads imageId as 0 and must rely on
     * image instead.
     */
    @Ignore
    private int imageId;
    @Ignore
    private List<VendorSubcategory> subcategoryList;

    public VendorCategory() {
    }

    /**
     * A local entry with a drawable resource as its image.
     */
    @Ignore
    public VendorCategory(int id, String category, int imageId) {
        this.id = id;
        this.category = category;
        this.imageId = imageId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five ints, two strings,
     * then imageId. Reordering one side alone shifts each later value into the wrong field.
     * subcategoryList is left null here.
     */
    @Ignore
    protected VendorCategory(Parcel in) {
        id = in.readInt();
        count = in.readInt();
        sort = in.readInt();
        maxPrice = in.readInt();
        subcategoryCount = in.readInt();
        category = in.readString();
        image = in.readString();
        imageId = in.readInt();
    }

    public static final Creator<VendorCategory> CREATOR = new Creator<VendorCategory>() {
        @Override
        public VendorCategory createFromParcel(Parcel in) {
            return new VendorCategory(in);
        }

        @Override
        public VendorCategory[] newArray(int size) {
            return new VendorCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The subcategory list is not parcelled; read it from the VendorSubcategory table.
        dest.writeInt(id);
        dest.writeInt(count);
        dest.writeInt(sort);
        dest.writeInt(maxPrice);
        dest.writeInt(subcategoryCount);
        dest.writeString(category);
        dest.writeString(image);
        dest.writeInt(imageId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getSubcategoryCount() {
        return subcategoryCount;
    }

    public void setSubcategoryCount(int subcategoryCount) {
        this.subcategoryCount = subcategoryCount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Null for categories loaded from Room or rebuilt from a parcel until setSubcategoryList is
     * called.
     */
    public List<VendorSubcategory> getSubcategoryList() {
        return subcategoryList;
    }

    public void setSubcategoryList(List<VendorSubcategory> subcategoryList) {
        this.subcategoryList = subcategoryList;
    }
}
