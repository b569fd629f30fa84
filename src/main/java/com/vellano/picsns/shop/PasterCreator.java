/*
 * Rebuilds `Paster` objects from a parcel through `Paster`'s parcel constructor, and allocates
 * typed `Paster` arrays.
 */
package com.vellano.picsns.shop;

import android.os.Parcel;
import android.os.Parcelable;

final class PasterCreator
    implements Parcelable.Creator
{

    PasterCreator()
    {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new Paster(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new Paster[i];
    }
}
