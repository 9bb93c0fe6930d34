package com.torlanix.retrofit;

import com.torlanix.retrofit.apiservice.TrackService;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;

/**
 * TrackService used while tracking is switched off (AppConfig.trackServiceEnabled): it sends
 * nothing and completes at once.
 */
public class EmptyTrackService implements TrackService {

    @Override
    public Flowable<ResponseBody> sendTrackingData(Map<String, String> data) {
        return Flowable.empty();
    }
}
