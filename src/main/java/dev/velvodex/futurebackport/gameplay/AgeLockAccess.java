/*
 * Exposes an age-locked flag that implementers read and write through two methods.
 */
package dev.velvodex.futurebackport.gameplay;

public interface AgeLockAccess {
    boolean futurebackport$isAgeLocked();

    void futurebackport$setAgeLocked(boolean ageLocked);
}
