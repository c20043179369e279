// Stand-in for Google Mobile Ads' PublisherAdRequest (stubs/; no ad server here): an empty request.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
