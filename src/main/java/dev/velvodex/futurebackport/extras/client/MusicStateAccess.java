/*
 * Exposes the current music gain and whether music is suppressed.
 */
package dev.velvodex.futurebackport.extras.client;

public interface MusicStateAccess {
    float futurebackport$musicGain();

    boolean futurebackport$musicSuppressed();
}
