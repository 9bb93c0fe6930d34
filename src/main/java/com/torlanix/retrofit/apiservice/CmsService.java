package com.torlanix.retrofit.apiservice;

/**
 * The CMS host (ApiConfig.cmsServerHostName).
 */
public interface CmsService {
}
