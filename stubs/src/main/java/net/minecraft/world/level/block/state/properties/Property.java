// Stand-in for Minecraft's Property (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    public Optional<T> getValue(String text) {
        for (T value : getPossibleValues()) {
            if (getName(value).equals(text)) return Optional.of(value);
        }
        return Optional.empty();
    }

    public T next(T value) {
        List<T> values = getPossibleValues();
        int i = values.indexOf(value);
        return values.get((i + 1) % values.size());
    }

    @Override
    public String toString() {
        // Gives only the name; Minecraft's Property.toString also lists the value class and the
        // possible values.
        return name;
    }
}
