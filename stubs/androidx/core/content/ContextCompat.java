/*
 * Stand-in for androidx.core's ContextCompat, not the real thing: only the permission check that
 * the project calls, answered by the context.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /**
     * A null permission is not refused here, unlike androidx, which throws.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
