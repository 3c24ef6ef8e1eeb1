package com.ixnoto.viewer.upload

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A thumbnail of the upload form's selected photos strip. */
class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
