/*
 * Age getter and setter on AgeLockAccess; TinyContent sets -24000 on grouped aquatic spawns.
 */
package dev.velvodex.futurebackport.tiny;

import dev.velvodex.futurebackport.gameplay.AgeLockAccess;

public interface AquaticAge extends AgeLockAccess {
    int futurebackport$getAquaticAge();

    void futurebackport$setAquaticAge(int value);
}
