package app.common.media.loading;

/** Hands out the app's image loader. */
public final class ImageLoaderProvider {

    private static ImageLoaderProvider instance;

    public final Object imageLoader = new ImageLoaderImpl();

    public static synchronized ImageLoaderProvider getInstance() {
        if (instance == null) instance = new ImageLoaderProvider();
        return instance;
    }
}
