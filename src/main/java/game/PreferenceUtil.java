/*
 * Reads and writes zoom and referrer preferences through RecorderPF and picks a default zoom
 * percentage.
 */
package game;

import com.dorsavel.MIDletPF;
import com.dorsavel.PortPlatformPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.PortCM;

public abstract class PreferenceUtil extends PortPlatformPF {

    public static String getReferrer(MIDletPF midlet) {
        return RecorderPF.getPreference(midlet, "referrer");
    }

    public static int getDefaultZoom(MIDletPF midlet) {
        // Port 0 always gives 100. Otherwise a stored positive zoom wins, then 50 for two model
        // strings, else 75.
        if (PortCM.getPort() == 0) {
            return 100;
        }
        byte zoom = getZoomPreference(midlet);
        if (zoom > 0) {
            return zoom;
        }
        if (getModel().equals("GT-I9100") || getModel().equals("GT-P5100")) {
            return 50;
        }
        return 75;
    }

    public static byte getZoomPreference(MIDletPF midlet) {
        String zoom = RecorderPF.getPreference(midlet, "zoom");
        // A missing preference gives 0, meaning unset. Byte.valueOf throws NumberFormatException
        // for text that is not a number in -128..127.
        return zoom != null ? Byte.valueOf(zoom).byteValue() : 0;
    }

    public static boolean isDebug() {
        return false;
    }

    public static void setZoomPreference(MIDletPF midlet, byte value) {
        RecorderPF.setPreference(midlet, "zoom", String.valueOf(value));
    }
}
