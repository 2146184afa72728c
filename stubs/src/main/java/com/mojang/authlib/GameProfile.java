// Stand-in for Mojang's GameProfile (not the library): only what futurebackport calls.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    /**
     * A null id or name is accepted here, while the library's constructor rejects either one.
     */
    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }

    public PropertyMap getProperties() { return properties; }

    @Override
    public boolean equals(Object o) { return o instanceof GameProfile other && Objects.equals(id, other.id) && Objects.equals(name, other.name); }

    @Override
    public int hashCode() { return Objects.hash(id, name); }

}
