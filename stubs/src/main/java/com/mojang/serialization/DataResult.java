// Stand-in for Mojang's DataResult (not the library): only what futurebackport calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() { return messageSupplier.get(); }
    }

    private final R value;
    private final Error<R> error;

    private DataResult(R value, Error<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, new Error<>(message, Optional.empty())); }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(null, new Error<>(message, Optional.ofNullable(partial)));
    }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }

    public Optional<Error<R>> error() { return Optional.ofNullable(error); }

    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (error != null) throw exception.apply(error.message());
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return error == null ? success(function.apply(value)) : new DataResult<>(null, new Error<>(error.messageSupplier(), error.partialValue().map(function)));
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<? extends T>> function) {
        // On an error the partial value is dropped and the function never runs, whereas
        // DataFixerUpper still applies the function to a partial value when one exists and joins
        // the error messages.
        return error == null ? (DataResult<T>) function.apply(value) : error(error.messageSupplier());
    }

    public DataResult<R> mapError(Function<String, String> function) {
        return error == null ? this : new DataResult<>(null, new Error<>(() -> function.apply(error.message()), error.partialValue()));
    }

    public DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (error == null) consumer.accept(value);
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        if (error != null) consumer.accept(error);
        return this;
    }

    @Override
    public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.message() + "']"; }
}
