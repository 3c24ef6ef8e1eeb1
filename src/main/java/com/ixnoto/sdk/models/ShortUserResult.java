/*
 * Wraps a single ShortUser in the field user, which only has a Lombok getter.
 */
package com.ixnoto.sdk.models;

import lombok.Getter;

public class ShortUserResult {

    @Getter
    private ShortUser user;

}
