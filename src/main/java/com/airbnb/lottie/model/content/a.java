/*
 * Describes one named shape layer item from Lottie animation JSON: a name, an animatable position,
 * an animatable size and a reversed flag. The nested a_2 parser builds it from a JSONObject, and
 * a(...) turns the parsed model into a drawing-side content object bound to a drawable and a
 * layer.
 */
package com.airbnb.lottie.model.content;

import android.graphics.PointF;

import com.airbnb.lottie.model.a.m;

import org.json.JSONObject;

public class a implements b {
    private final String a_4;
    private final m<PointF, PointF> b;
    private final com.airbnb.lottie.model.a.f c;
    private final boolean d;

    private a(String name, m<PointF, PointF> position, com.airbnb.lottie.model.a.f size, boolean reversed) {
        this.a_4 = name;
        this.b = position;
        this.c = size;
        this.d = reversed;
    }

    /**
     * Each call returns a new content object that keeps this model, so one parsed model can back
     * several drawables or layers.
     */
    @Override
    public com.airbnb.lottie.a.a.b a(com.airbnb.lottie.g drawable, com.airbnb.lottie.model.layer.a layer) {
        return new com.airbnb.lottie.a.a.e(drawable, layer, this);
    }

    public String a() {
        return this.a_4;
    }

    public m<PointF, PointF> b() {
        return this.b;
    }

    public com.airbnb.lottie.model.a.f c() {
        return this.c;
    }

    public boolean d() {
        return this.d;
    }

    static class a_2 {
        private a_2() {
        }

        // the flag is set when the "d" value is 3 (default 2)
        static a a(JSONObject object, com.airbnb.lottie.f composition) {
            // optString gives an empty name when "nm" is missing, and any "d" other than 3,
            // including 1 or a missing key, leaves the flag false.
            return new a(object.optString("nm"), com.airbnb.lottie.model.a.e.a(object.optJSONObject("p"), composition), com.airbnb.lottie.model.a.f.a.a(object.optJSONObject("s"), composition), object.optInt("d", 2) == 3);
        }
    }
}
