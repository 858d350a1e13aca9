// Stand-in for the Facebook SDK's CallbackManager, which no registry serves here.
package com.facebook;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
