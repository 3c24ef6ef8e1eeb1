package app.common.core.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.ImageSize;

import io.reactivex.Observable;

/** Avatars stored as image bytes (the chat store's), decoded to a bitmap of the wanted size. */
public final class AvatarBitmaps {

    private AvatarBitmaps() {
    }

    public static Observable<Bitmap> decodeBitmap(byte[] image, ImageSize size) {
        return Observable.fromCallable(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image");
            }
            return Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
        });
    }

    /** A downloaded avatar as the image bytes that the chat store keeps (PNG). */
    public static byte[] toByteArray(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
