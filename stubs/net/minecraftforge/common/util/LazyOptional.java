// Stand-in for net.minecraftforge.common.util.LazyOptional, so the mod runs outside the game.
package net.minecraftforge.common.util;

import java.util.*;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> instanceSupplier) { return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T value() {
        if (supplier == null) return null;
        // Forge throws IllegalStateException when the supplier gives null, while this stub throws
        // NullPointerException.
        if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "the supplier gave null");
        return resolved;
    }

    /**
     * Forge's isPresent resolves the supplier, while this one only checks that a supplier exists.
     */
    public boolean isPresent() { return supplier != null; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = value();
        if (v != null) consumer.accept(v);
    }

    public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T v = value();
        return v == null ? Optional.empty() : Optional.ofNullable(mapper.apply(v));
    }

    public T orElse(T other) { T v = value(); return v != null ? v : other; }


    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exceptionSupplier) throws X {
        T v = value();
        if (v == null) throw exceptionSupplier.get();
        return v;
    }
}
