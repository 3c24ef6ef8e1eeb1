package com.ixnoto.viewer.upload.selectphotos

import app.albums.AlbumViewClickListener

/** The album cells' click context of the albums page: [singleSelection] is handed on to the album's photos. */
class AlbumsAdapterDelegate(singleSelection: Boolean, host: AlbumsFragment) : AlbumViewClickListener(singleSelection, host)
