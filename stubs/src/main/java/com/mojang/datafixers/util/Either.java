// Stand-in for Mojang's Either (not the library): only what futurebackport calls.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) { return new Either<>(value, null, true); }

    public static <L, R> Either<L, R> right(R value) { return new Either<>(null, value, false); }

    public Optional<L> left() { return isLeft ? Optional.of(left) : Optional.empty(); }

    public Optional<R> right() { return isLeft ? Optional.empty() : Optional.of(right); }

    public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) { return isLeft ? l.apply(left) : r.apply(right); }

    public static <U> U unwrap(Either<? extends U, ? extends U> either) { return either.map(Function.identity(), Function.identity()); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Either<?, ?> e && isLeft == e.isLeft && Objects.equals(left, e.left) && Objects.equals(right, e.right);
    }

    @Override
    public int hashCode() { return Objects.hash(isLeft, left, right); }

    @Override
    public String toString() { return isLeft ? "Left[" + left + "]" : "Right[" + right + "]"; }
}
