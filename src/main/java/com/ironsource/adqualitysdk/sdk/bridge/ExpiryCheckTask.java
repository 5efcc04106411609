/*
 * Checks expiry for one key on whichever thread executes it (checkExpiredAsync posts it to the
 * shared handler thread), then wraps the boolean in a BooleanCallbackTask for
 * TaskQueue.runOnMainThread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ExpiryCheckTask extends BaseTask {
 final TimedStorage.BooleanCallback callback;
 private TimedStorage timedStorage;
 private String key;
 private long maxAge;

 ExpiryCheckTask(TimedStorage timedStorage, String key, long maxAge, TimedStorage.BooleanCallback booleanCallback) {
  this.timedStorage = timedStorage;
  this.key = key;
  this.maxAge = maxAge;
  this.callback = booleanCallback;
 }

 @Override
 public final void execute() {
  TaskQueue.runOnMainThread(new BooleanCallbackTask(this, this.timedStorage.isExpired(this.key, this.maxAge)));
 }
}
