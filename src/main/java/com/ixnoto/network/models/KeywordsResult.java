/*
 * Holds a status string and keywords grouped by string key into lists of Keyword, each a text
 * paired with a probability. The fields are package-private, and the Parcelable wrappers in this
 * package use the no-arg constructors to create empty instances and then set these fields
 * directly.
 */
package com.ixnoto.network.models;

import java.util.HashMap;
import java.util.List;

public class KeywordsResult {

    String status;

    HashMap<String, List<Keyword>> keywords;

    public KeywordsResult(String status, HashMap<String, List<Keyword>> result) {
        this.status = status;
        this.keywords = result;
    }

    public HashMap<String, List<Keyword>> getKeywords() {
        return keywords;
    }

    public String getStatus() {
        return status;
    }

    public KeywordsResult() {
    }

    public static class Keyword {
        String keyword;
        double probability;

        public Keyword(String keyword, double probability) {
            this.keyword = keyword;
            this.probability = probability;
        }

        public String getKeyword() {
            return keyword;
        }

        public double getProbability() {
            return probability;
        }

        public Keyword() {
        }
    }
}
