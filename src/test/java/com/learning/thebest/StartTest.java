/*
 * Checks launch routing: with no signed-in user the first screen is login, and once signed in it
 * is Home.
 */
package com.learning.thebest;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void opensLoginWhenNotLoggedIn() {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void opensHomeWhenLoggedIn() {
        signedIn();
        assertTrue(launch() instanceof HomeActivity);
    }
}
