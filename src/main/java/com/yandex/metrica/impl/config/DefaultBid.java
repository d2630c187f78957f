/*
 * A bid whose credentials fall back to a second set when the first is null, and whose resolution
 * compares the credentials' filter with the group's.
 */
package com.yandex.metrica.impl.config;

import com.yandex.metrica.impl.Bidding.BidDescriptor;

public class DefaultBid extends Bid {

    DefaultBid(final BidDescriptor descriptor, final Credentials primary, final Credentials otherwise) {
        super(descriptor, primary == null ? otherwise : primary);
    }

    @Override
    public Match resolve(final Filter filter) {
        final Credentials credentials = this.getCredentials();
        // A matching filter gives THIS; a different non-null filter, or no filter with assigned
        // credentials, gives OTHER; otherwise UNKNOWN.
        if (filter.equals(credentials.getFilter())) {
            return Match.THIS;
        } else if (credentials.getFilter() != null) {
            return Match.OTHER;
        } else if (credentials.isAssigned()) {
            return Match.OTHER;
        } else {
            return Match.UNKNOWN;
        }
    }
}
