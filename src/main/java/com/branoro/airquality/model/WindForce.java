package com.branoro.airquality.model;

public enum WindForce {
    L0("0"),
    L1("1"),
    L2("2"),
    L3("3"),
    L4("4"),
    L5("5"),
    L6("6"),
    L7("7"),
    L8("8"),
    L9("9");

    public final String code;

    WindForce(String code) {
        this.code = code;
    }

    /**
     * Unmatched or null codes map to L0, so this never returns null.
     */
    public static WindForce fromCode(String code) {
        for (WindForce force : values()) {
            // equalsIgnoreCase returns false for null, so a null code falls through to L0.
            if (force.code.equalsIgnoreCase(code))
                return force;
        }
        return L0;
    }
}
