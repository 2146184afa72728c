// Stand-in for Minecraft's RegistryOps (not the game): only what futurebackport calls.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;

public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider lookupProvider;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        this.delegate = delegate instanceof RegistryOps<T> ops ? ops.delegate : delegate;
        this.lookupProvider = lookupProvider;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        return new RegistryOps<>(delegate, lookupProvider);
    }

    public HolderLookup.Provider lookupProvider() { return lookupProvider; }

    @Override
    public T empty() { return delegate.empty(); }

    @Override
    public T createNumeric(Number value) { return delegate.createNumeric(value); }

    @Override
    public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    @Override
    public T createString(String value) { return delegate.createString(value); }

    @Override
    public T createList(Stream<T> values) { return delegate.createList(values); }

    @Override
    public T createMap(Map<String, T> map) { return delegate.createMap(map); }

    @Override
    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }

    @Override
    public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }

    @Override
    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }

    @Override
    public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }

    @Override
    public DataResult<Map<String, T>> getMap(T input) { return delegate.getMap(input); }
}
