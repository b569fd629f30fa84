/*
 * Parcelable sticker record for the shop. writeToParcel flattens eleven strings and then three
 * ints, and the Parcel constructor reads them back in exactly that order, turning the two flags
 * back into booleans. CREATOR is the static field Android looks up to rebuild a Paster from a
 * Parcel.
 */
package com.vellano.picsns.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker of the shop (ItemId, ItemName, IconUrl, DownloadUrl, Author, IsNew); cellType is the
 * grid cell kind (1 more, 2 lock) of PasterItemAdapter.
 */
public final class Paster implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PasterCreator();

	public String id;
	public String name;
	public String iconUrl;
	public String downloadUrl;
	public String author;
	public String description;
	public String detail;
	public String icon;
	public String imageUrl;
	public String previewUrl;
	public String thumbUrl;
	public boolean isNew;
	public boolean favorited;
	public int cellType;

	public Paster() {
	}

	/**
	 * The reads must mirror writeToParcel field for field; adding a field on one side only would
	 * shift every later value.
	 */
	public Paster(Parcel in) {
		id = in.readString();
		name = in.readString();
		iconUrl = in.readString();
		downloadUrl = in.readString();
		author = in.readString();
		description = in.readString();
		detail = in.readString();
		icon = in.readString();
		imageUrl = in.readString();
		previewUrl = in.readString();
		thumbUrl = in.readString();
		// Booleans travel as 1 or 0, so any other int read here becomes false.
		isNew = in.readInt() == 1;
		favorited = in.readInt() == 1;
		cellType = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(iconUrl);
		out.writeString(downloadUrl);
		out.writeString(author);
		out.writeString(description);
		out.writeString(detail);
		out.writeString(icon);
		out.writeString(imageUrl);
		out.writeString(previewUrl);
		out.writeString(thumbUrl);
		out.writeInt(isNew ? 1 : 0);
		out.writeInt(favorited ? 1 : 0);
		out.writeInt(cellType);
	}
}
