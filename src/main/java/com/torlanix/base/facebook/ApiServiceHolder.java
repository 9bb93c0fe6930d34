/*
 * Holds, in one static instance, the API service that the Facebook fetch calls use.
 */
package com.torlanix.base.facebook;

final class ApiServiceHolder {
    static ApiServiceHolder _holder;
    FacebookApiService apiService;

    ApiServiceHolder() {
    }
}
