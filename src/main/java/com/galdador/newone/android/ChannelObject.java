/*
 * Holds the data for one channel and writes it to a Parcel in a fixed field order, which the
 * CREATOR's reading side must follow.
 */
package com.galdador.newone.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.g_2;

public class ChannelObject implements Parcelable
{
	/**
	 * Integer fields start at -1 and strings start empty until they are filled.
	 */
	public int channelId = -1;
	public int parentId = -1;
	public int position = -1;
	public String name = "";
	public int type = -1;
	public int order = -1;
	public boolean selected = false;
	public String iconUrl = "";
	public String linkUrl = "";
	public String description = "";
	public int flags = 0;

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(channelId);
		dest.writeInt(parentId);
		dest.writeInt(position);
		dest.writeString(name);
		dest.writeInt(type);
		dest.writeInt(order);
		// The boolean is sent as the int 1 or 0.
		dest.writeInt(selected ? 1 : 0);
		dest.writeString(iconUrl);
		dest.writeString(linkUrl);
		dest.writeString(description);
		// Uses this.flags because the parameter of the same name holds the Parcel write flags.
		dest.writeInt(this.flags);
	}

	public static final Parcelable.Creator<ChannelObject> CREATOR = new g_2(15);
}
