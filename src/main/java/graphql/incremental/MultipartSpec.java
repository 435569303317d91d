/*
 * Pairs a media-type string with a factory for the MultipartResponseParser that reads that
 * response format. DeferredSpec and IncrementalSpec are singleton implementations that differ only
 * in their spec string and parser class.
 */
package graphql.incremental;

public interface MultipartSpec {
    String getSpec();

    MultipartResponseParser newHandler();

    public final class DeferredSpec implements MultipartSpec {
        public static final DeferredSpec instance = new DeferredSpec();
        /**
         * Comma-separated media types; only the first, multipart/mixed, carries the parameter that
         * tells the two specs apart.
         */
        public static final String specValue = "multipart/mixed;deferSpec=20220824, application/graphql-response+json, application/json";

        @Override
        public String getSpec() {
            return specValue;
        }

        @Override
        public MultipartResponseParser newHandler() {
            // Each call returns a new parser, so callers do not share parser state.
            return new DeferredResponseParser();
        }
    }

    public final class IncrementalSpec implements MultipartSpec {
        public static final IncrementalSpec instance = new IncrementalSpec();
        public static final String specValue = "multipart/mixed;incrementalSpec=v0.2, application/graphql-response+json, application/json";

        @Override
        public String getSpec() {
            return specValue;
        }

        @Override
        public MultipartResponseParser newHandler() {
            return new IncrementalResultAccumulator();
        }
    }
}
