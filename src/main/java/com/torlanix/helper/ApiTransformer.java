/*
 * Applies scheduling to a Flowable so subscription work upstream runs on the IO scheduler while
 * items are delivered downstream on the Android main thread.
 */
package com.torlanix.helper;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public final class ApiTransformer implements FlowableTransformer {

   @Override
   public final Publisher apply(Flowable flowable) {
      return flowable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
   }
}
