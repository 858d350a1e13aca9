// Stand-in for the Facebook SDK's AccessToken, which no registry serves here.
package com.facebook;

public class AccessToken {
    final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }
}
