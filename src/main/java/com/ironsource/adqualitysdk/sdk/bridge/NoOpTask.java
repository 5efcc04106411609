/*
 * Accepts a VoidCallback but stores nothing, and executing it does nothing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class NoOpTask extends BaseTask {
 NoOpTask(TimedStorage.VoidCallback voidCallback) {
 }

 @Override
 public final void execute() {
 }
}
