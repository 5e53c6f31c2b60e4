package com.amazon.whisperlink.impl;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import com.amazon.whisperlink.impl.ServiceEndpointImpl.ServiceEndpointBuilder;

import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperlink.thrift.EndpointSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom serializer for parsing service description fields into simple JSON
 * format.
 */
public class ServiceEndpointJsonSerializer implements EndpointSerializer {

    /**
     * Interface for defining a module that can encode and decode a single field
     * from a JSON stream. The custom serializer instantiates one
     * {@code FieldCodec} object for each field we support.
     */
    private interface FieldCodec {
        /**
         * Return the name of the JSON field that this codec encodes or decodes.
         */
        String getName();

        /**
         * Read an instance of the field from {@code reader}, setting the
         * appropriate fields in {@code builder}.
         */
        void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException;

        /**
         * Write the field encoded by this codec from {@code service} to
         * {@code writer}.
         */
        void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException;
    }

    /**
     * Static field where we keep the list of field codecs keyed by field name.
     */
    private static final Map<String, FieldCodec> codecsByName = indexCodecsByName(new UuidCodec(),
            new SidCodec(), new AccessLevelCodec(), new SecurityCodec(), new FlagsCodec(),
            new VersionCodec(), new AppDataCodec());

    /**
     * Registers a list of {@code FieldCodec} objects. It returns an unmodifiable
     * view of the internal map.
     */
    private static Map<String, FieldCodec> indexCodecsByName(FieldCodec... codecs) {
        // Register all codecs by name.
        Map<String, FieldCodec> codecsByName = new HashMap<String, FieldCodec>();
        // A later codec with the same name replaces an earlier one. Names must be unique and equal
        // the JSON keys.
        for (FieldCodec codec : codecs) {
            codecsByName.put(codec.getName(), codec);
        }
        return Collections.unmodifiableMap(codecsByName);
    }

    /**
     * Keys may arrive in any order. A key without a registered codec is skipped with its value.
     * Fields that are absent keep the builder defaults of 0 or null.
     */
    @Override
    public RequestContext deserialize(String message) throws IOException {
        StringReader reader = new StringReader(message);
        ServiceEndpointBuilder builder = new ServiceEndpointBuilder();
        JsonReader jsonReader = new JsonReader(reader);

        // Start parsing the object.
        jsonReader.beginObject();

        // Parse each field in the object.
        while (jsonReader.hasNext()) {
            // Extract the field name and look up the codec for the field.
            String name = jsonReader.nextName();
            FieldCodec codec = codecsByName.get(name);
            if (codec == null) {
                jsonReader.skipValue();
                continue;
            }
            codec.readField(jsonReader, builder);
        }
        jsonReader.close();
        return builder.build();
    }

    /**
     * Fields come out in HashMap order of codecsByName, not registration order. Deserializing does
     * not depend on that order. Only the codec fields are written, so serviceName and every option
     * except appData do not survive a round trip.
     */
    @Override
    public String serialize(RequestContext ep) throws IOException {
        StringWriter buffer = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(buffer);

        if (ep instanceof ServiceEndpointImpl) {
            ServiceEndpointImpl endpoint = (ServiceEndpointImpl) ep;
            jsonWriter.beginObject();
            for (FieldCodec codec : codecsByName.values()) {
                codec.writeField(endpoint, jsonWriter);
            }
            jsonWriter.endObject();
            jsonWriter.close();
            return buffer.toString();
        } else {
            throw new IOException("No mechanism to serialize non ServiceEndpointImpl objects");
        }
    }

    /**
     * Helper function to read a string that might be *null*.
     */
    private static String readNullableString(JsonReader reader) throws IOException {
        // A JSON null has to be consumed with nextNull, because nextString does not accept a null
        // token.
        if (reader.peek().equals(JsonToken.NULL)) {
            reader.nextNull();
            return null;
        } else {
            return reader.nextString();
        }
    }

    private static class UuidCodec implements FieldCodec {
        @Override
        public String getName() {
            return "uuid";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            builder.setUuid(reader.nextString());
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getUuid());
        }
    }

    private static class SidCodec implements FieldCodec {
        @Override
        public String getName() {
            return "sid";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            builder.setServiceId(reader.nextString());
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getServiceId());
        }
    }

    private static class AccessLevelCodec implements FieldCodec {
        @Override
        public String getName() {
            return "accessLevel";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            builder.setAccessLevel(reader.nextInt());
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getAccessLevel());
        }
    }

    private static class SecurityCodec implements FieldCodec {
        @Override
        public String getName() {
            return "security";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            builder.setSecurity(reader.nextInt());
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getSecurity());
        }
    }

    private static class FlagsCodec implements FieldCodec {
        @Override
        public String getName() {
            return "flags";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            builder.setFlags(reader.nextInt());
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getFlags());
        }
    }

    private static class VersionCodec implements FieldCodec {
        @Override
        public String getName() {
            return "version";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            // Narrowed to short, so values outside -32768..32767 wrap; for example, 65537 reads
            // back as 1.
            builder.setVersion((short) reader.nextInt());
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getVersion());
        }
    }

    private static class AppDataCodec implements FieldCodec {
        @Override
        public String getName() {
            return "appdata";
        }

        @Override
        public void readField(JsonReader reader, ServiceEndpointBuilder builder) throws IOException {
            // The JSON key is "appdata", but the option key is "appData". A JSON null is stored as
            // a null option value.
            builder.putOption("appData", readNullableString(reader));
        }

        @Override
        public void writeField(ServiceEndpointImpl service, JsonWriter writer) throws IOException {
            writer.name(getName()).value(service.getOptions().getValue("appData"));
        }
    }
}
