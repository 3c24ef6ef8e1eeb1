package com.ixnoto.sdk.models;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.With;

/**
 * Lombok generates the builder, getters, equality and both constructors; the no-argument
 * constructor is what the parcel reader uses before filling fields directly.
 */
@Builder
@Getter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class Release {

    public Model model;
    public Date date;
    public String location;
    public String photographer;

    /**
     * Withers return a copy with one location changed, so the original instance is left as is.
     */
    @With
    public String fileLocation;
    @With
    public String avatarLocation;
    @With
    public String signatureLocation;

    @Builder
    @Getter
    @EqualsAndHashCode
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Model {
        public String name;
        public String birthdate;
        public String gender;
        public String ethnicity;
        public String guardian;
        public String street;
        public String city;
        public String state;
        public String postalCode;
        public String country;
        public String phoneNumber;
        public String email;

        // First letters of the first two words, or the first two letters of a single word
        public String getInitials() {
            // A null name throws here; an all-blank name trims to "" and split yields one empty
            // word, which gives "".
            String nameTrimmed = name.trim();
            String[] names = nameTrimmed.split(" +");
            if (names.length > 1) {
                // Split on runs of spaces, so "Ann  Lee" gives two non-empty words.
                return (names[0].substring(0, 1) + names[1].substring(0, 1)).toUpperCase();
            } else if (names.length == 1) {
                if (names[0].length() <= 1) {
                    return names[0].toUpperCase();
                } else {
                    return names[0].substring(0, 2).toUpperCase();
                }
            } else {
                return "";
            }
        }
    }

    public boolean hasPdf() {
        // Matches any name ending in "pdf", with no dot required and case-sensitive, so
        // "report.PDF" is false.
        return fileLocation != null && fileLocation.endsWith("pdf");
    }

}
