// Stand-in for the Yandex Metrica analytics SDK's ad revenue report (analytics service, not rebuilt here).
package com.yandex.metrica;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class AdRevenue {
    final BigDecimal amount;
    final Currency currency;

    private AdRevenue(BigDecimal amount, Currency currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public static Builder newBuilder(BigDecimal amount, Currency currency) {
        return new Builder(amount, currency);
    }

    public static class Builder {
        private final BigDecimal amount;
        private final Currency currency;

        Builder(BigDecimal amount, Currency currency) {
            this.amount = amount;
            this.currency = currency;
        }

        /**
         * These with-methods ignore their arguments and build keeps only amount and currency; the
         * Yandex SDK's builder puts each into the report.
         */
        public Builder withAdNetwork(String network) {
            return this;
        }

        public Builder withAdPlacementName(String placement) {
            return this;
        }

        public Builder withAdType(AdType type) {
            return this;
        }

        public Builder withAdUnitId(String unitId) {
            return this;
        }

        public Builder withPrecision(String precision) {
            return this;
        }

        public Builder withPayload(Map<String, String> payload) {
            return this;
        }

        public AdRevenue build() {
            return new AdRevenue(amount, currency);
        }
    }
}
