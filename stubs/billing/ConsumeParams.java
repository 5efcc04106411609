// Stand-in for Google Play Billing's ConsumeParams (billing service, not rebuilt here): the token of the purchase to consume.
package billing;

public class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public ConsumeParams a() {
            // A null token passes here; Play Billing's build rejects a missing purchase token.
            return new ConsumeParams(purchaseToken);
        }
    }
}
