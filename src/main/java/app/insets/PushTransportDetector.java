/*
 * One class runs in one of four modes, set by the constructor used, and reuses the fields
 * topPadding, extent and target for unrelated data in each mode. With a Context (mode 3),
 * detectPushTransport queries the package manager for a push transport and caches the result in
 * topPadding. With a View (mode 1), it acts as an insets listener that grows the view's height and
 * top padding by the top inset. With columns and rows (mode 0), target holds a byte grid that
 * getCell reads and toString prints; the no-argument form (mode 2) sets only the mode.
 */
package app.insets;

import platform.GmsUtils;

import result.StatusResult;

import window.InsetsListener;
import window.InsetsSnapshot;

import wrappers.ContextWrappers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

public final class PushTransportDetector implements InsetsListener {
    /**
     * Returns 0 when the permission check reports -1 (denied), otherwise 1 or 2. Only 1 and 2 are
     * stored, so a 0 result is worked out again on every call. target must be a Context in this
     * path.
     */
    public synchronized int detectPushTransport() {
        // A non-zero result is cached in topPadding
        if (this.topPadding != 0) {
            return this.topPadding;
        }

        final Context context = (Context) this.target;
        PackageManager packageManager = context.getPackageManager();
        int hasGsf = ContextWrappers.forContext(context).context.getPackageManager().checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms");
        boolean hasFcmSdk = hasGsf != -1;
        if (!hasFcmSdk) {
            return 0;
        } else {
            // On older platforms, a resolvable REGISTER service settles the result as 1 before the
            // TOKEN_REQUEST receivers are queried.
            if (!GmsUtils.isRecentPlatform()) {
                Intent intent2 = new Intent("com.google.android.c2dm.intent.REGISTER");
                intent2.setPackage("com.google.android.gms");
                List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent2, 0);
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    this.topPadding = 1;
                    return 1;
                }
            }

            Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
            intent.setPackage("com.google.android.gms");
            List<ResolveInfo> resolvesInfo = packageManager.queryBroadcastReceivers(intent, 0);
            if (resolvesInfo != null && resolvesInfo.size() > 0) {
                this.topPadding = 2;
                return 2;
            } else if (GmsUtils.isRecentPlatform()) {
                this.topPadding = 2;
                return 2;
            } else {
                this.topPadding = 1;
                return 1;
            }
        }
    }

    @Override
    public InsetsSnapshot applyInsets(InsetsSnapshot windowInsetsCompat, View v) {
        final int topBarPadding = windowInsetsCompat.impl.getInsets(7).top;

        View target = (View) this.target;
        // A negative extent leaves the height alone and only the padding changes. Example: extent
        // 56 and a top inset of 24 give a height of 80.
        if (extent >= 0) {
            target.getLayoutParams().height = extent + topBarPadding;
            target.setLayoutParams(target.getLayoutParams());
        }
        // Padding is rebuilt from topPadding each time rather than from the current padding, so
        // repeated insets passes do not stack the inset.
        target.setPadding(target.getPaddingLeft(), this.topPadding + topBarPadding, target.getPaddingRight(), target.getPaddingBottom());

        return windowInsetsCompat;
    }

    public int topPadding, extent;
    public Object target;

    public PushTransportDetector(Context context) {
        mode = 3;
        topPadding = 0;
        target = context;
    }

    public final int mode;
    /**
     * Copies extent into code and topPadding into subCode, and casts target to String for message.
     */
    public StatusResult buildResult() {
        StatusResult ret = new StatusResult();
        ret.code = extent;
        ret.subCode = topPadding;
        ret.message = (String) target;
        return ret;
    }

    public PushTransportDetector(View viewStart, int ext, int maxextent) {
        mode = 1;
        extent = ext;
        target = viewStart;
        topPadding = maxextent;
    }

    /**
     * Cells are stored row-major as target[y][x], so x picks the column and y the row; coordinates
     * outside the grid throw. setCell keeps only the low byte of value.
     */
    public byte getCell(int x, int y) { return ((byte[][]) target)[y][x]; }
    public void setCell(int x, int y, int value) { ((byte[][]) target)[y][x] = (byte) value; }
    public void setFlag(int x, int y, boolean value) { ((byte[][]) target)[y][x] = (byte) (value ? 1 : 0); }

    /**
     * extent and topPadding hold the column and row counts that toString2 loops over.
     */
    public PushTransportDetector(int columns, int rows) {
        mode = 0;
        target = new byte[rows][columns];
        extent = columns;
        topPadding = rows;
    }
    private String toString2() {
        int columns = extent;
        int rows = topPadding;
        StringBuilder sb = new StringBuilder(columns * 2 * rows + 2);
        for(int y=0; y<rows; y++) {
            for(int x=0; x<columns; x++) {
                byte block = getCell(x, y);
                // A 2x1 grid holding 1 and 0 prints " 1 0" and a newline; any other byte prints as
                // two spaces, keeping columns aligned.
                switch(block) {
                    case 0: sb.append(" 0"); break;
                    case 1: sb.append(" 1"); break;
                    default: sb.append("  "); break;
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
    @Override
    public String toString() {
        switch (mode) {
            case 0: return toString2();
            default: return super.toString();
        }
    }

    public PushTransportDetector() {
        mode = 2;
    }
}
