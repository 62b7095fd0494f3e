// Stand-in for the LINE SDK (not served by any registry): only the members this app calls.
package com.linecorp.linesdk;

/**
 * A permission asked for at sign-in.
 */
public class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
