/*
 * When executed, passes the stored string to the callback of the GetTask that created it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class GetResultTask extends BaseTask {
 private GetTask owner;
 private String value;

 GetResultTask(GetTask getTask, String value) {
  this.owner = getTask;
  this.value = value;
 }

 @Override
 public final void execute() {
  this.owner.callback.onResult(this.value);
 }
}
