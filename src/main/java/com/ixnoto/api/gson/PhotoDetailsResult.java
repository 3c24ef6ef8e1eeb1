package com.ixnoto.api.gson;

/**
 * Base of the Gson models of a photo's details answer; the signed-in form
 * ({@link SignedInPhotoDetailsResult}) adds the viewer's flags. No built code reads a field of it.
 */
public class PhotoDetailsResult {
}
