/*
 * Static pass-throughs to the platform ContentInfo.Builder. newBuilder creates a builder from a
 * clip and a source, and each setter changes the builder it is given.
 */
package app.text;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ContentInfoBuilderCompat {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
       return new ContentInfo.Builder(clip, source);
    }
    
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
    
    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
    
    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
