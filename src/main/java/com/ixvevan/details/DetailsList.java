/*
 * A list of DetailsItem that can be placed in a Bundle. writeToParcel writes the size and then
 * fourteen strings per item, and the Parcel constructor reads them back in the same order. Adding
 * a field means changing both methods in matching order, or every later field shifts. Fields of
 * DetailsItem that are not written, such as the episodes name or series id and title, come back
 * unset.
 */
package com.ixvevan.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DetailsList extends ArrayList<DetailsItem> implements Parcelable {

    /**
     * ArrayList is Serializable, so the subclass declares its own serialization version.
     */
    private static final long serialVersionUID = 663585476779879096L;

    public DetailsList() {

    }

    public DetailsList(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * Android calls this to rebuild the list from a Parcel; createFromParcel hands off to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DetailsList createFromParcel(Parcel in) {
            return new DetailsList(in);
        }

        public DetailsList[] newArray(int size) {
            return null;
        }
    };

    /**
     * clear() ensures the list holds only what the parcel contains. Each item is filled in the
     * exact order writeToParcel used.
     */
    private void readFromParcel(Parcel in) {
        clear();
        int size = in.readInt();

        for (int i = 0; i < size; i++) {
            DetailsItem c = new DetailsItem();
            c.setId(in.readString());
            c.setTitle(in.readString());
            c.setWebsite(in.readString());
            c.setDescription(in.readString());
            c.setImage(in.readString());
            c.setCover(in.readString());
            c.setYear(in.readString());
            c.setCategoryId(in.readString());
            c.setCategoryTitle(in.readString());
            c.setTypeId(in.readString());
            c.setTypeTitle(in.readString());
            c.setStuffId(in.readString());
            c.setStuffTitle(in.readString());
            c.setStuffType(in.readString());
            add(c);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final int N = size();

        // The count goes first so readFromParcel knows how many fourteen-string groups follow.
        dest.writeInt(N);

        for (int i = 0; i < N; i++) {
            DetailsItem c = get(i);
            dest.writeString(c.getId());
            dest.writeString(c.getTitle());
            dest.writeString(c.getWebsite());
            dest.writeString(c.getDescription());
            dest.writeString(c.getImage());
            dest.writeString(c.getCover());
            dest.writeString(c.getYear());
            dest.writeString(c.getCategoryId());
            dest.writeString(c.getCategoryTitle());
            dest.writeString(c.getTypeId());
            dest.writeString(c.getTypeTitle());
            dest.writeString(c.getStuffId());
            dest.writeString(c.getStuffTitle());
            dest.writeString(c.getStuffType());
        }
    }
}
