package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders: each builds a plain map of the values it was given.
 */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            // Plain key names are used here; the real builder stores protocol parameter names such
            // as &ec.
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public ScreenViewBuilder addProduct(Product product) {
            hit.put("product", product.toString());
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            hit.put("productAction", action.toString());
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
