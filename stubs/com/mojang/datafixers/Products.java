// Stand-in for com.mojang.datafixers.Products, so the mod runs outside the game.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Groups of record fields; apply builds the record from the decoded fields. */
public interface Products {
    @SuppressWarnings("unchecked")
    private static <T> RecordCodecBuilder<Object, T> u(App<?, T> a) { return (RecordCodecBuilder<Object, T>) a; }

    record P1<F extends K1, T1>(App<F, T1> t1) {
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) { return new P2<>(t1, t2); }
    }

    record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <T3> P3<F, T1, T2, T3> and(App<F, T3> t3) { return new P3<>(t1, t2, t3); }
    }

    record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Object instance, Function3<T1, T2, T3, R> fn) {
            // Ignores the instance argument and only decodes the three fields from one JSON
            // object, never encoding.
            return (App<F, R>) (App<?, R>) new RecordCodecBuilder<Object, R>(j -> fn.apply(u(t1).decode(j), u(t2).decode(j), u(t3).decode(j)));
        }
    }
}
