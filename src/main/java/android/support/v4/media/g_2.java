package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdador.newone.android.ChannelObject;

/**
 * Kind 15: Parcelable.Creator of ChannelObject; reads the fields in the order writeToParcel
 * writes them (the boolean as an int).
 */
public final class g_2 implements Parcelable.Creator<ChannelObject> {
	public final int a;

	public g_2(int kind) {
		this.a = kind;
	}

	@Override
	public ChannelObject createFromParcel(Parcel in) {
		ChannelObject channel = new ChannelObject();
		channel.channelId = in.readInt();
		channel.parentId = in.readInt();
		channel.position = in.readInt();
		channel.name = in.readString();
		channel.type = in.readInt();
		channel.order = in.readInt();
		channel.selected = in.readInt() == 1;
		channel.iconUrl = in.readString();
		channel.linkUrl = in.readString();
		channel.description = in.readString();
		channel.flags = in.readInt();
		return channel;
	}

	@Override
	public ChannelObject[] newArray(int size) {
		return new ChannelObject[size];
	}
}
