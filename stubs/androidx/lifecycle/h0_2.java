// Stands in for the host's system-service helper: connectivity types and string resources.
package androidx.lifecycle;

import android.content.Context;
import android.content.res.Configuration;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class h0_2 {
    // A ConnectivityManager for the connectivity check, a Context for localization.
    public Object a_3;

    public static List<String> z(NetworkCapabilities capabilities) {
        List<String> types = new ArrayList<>();
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                types.add("wifi");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                types.add("ethernet");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                types.add("vpn");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                types.add("mobile");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                types.add("bluetooth");
            }
        }
        if (types.isEmpty()) {
            types.add("none");
        }
        return types;
    }

    public String F(String key, String locale) {
        Context context = (Context) a_3;
        if (locale != null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locale.forLanguageTag(locale));
            context = context.createConfigurationContext(configuration);
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
