package com.ixnoto.viewer.upload.additional

import com.ixnoto.components.views.inputs.TextInputField

/** A field's entered text, under the name the additional info screen sets it. */
var TextInputField.text: String?
    get() = getContent()
    set(value) = setContent(value)
