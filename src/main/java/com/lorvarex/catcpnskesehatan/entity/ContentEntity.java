/*
 * Carries one document entry between screens as a Parcelable. The parcel constructor reads the
 * fields in the same order writeToParcel writes them: name, path, category, content image,
 * category image, icon. A new field must go at the same position in both methods. Entries are
 * built with the no-argument constructor and setters, and DatabaseHandler fills only name, path
 * and category.
 */
package com.lorvarex.catcpnskesehatan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bundled document: its name, the PDF asset path, its category, the optional images and the
 * icon the lists show for it.
 */
public class ContentEntity implements Parcelable {
    private String name;
    private String path;
    private String category;
    private String contentImage;
    private String categoryImage;
    /**
     * A drawable resource id, 0 when never set, as for entries rebuilt from the favourites table.
     */
    private int resIcon;

    public ContentEntity() {
    }

    /**
     * Parcel.readString gives back null for a null written by writeString, so unset string fields
     * survive the round trip.
     */
    protected ContentEntity(Parcel in) {
        name = in.readString();
        path = in.readString();
        category = in.readString();
        contentImage = in.readString();
        categoryImage = in.readString();
        resIcon = in.readInt();
    }

    public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
        @Override
        public ContentEntity createFromParcel(Parcel in) {
            return new ContentEntity(in);
        }

        @Override
        public ContentEntity[] newArray(int size) {
            return new ContentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(category);
        dest.writeString(contentImage);
        dest.writeString(categoryImage);
        dest.writeInt(resIcon);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
