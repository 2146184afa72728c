/*
 * Exposes the wood name a vehicle was built with, as both WildernessBoat classes do.
 */
package dev.velvodex.futurebackport.wilderness;

public interface WildernessWoodVehicle {
    String wood();
}
