package com.torlanix.module.shoppingcart.callback;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Receives the server's answer to a cart change, or a failure to reach it.
 */
public interface ReturnCodeCallback {
    void onReturnCode(ReturnCode returnCode);

    void onFailure();
}
