package com.torlanix.retrofit;

import com.torlanix.retrofit.apiservice.Api2Service;

/**
 * Api2Service for shops without the second API host (AppConfig isApi2Enabled false).
 */
public class EmptyApi2Service implements Api2Service {
}
