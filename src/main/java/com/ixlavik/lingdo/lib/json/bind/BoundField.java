/*
 * Binds one reflected field to a JSON property name. The constructor resolves the field's adapter
 * once through ReflectiveFactory. writeField reads the field and writes it through a
 * RuntimeTypeAdapter, and readField stores the adapter's result back into the field.
 */
package com.ixlavik.lingdo.lib.json.bind;

import com.ixlavik.lingdo.lib.thirdparty.json.Gson;
import com.ixlavik.lingdo.lib.thirdparty.json.TypeAdapter;
import com.ixlavik.lingdo.lib.thirdparty.json.reflect.TypeToken;
import com.ixlavik.lingdo.lib.thirdparty.json.stream.JsonReader;
import com.ixlavik.lingdo.lib.thirdparty.json.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

final class BoundField extends ReflectiveFactory.BoundFieldBase {
    final ReflectiveFactory factory;
    final Gson gson;
    final Field field;
    final TypeToken<?> fieldType;
    final boolean skipNull;
    final TypeAdapter<?> typeAdapter;

    BoundField(ReflectiveFactory factory, String name, boolean serialized, boolean deserialized, Gson gson, Field field, TypeToken<?> fieldType, boolean skipNull) {
        super(name, serialized, deserialized);
        this.factory = factory;
        this.gson = gson;
        this.field = field;
        this.fieldType = fieldType;
        this.skipNull = skipNull;
        // The adapter is resolved once here and reused for every read and write of this field.
        this.typeAdapter = ReflectiveFactory.resolveAdapter(factory, gson, field, fieldType);
    }

    @Override
    final void writeField(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
        // A new wrapper is built for each write so that a value whose runtime class differs from
        // the declared type can pick that class's adapter.
        new RuntimeTypeAdapter(this.gson, this.typeAdapter, this.fieldType.getType()).write(writer, this.field.get(value));
    }

    @Override
    final void readField(JsonReader reader, Object value) throws IllegalAccessException {
        Object fieldValue = this.typeAdapter.read(reader);
        // With skipNull set, a JSON null leaves the field's current value (for example a default
        // set by a constructor) untouched.
        if (fieldValue != null || !this.skipNull) {
            this.field.set(value, fieldValue);
        }
    }

    // a field that points back to its own object is not written
    @Override
    public final boolean isValueChanged(Object value) throws IllegalAccessException {
        // Fields not marked for serialization always report false, whatever they hold.
        return !this.serialized ? false : this.field.get(value) != value;
    }
}
