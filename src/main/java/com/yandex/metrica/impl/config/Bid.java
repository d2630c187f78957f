/*
 * Pairs a bid descriptor with its credentials, exposes the credentials' key, and classifies the
 * bid against a filter as THIS, OTHER or UNKNOWN, which BidGroup uses to sort each added bid.
 */
package com.yandex.metrica.impl.config;

import com.yandex.metrica.impl.Bidding.BidDescriptor;

class Bid {

    enum Match {
        THIS,
        OTHER,
        UNKNOWN
    }

    private final Credentials credentials;
    private final BidDescriptor descriptor;

    Bid(final BidDescriptor descriptor, final Credentials credentials) {
        this.credentials = credentials;
        this.descriptor = descriptor;
    }

    public String getKey() {
        return this.credentials.getKey();
    }

    /**
     * This base version ignores the filter and always reports THIS; DefaultBid overrides it with a
     * real check.
     */
    public Match resolve(final Filter filter) {
        return Match.THIS;
    }

    public Credentials getCredentials() {
        return this.credentials;
    }

    @Override
    public String toString() {
        return "Bid{" +
                "mCredentials='" + this.credentials + '\'' +
                ", mDescriptor=" + this.descriptor +
                '}';
    }

    public BidDescriptor getDescriptor() {
        return this.descriptor;
    }
}
