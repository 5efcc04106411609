/*
 * Delivers an expiry result that was already computed to the BooleanCallback of the owning
 * ExpiryCheckTask when executed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class BooleanCallbackTask extends BaseTask {
 private ExpiryCheckTask owner;
 private boolean result;

 BooleanCallbackTask(ExpiryCheckTask expiryCheckTask, boolean result) {
  this.owner = expiryCheckTask;
  this.result = result;
 }

 @Override
 public final void execute() {
  this.owner.callback.onResult(this.result);
 }
}
