package dev.velvodex.futurebackport.client.keyboard;

/**
 * Repeats the last selected merchant offer.
 */
public interface RepeatTradeAccess {
    /**
     * Returns false until an offer has been selected on this screen.
     */
    boolean futurebackport$repeatTrade();
}
