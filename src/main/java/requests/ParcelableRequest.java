/*
 * Carries one string and writes only that string into a Parcel, whatever the flags.
 */
package requests;

import android.os.Parcel;

public class ParcelableRequest {
    public final String value;

    public ParcelableRequest(String value) {
        this.value = value;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
