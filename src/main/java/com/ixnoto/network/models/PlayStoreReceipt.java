/*
 * Carries a validity flag and a purchase receipt. Gson's @SerializedName annotations bind each
 * Receipt field to a JSON key with the same spelling. The classes only store and return values and
 * do no checking of their own.
 */
package com.ixnoto.network.models;

import com.google.gson.annotations.SerializedName;

public class PlayStoreReceipt {
    /**
     * Set independently of receipt; nothing here ties the flag to the receipt's contents or to
     * receipt being non-null.
     */
    public boolean valid;
    public Receipt receipt;

    public PlayStoreReceipt(boolean valid, Receipt receipt) {
        this.valid = valid;
        this.receipt = receipt;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public boolean isValid() {
        return valid;
    }

    public static class Receipt {
        @SerializedName("kind")
        public String kind;
        @SerializedName("startTimeMillis")
        public Long startTimeMillis;
        @SerializedName("expiryTimeMillis")
        public Long expiryTimeMillis;
        @SerializedName("autoRenewing")
        public boolean autoRenewing;
        @SerializedName("priceCurrencyCode")
        public String priceCurrencyCode;
        /**
         * Held as an int, so the value is bounded by Integer.MAX_VALUE, 2,147,483,647.
         */
        @SerializedName("priceAmountMicros")
        public int priceAmountMicros;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("developerPayload")
        public String developerPayload;
        /**
         * cancelReason and paymentState are plain ints passed through unchanged; no meaning is
         * given to their numbers here.
         */
        @SerializedName("cancelReason")
        public int cancelReason;
        @SerializedName("userCancellationTimeMillis")
        public Long userCancellationTimeMillis;
        @SerializedName("paymentState")
        public int paymentState;

        public Receipt(String kind, Long startTimeMillis, Long expiryTimeMillis,
                       boolean autoRenewing, String priceCurrencyCode, int priceAmountMicros,
                       String countryCode, String developerPayload, int cancelReason,
                       Long userCancellationTimeMillis, int paymentState) {
            this.kind = kind;
            this.startTimeMillis = startTimeMillis;
            this.expiryTimeMillis = expiryTimeMillis;
            this.autoRenewing = autoRenewing;
            this.priceCurrencyCode = priceCurrencyCode;
            this.priceAmountMicros = priceAmountMicros;
            this.countryCode = countryCode;
            this.developerPayload = developerPayload;
            this.cancelReason = cancelReason;
            this.userCancellationTimeMillis = userCancellationTimeMillis;
            this.paymentState = paymentState;
        }

        public boolean isAutoRenewing() {
            return autoRenewing;
        }

        public int getCancelReason() {
            return cancelReason;
        }

        public String getKind() {
            return kind;
        }

        public Long getStartTimeMillis() {
            return startTimeMillis;
        }

        public Long getExpiryTimeMillis() {
            return expiryTimeMillis;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public int getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getDeveloperPayload() {
            return developerPayload;
        }

        public Long getUserCancellationTimeMillis() {
            return userCancellationTimeMillis;
        }

        public int getPaymentState() {
            return paymentState;
        }
    }
}
