// Stand-in for the myTarget SDK's MyTargetManager class (ad service, not rebuilt here): only the members this project calls.
package com.my.target.common;

public class MyTargetManager {
}
