package com.obnerex.community.current;

/**
 * Tells whether nobody is signed in. A Java interface, so Kotlin callers may read it as the
 * property isGuest while implementations override isGuest().
 */
public interface IsGuestProvider {
    boolean isGuest();
}
