package com.bafenyi.zh.bafenyilib.request;

/**
 * Stand-in for the maker's app SDK (not served): the callbacks of BFYRequest.
 */
public interface BFYRequestListener {

    /** Answer of BFYRequest.getTimeStamp: the server time in epoch seconds. */
    interface TimeStampResult {
        void onResult(boolean isSuccess, String timeStamp);
    }

    /** Answer of BFYRequest.getParams: whether parameters were loaded. */
    interface GetParamsResult {
        void onResult(boolean result);
    }
}
