/*
 * Holds the process-wide Converter.Factory that turns objects into cached strings and back. By
 * default it is backed by a Gson with HTML escaping disabled, and it can be swapped through the
 * setter.
 */
package com.brivazo.android.easycache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

public class ConverterUtils {
    /**
     * Static and mutable with no synchronization. A replacement affects only later
     * getConverterFactory calls, and converters already obtained keep their old Gson.
     */
    static Converter.Factory FACTORY = GSONObjectMapperFactory.create();

    public static void setConverterFactory(Converter.Factory converterFactory) {
        FACTORY = converterFactory;
    }

    public static Converter.Factory getConverterFactory() {
        return FACTORY;
    }

    public static class GSONObjectMapper implements Converter {
        private final Gson gson;

        public GSONObjectMapper(Gson gson) {
            this.gson = gson;
        }

        @Override
        public String writeValueAsString(Object value) throws IOException {
            // Any Gson failure is printed and rethrown as an IOException, so callers deal with a
            // single checked exception type.
            try {
                return gson.toJson(value);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        }

        @Override
        public <T> T readValue(String cachedData, Class<T> cls) throws IOException {
            try {
                // A null cachedData gives null back rather than an exception, as Gson.fromJson
                // returns null for null input.
                return gson.fromJson(cachedData, cls);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        }
    }

    public static class GSONObjectMapperFactory implements Converter.Factory {
        private final Gson gson;

        public GSONObjectMapperFactory(Gson gson) {
            this.gson = gson;
        }

        public static GSONObjectMapperFactory create() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            return create(gson);
        }

        public static GSONObjectMapperFactory create(Gson gson) {
            return new GSONObjectMapperFactory(gson);
        }

        @Override
        public Converter converter() {
            // Each call creates a new mapper, but all of them share this factory's Gson instance,
            // which Gson supports because it is thread-safe.
            return new GSONObjectMapper(gson);
        }
    }
}
