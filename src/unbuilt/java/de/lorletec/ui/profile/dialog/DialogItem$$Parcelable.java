/*
 * Wraps a DialogItem so it can travel in an Android Parcel, tracking instances with the Parceler
 * runtime's IdentityCollection. write puts an identity int first and may follow it with iconTint,
 * iconRes and title. read takes that int and, depending on the collection, either returns an
 * existing object or builds a new DialogItem from the three fields in the same order. CREATOR and
 * writeToParcel each start with a fresh IdentityCollection.
 */
package de.lorletec.ui.profile.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DialogItem$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.ui.profile.dialog.DialogItem> {

	private de.lorletec.ui.profile.dialog.DialogItem dialogItem;

	public DialogItem$$Parcelable(de.lorletec.ui.profile.dialog.DialogItem item) {
		dialogItem = item;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		write(dialogItem, parcel, flags, new IdentityCollection());
	}

	public static void write(de.lorletec.ui.profile.dialog.DialogItem item, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
			// When c returns anything but -1, only that int goes into the parcel and the fields
			// are skipped.
			int identity = identityMap.c(item);
			if (identity != -1) {
				parcel.writeInt(identity);
				return;
			}
		parcel.writeInt(identityMap.e(item));
		// The field order must match read exactly. iconTint and iconRes are both ints, so swapping
		// them would not fail but would exchange their values.
		parcel.writeInt(item.iconTint);
		parcel.writeInt(item.iconRes);
		parcel.writeString(item.title);
	}

	public static final android.os.Parcelable.Creator<de.lorletec.ui.profile.dialog.DialogItem$$Parcelable> CREATOR = new Creator<de.lorletec.ui.profile.dialog.DialogItem$$Parcelable>() {

		@Override
		public DialogItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new de.lorletec.ui.profile.dialog.DialogItem$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public DialogItem$$Parcelable[] newArray(int size) {
			return new de.lorletec.ui.profile.dialog.DialogItem$$Parcelable[size];
		}
	};

	@Override
	public de.lorletec.ui.profile.dialog.DialogItem getParcel() {
		return dialogItem;
	}

	public static de.lorletec.ui.profile.dialog.DialogItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
			// When a returns true for the identity, no fields follow in the parcel. The method
			// then throws if d also returns true, and otherwise returns the object from b.
			if (identityMap.a(identity)) {
				if (identityMap.d(identity)) {
					throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
				}
				return (de.lorletec.ui.profile.dialog.DialogItem) identityMap.b(identity);
			}
		de.lorletec.ui.profile.dialog.DialogItem item;
		int reservation = identityMap.g();
		// The new item is registered under the reserved slot before its fields are read, and again
		// under the parcel's identity once filled.
		item = new de.lorletec.ui.profile.dialog.DialogItem();
		identityMap.f(reservation, item);
		item.iconTint = parcel.readInt();
		item.iconRes = parcel.readInt();
		item.title = parcel.readString();
		identityMap.f(identity, item);
			return item;
	}

}
