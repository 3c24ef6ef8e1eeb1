/*
 * Holds onboarding results: two followee counts, the finishing action as its wire string, and the
 * category choices flattened into nested string maps. Callers get an instance through builder(),
 * set the counts and CompleteAction, call build(), then may call setCategoryChoices. Only the
 * strings from the enums' value fields end up in the stored fields; neither the enum objects nor
 * the CategoryChoice instances are kept.
 */
package com.ixnoto.network.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnboardingTrackingData implements Serializable {
    public static final String KEY_SEQUENCE_NUMBER = "sequence_num";
    public static final String KEY_ACTION = "action";

    public int actualFolloweeCount;
    public int suggestedFolloweeCount;
    public String completeAction;
    /**
     * Stays null until setCategoryChoices runs; the outer key is a categoryId.
     */
    public Map<String, Map<String, String>> categoryChoices;

    /**
     * completeAction must be non-null, since its getValue() result is stored; Continue becomes
     * "continue".
     */
    public OnboardingTrackingData(int actualFolloweeCount, int suggestedFolloweeCount, CompleteAction completeAction) {
        this.actualFolloweeCount = actualFolloweeCount;
        this.suggestedFolloweeCount = suggestedFolloweeCount;
        this.completeAction = completeAction.getValue();
    }

    public static final class CategoryChoice {
        public String categoryId;
        public int sequenceNumber;
        public CategoryChoiceAction action;

        public CategoryChoice(String categoryId, int sequenceNumber, CategoryChoiceAction action) {
            this.categoryId = categoryId;
            this.sequenceNumber = sequenceNumber;
            this.action = action;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getSequenceNumber() {
            return sequenceNumber;
        }

        public CategoryChoiceAction getAction() {
            return action;
        }
    }

    public enum CompleteAction {
        Continue("continue"),
        ContinueAfterReview("continue_after_review");

        public final String value;

        CompleteAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * name(), for example "Like", is what the Parcelable wrappers write, while value, for example
     * "like", is what setCategoryChoices stores.
     */
    public enum CategoryChoiceAction {
        Like("like"),
        Dislike("dislike");

        public final String value;

        CategoryChoiceAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Fields start at 0, 0 and null, so calling build() without completeAction(...) passes null to
     * the constructor.
     */
    public static class OnboardingTrackingDataBuilder {
        public int actualFolloweeCount;
        public int suggestedFolloweeCount;
        public CompleteAction completeAction;

        public OnboardingTrackingDataBuilder actualFolloweeCount(int actualFolloweeCount) {
            this.actualFolloweeCount = actualFolloweeCount;
            return this;
        }

        public OnboardingTrackingDataBuilder suggestedFolloweeCount(int suggestedFolloweeCount) {
            this.suggestedFolloweeCount = suggestedFolloweeCount;
            return this;
        }

        public OnboardingTrackingDataBuilder completeAction(CompleteAction completeAction) {
            this.completeAction = completeAction;
            return this;
        }

        public OnboardingTrackingData build() {
            return new OnboardingTrackingData(actualFolloweeCount, suggestedFolloweeCount, completeAction);
        }

        @Override
        public String toString() {
            return new StringBuilder("OnboardingTrackingData.OnboardingTrackingDataBuilder(actualFolloweeCount=")
                    .append(actualFolloweeCount).append(", suggestedFolloweeCount=").append(suggestedFolloweeCount)
                    .append(", completeAction=").append(completeAction).append(")").toString();
        }
    }

    public static OnboardingTrackingData.OnboardingTrackingDataBuilder builder() {
        return new OnboardingTrackingData.OnboardingTrackingDataBuilder();
    }

    /**
     * Each call replaces the whole map, and every choice needs a non-null action. A choice with
     * categoryId "42", sequence 3 and Like becomes "42" -> {"sequence_num": "3", "action":
     * "like"}; if two choices share a categoryId, the later one in the list overwrites the
     * earlier.
     */
    public void setCategoryChoices(List<CategoryChoice> choices) {
        categoryChoices = new HashMap<>();
        for (CategoryChoice choice : choices) {
            Map<String, String> data = new HashMap<>();
            data.put(KEY_SEQUENCE_NUMBER, Integer.toString(choice.sequenceNumber));
            data.put(KEY_ACTION, choice.action.getValue());
            categoryChoices.put(choice.categoryId, data);
        }
    }
}
