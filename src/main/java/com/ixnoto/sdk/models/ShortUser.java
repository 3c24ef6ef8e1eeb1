/*
 * A User subtype with no fields of its own, annotated for Parceler serialization.
 */
package com.ixnoto.sdk.models;

import org.parceler.Parcel;

@Parcel
public class ShortUser extends User {
}
