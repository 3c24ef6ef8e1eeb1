/*
 * Holds one variable definition as an immutable value: id, key, default value, status and type.
 * Through IdKeyMapped it can be found by either id or key. The two nested enums map lower-case
 * names to constants, both for Gson through @SerializedName and by hand through fromString. equals
 * and hashCode cover all five fields, so two definitions match only when every field matches.
 */
package com.optimizely.ab.config;

import com.google.gson.annotations.SerializedName;

public class LiveVariable implements IdKeyMapped {

    /**
     * equals and hashCode dereference id, key, defaultValue, type and status without null checks,
     * so all five must be non-null.
     */
    private final String id;
    private final String key;
    /**
     * Kept as a string whatever the declared type.
     */
    private final String defaultValue;
    private final VariableStatus status;
    private final VariableType type;

    public LiveVariable(String id, String key, String defaultValue, VariableStatus status,
                        VariableType type) {
        this.id = id;
        this.key = key;
        this.defaultValue = defaultValue;
        this.status = status;
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return key;
    }

    public VariableStatus getStatus() {
        return status;
    }

    public VariableType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared rather than using instanceof, so an instance of a subclass
        // never equals a LiveVariable.
        if (o == null || LiveVariable.class != o.getClass()) return false;

        LiveVariable variable = (LiveVariable) o;

        if (!id.equals(variable.id)) return false;
        if (!key.equals(variable.key)) return false;
        if (!defaultValue.equals(variable.defaultValue)) return false;
        // Enum constants are singletons, so comparing identity is enough.
        if (type != variable.type) return false;
        return status == variable.status;

    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order with the usual factor 31; for field hashes 1, 2, 3,
        // 4, 5 the steps give 33, 1026, 31810 and then 986115, and larger values simply wrap on
        // int overflow. Because enum hashCode is identity-based, the result can differ between JVM
        // runs.
        int result = id.hashCode();
        result = 31 * result + key.hashCode();
        result = 31 * result + defaultValue.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + status.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // String fields are shown in quotes and the enums by constant name, so an empty key
        // appears as key=''.
        return "LiveVariable{" +
                "id='" + id + '\'' +
                ", key='" + key + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                ", type=" + type +
                ", status=" + status +
                '}';
    }

    /**
     * The enum Variable type.
     */
    public enum VariableType {
        /**
         * Boolean variable type.
         */
        @SerializedName("boolean")BOOLEAN("boolean"),
        /**
         * Integer variable type.
         */
        @SerializedName("integer")INTEGER("integer"),
        /**
         * String variable type.
         */
        @SerializedName("string")STRING("string"),
        /**
         * Double variable type.
         */
        @SerializedName("double")DOUBLE("double");

        private final String variableType;

        VariableType(String variableType) {
            this.variableType = variableType;
        }

        /**
         * From string variable type.
         *
         * @param string the string
         * @return the variable type
         */
        public static VariableType fromString(String string) {
            // The match is exact and case-sensitive, so "integer" gives INTEGER while "Integer",
            // an unknown name or null gives null.
            if (string != null) {
                for (VariableType vt : VariableType.values()) {
                    if (string.equals(vt.getVariableType())) {
                        return vt;
                    }
                }
            }
            return null;
        }

        /**
         * Gets variable type.
         *
         * @return the variable type
         */
        public String getVariableType() {
            return variableType;
        }
    }

    /**
     * The enum Variable status.
     */
    public enum VariableStatus {
        /**
         * Active variable status.
         */
        @SerializedName("active")ACTIVE("active"),
        /**
         * Archived variable status.
         */
        @SerializedName("archived")ARCHIVED("archived");

        private final String variableStatus;

        VariableStatus(String variableStatus) {
            this.variableStatus = variableStatus;
        }

        /**
         * From string variable status.
         *
         * @param string the string
         * @return the variable status
         */
        public static VariableStatus fromString(String string) {
            // Works the same way as VariableType.fromString: "archived" gives ARCHIVED, while
            // "ARCHIVED", an unknown name or null gives null.
            if (string != null) {
                for (VariableStatus vt : VariableStatus.values()) {
                    if (string.equals(vt.getVariableStatus())) {
                        return vt;
                    }
                }
            }
            return null;
        }

        /**
         * Gets variable status.
         *
         * @return the variable status
         */
        public String getVariableStatus() {
            return variableStatus;
        }
    }
}
