/*
 * Reads one key through TimedStorage.getValue when executed, then passes itself and that value to
 * a GetResultTask handed to TaskQueue.runOnMainThread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class GetTask extends BaseTask {
 final TimedStorage.StringCallback callback;
 private TimedStorage timedStorage;
 private String key;

 GetTask(TimedStorage timedStorage, String key, TimedStorage.StringCallback stringCallback) {
  this.timedStorage = timedStorage;
  this.key = key;
  this.callback = stringCallback;
 }

 @Override
 public final void execute() {
  TaskQueue.runOnMainThread(new GetResultTask(this, this.timedStorage.getValue(this.key)));
 }
}
