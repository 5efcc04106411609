// Stand-in for the Ogury (Presage) SDK's AdConfig class (ad service, not rebuilt here): only the members this project calls.
package io.presage.common;

public class AdConfig {
}
