// Stand-in for FML's Dist (not the real one): only what futurebackport calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
