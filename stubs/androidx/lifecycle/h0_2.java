// Stands in for the host's system-service helper: connectivity types and string resources.
package androidx.lifecycle;

import android.content.Context;
import android.content.res.Configuration;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class h0_2 {
    public Object a_3;

    public static List<String> z(NetworkCapabilities capabilities) {
        int[] transports = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_BLUETOOTH};
        String[] names = {"wifi", "ethernet", "vpn", "mobile", "bluetooth"};
        List<String> types = new ArrayList<>();
        for (int i = 0; capabilities != null && i < names.length; i++) {
            if (capabilities.hasTransport(transports[i])) {
                types.add(names[i]);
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
