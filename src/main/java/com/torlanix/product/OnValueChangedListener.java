/*
 * Callback that receives the new non-null selected value.
 */
package com.torlanix.product;

import androidx.annotation.NonNull;

public interface OnValueChangedListener {
    /**
     * 選擇的值改變時觸發的事件。
     *
     * @param result 選擇結果
     */
    void onValueChanged(@NonNull String result);
}
