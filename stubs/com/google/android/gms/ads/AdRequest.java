// Stand-in for the mobile ads SDK's AdRequest (the ads service can't be had here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
