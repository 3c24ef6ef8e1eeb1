/*
 * An immutable holder of eight values. The constructor assigns each argument unchecked to a public
 * final field, so null passes through for any of them. organization and developmentPlatform point
 * at SessionPayload and CreateGalleryData objects rather than plain values.
 */
package app.util;

/**
 * The application part of a session report, built by FeedStore.buildSessionInfo; only
 * organization and developmentPlatform may be null.
 */
public final class PageLoader {
    public final String sdkVersion;
    public final String gmpAppId;
    /**
     * Boxed Integer, so a missing platform is null rather than 0.
     */
    public final Integer platform;
    public final String installationUuid;
    public final String buildVersion;
    public final String displayVersion;
    public final SessionPayload organization;
    public final CreateGalleryData developmentPlatform;

    public PageLoader(String sdkVersion, String gmpAppId, Integer platform, String installationUuid, String buildVersion, String displayVersion, SessionPayload organization, CreateGalleryData developmentPlatform) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.organization = organization;
        this.developmentPlatform = developmentPlatform;
    }
}
