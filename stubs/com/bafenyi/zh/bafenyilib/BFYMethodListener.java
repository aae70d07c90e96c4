package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

/**
 * Stand-in for the maker's app SDK (not served): the callbacks of BFYMethod.
 */
public interface BFYMethodListener {

    /** Answer of BFYMethod.getTenseCity. */
    interface ITenseCityCallback {
        void onShowResult(boolean isTense, boolean isWhiteUser, String cityName, String userHigh);
    }

    /** Answer of BFYMethod.getUpdateType. */
    interface GetUpdateResult {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }
}
