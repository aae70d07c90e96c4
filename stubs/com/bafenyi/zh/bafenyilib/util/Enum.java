package com.bafenyi.zh.bafenyilib.util;

/**
 * Stand-in for the maker's app SDK (not served): the constants BFYMethod answers with or is
 * asked for.
 */
public class Enum {

    /** What BFYMethod.getUpdateType found: no newer version, or a newer one to update to. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeUpdate
    }

    /** Which address BFYMethod.openUrl opens. */
    public enum UrlType {
        UrlTypePrivacy,
        UrlTypeUserAgreement
    }
}
