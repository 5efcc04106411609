// Stand-in for the Vungle SDK's Report class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.model;

public class Report {
}
