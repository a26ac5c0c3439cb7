// Stand-in for the AIDE IDE's debug log bridge, which that IDE adds to the apps it builds to show
// their logcat. The IDE is not rebuilt here, so this does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
/**
 * The empty body ignores both arguments, so no log reaches any IDE in this stub.
 */
public static void onContext(Context context, String ide) {
}
}
