package com.torlanix.retrofit.apiservice;

/**
 * Login calls on the API host, made through the client that keeps the auth cookie.
 */
public interface LoginApiService {
}
