// Stand-in for the User Messaging Platform (consent for ads, not rebuilt): where no ad is served,
// no consent form is required.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
