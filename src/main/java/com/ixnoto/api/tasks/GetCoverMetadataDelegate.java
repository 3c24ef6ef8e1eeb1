package com.ixnoto.api.tasks;

import com.ixnoto.model.Photo;

/**
 * The GetCoverMetadataDelegate interface provides a way for classes hosting
 * views to update themselves asynchronously with metadata retrieved from 500px.
 * 
 */

public interface GetCoverMetadataDelegate {
  /**
   * Callback method for updating metadata
   * 
   * @param photo The photo with its metadata
   */
  public void coverMetadataParsed(Photo photo);
}
