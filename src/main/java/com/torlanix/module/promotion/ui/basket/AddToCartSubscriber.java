/*
 * Gathers the return codes of add-to-cart responses into one message string and passes it to the
 * callback when the stream completes. onNext only accumulates text, and onComplete wraps and
 * delivers it.
 */
package com.torlanix.module.promotion.ui.basket;

import com.torlanix.R;

import android.content.Context;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class AddToCartSubscriber extends ApiSubscriber {
    private BasketActionCallback callback;
    private Context context;
    String messages = "";
    boolean done = false;
    boolean hasError5102 = false;
    boolean hasError5103 = false;
    boolean hasError5104 = false;
    boolean hasError5106 = false;

    public AddToCartSubscriber(Context context, BasketActionCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if(callback != null) {
            // The failure wrapper is applied only when one of the four codes was seen and no
            // 5105/5109 replaced the text. A replacing message is passed unwrapped, and with no
            // matching code the callback gets "".
            if ((hasError5102 || hasError5103 || hasError5104 || hasError5106) && !done) {
                messages = context.getString(R.string.add_to_shopping_cart_fail, messages);
            }
            callback.onBasketChanged(messages);
        }
    }

    @Override
    public void onNext(Object response) {
        // Every emitted item must be a ReturnCode, or this cast throws.
        ReturnCode returnCode = (ReturnCode) response;
        if (!done) {
            // API5105 / API5109 replace all collected messages and stop further collection
            if (ApiReturnCode.API5105.name().equals(returnCode.ReturnCode)
                    || ApiReturnCode.API5109.name().equals(returnCode.ReturnCode)) {
                messages = returnCode.Message;
                done = true;
            } else if (!hasError5102 && ApiReturnCode.API5102.name().equals(returnCode.ReturnCode)) {
                messages += "\n" + returnCode.Message;
                hasError5102 = true;
            } else if (!hasError5103 && ApiReturnCode.API5103.name().equals(returnCode.ReturnCode)) {
                messages += "\n" + returnCode.Message;
                hasError5103 = true;
            } else if (!hasError5104 && ApiReturnCode.API5104.name().equals(returnCode.ReturnCode)) {
                messages += "\n" + returnCode.Message;
                hasError5104 = true;
            } else if (!hasError5106 && ApiReturnCode.API5106.name().equals(returnCode.ReturnCode)) {
                messages += "\n" + returnCode.Message;
                hasError5106 = true;
            }
        }
    }
}
