/*
 * Base model for parcelable records. It holds an id, type, status, start and end date strings and
 * a nested content element. It writes these to a Parcel and reads them back in one fixed order.
 * Subclasses that chain to super(in) and super.writeToParcel put their own fields after these.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractBaseModel implements Parcelable {
    public int id;
    public String type;
    public String status;
    public String start_date;
    public String end_date;
    public PhpContentElement content;

    public AbstractBaseModel() {
    }

    protected AbstractBaseModel(Parcel in) {
        this.baseParcelIn(in);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order, or every later field is
     * misread.
     */
    public void baseParcelIn(Parcel in) {
        id = in.readInt();
        type = in.readString();
        status = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        // The content class is found from the name stored in the parcel, and a null content reads
        // back as null.
        content = in.readParcelable(PhpContentElement.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeParcelable(content, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
