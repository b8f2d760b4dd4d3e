/*
 * Holds an HTTP engine and response parsers keyed by data type, assembled through the nested
 * Builder, whose build refuses to run without an engine.
 */
package app.net.parse;

import app.net.request.HttpEngine;

import support.collection.KeyValueMap;

public class ParserConfig {
    public Builder builder;

    public ParserConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * The getters read the builder's fields directly, so later changes to that builder show
     * through this config.
     */
    public HttpEngine getHttpClient() {
        return builder.httpClient;
    }

    public KeyValueMap<String,
            ResponseParser> getParsers() {
        return builder.parsers;
    }

    public static class Builder {
        public HttpEngine httpClient;
        public KeyValueMap<String,
                ResponseParser> parsers;

        public Builder() {
            parsers = new KeyValueMap<>();
        }

        // Only the first parser registered for a data type is kept.
        public Builder addParser(String dataType, ResponseParser parser) {
            // A null parser is skipped without error.
            if (parser != null && !parsers.containsKey(dataType)) {
                parsers.put(dataType, parser);
            }
            return this;
        }

        public Builder setHttpClient(HttpEngine engine) {
            httpClient = engine;
            return this;
        }

        public ParserConfig build() {
            // An empty parser map is accepted; only a missing engine fails.
            if (httpClient == null) {
                throw new IllegalArgumentException("请设置httpClient!!!");
            }

            return new ParserConfig(this);
        }
    }
}
