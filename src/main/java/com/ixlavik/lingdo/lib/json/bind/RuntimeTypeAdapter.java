/*
 * Wraps a field's declared adapter so that writing can switch to the adapter for the value's
 * actual class. Reading always uses the declared adapter. When writing, the runtime class's
 * adapter is used, except that a reflective one never displaces a declared adapter that is not
 * reflective.
 */
package com.ixlavik.lingdo.lib.json.bind;

import com.ixlavik.lingdo.lib.thirdparty.json.Gson;
import com.ixlavik.lingdo.lib.thirdparty.json.TypeAdapter;
import com.ixlavik.lingdo.lib.thirdparty.json.reflect.TypeToken;
import com.ixlavik.lingdo.lib.thirdparty.json.stream.JsonReader;
import com.ixlavik.lingdo.lib.thirdparty.json.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type type;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final T read(JsonReader in) {
        // Reading has no value to inspect yet, so only the declared type can be used.
        return this.delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = this.delegate;
        Type runtimeType = resolveRuntimeType(this.type, value);
        // The comparison is by identity; when no narrower type is found, the declared delegate is
        // used with no lookup.
        if (runtimeType != this.type) {
            chosen = this.gson.getAdapter(TypeToken.get(runtimeType));
            // a reflective adapter for the runtime type does not replace a non-reflective declared one
            if ((chosen instanceof ReflectiveFactory.Adapter) && !(this.delegate instanceof ReflectiveFactory.Adapter)) {
                chosen = this.delegate;
            }
        }
        chosen.write(out, value);
    }

    private static Type resolveRuntimeType(Type type, Object value) {
        // The runtime class is used only for a non-null value whose declared type is Object, a
        // type variable or a plain Class; for example, declared Animal holding a Dog resolves to
        // Dog. Parameterized types such as a generic List keep their declared type.
        return (value == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? type : value.getClass();
    }
}
