// Stand-in for the Verizon Ads SDK's AdContent class (ad service, not rebuilt here): only the members this project calls.
package com.verizon.ads;

public class AdContent {
    public String getContent() {
        // Both getters give null here, unlike the real AdContent's content and metadata.
        return null;
    }

    public java.util.Map<String, Object> getMetadata() {
        return null;
    }
}
