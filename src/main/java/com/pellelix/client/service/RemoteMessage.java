/*
 * Parcelable message carried from the service to its clients. writeToParcel writes what, arg1 and
 * arg2 as ints and then obj as a value. The private Parcel constructor reads them back in the same
 * order through CREATOR.
 */
package com.pellelix.client.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message from the service to its clients, in the form of android.os.Message: what, arg1, arg2
 * and obj (a String or null, written as a value).
 */
public class RemoteMessage implements Parcelable {
	public int what;
	public int arg1;
	public int arg2;
	public Object obj;

	public RemoteMessage() {
	}

	private RemoteMessage(Parcel parcel) {
		what = parcel.readInt();
		arg1 = parcel.readInt();
		arg2 = parcel.readInt();
		// readValue needs a class loader to rebuild obj. The read order here must match
		// writeToParcel exactly, or fields silently swap values.
		obj = parcel.readValue(RemoteMessage.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(what);
		dest.writeInt(arg1);
		dest.writeInt(arg2);
		// Parcel.writeValue throws a RuntimeException for an obj type it cannot write.
		dest.writeValue(obj);
	}

	public static final Parcelable.Creator<RemoteMessage> CREATOR = new Parcelable.Creator<RemoteMessage>() {
		@Override
		public RemoteMessage createFromParcel(Parcel source) {
			return new RemoteMessage(source);
		}

		@Override
		public RemoteMessage[] newArray(int size) {
			return new RemoteMessage[size];
		}
	};
}
