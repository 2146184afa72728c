// Stand-in for Minecraft's StateDefinition (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * Each state is built on first request and cached by its value map, whereas Minecraft's
 * StateDefinition builds every combination up front.
 */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S first;
    private List<S> possible;

    protected StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties.values()) values.put(p, p.getPossibleValues().get(0));
        this.first = state(values);
    }

    synchronized S state(Map<Property<?>, Comparable<?>> values) {
        S state = states.get(values);
        if (state == null) {
            state = factory.create(owner, values);
            state.bind(this);
            states.put(Map.copyOf(values), state);
        }
        return state;
    }

    public O getOwner() {
        return owner;
    }

    public S any() {
        return first;
    }

    public Collection<Property<?>> getProperties() {
        return properties.values();
    }

    public Property<?> getProperty(String name) {
        return properties.get(name);
    }

    public List<S> getPossibleStates() {
        if (possible == null) {
            List<Map<Property<?>, Comparable<?>>> maps = new ArrayList<>();
            maps.add(new LinkedHashMap<>());
            for (Property<?> p : properties.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> m : maps) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(m);
                        copy.put(p, v);
                        next.add(copy);
                    }
                }
                maps = next;
            }
            List<S> list = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> m : maps) list.add(state(m));
            possible = List.copyOf(list);
        }
        return possible;
    }

    @Override
    public String toString() {
        return "StateDefinition{" + owner + ", " + properties.keySet() + "}";
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> p : added) {
                // Only repeated names throw here; Minecraft's Builder also rejects properties with
                // fewer than two values or names outside lowercase letters, digits and
                // underscores.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property " + p.getName());
                properties.put(p.getName(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            // Keeps insertion order rather than Minecraft's name-sorted order.
            return new StateDefinition<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
