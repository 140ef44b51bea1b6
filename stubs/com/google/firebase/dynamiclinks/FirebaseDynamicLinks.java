// Stand-in for Firebase Dynamic Links: Google's short-link service can't be reached here and the served
// client needs Play services, so the short link is made here from the builder's values.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    /**
     * Each call returns a new object, unlike Firebase, whose getInstance returns one shared
     * instance.
     */
    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
