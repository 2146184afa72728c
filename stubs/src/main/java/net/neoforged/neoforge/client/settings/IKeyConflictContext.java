// Stand-in for NeoForge's IKeyConflictContext (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}
