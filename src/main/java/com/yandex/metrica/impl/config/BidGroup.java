/*
 * Collects bids under one key, summing descriptor sizes and sorting each added bid by how it
 * resolves against the group's filter. Callers can then check for bids tied to other filters and
 * find the earliest descriptor time. Equality and hashing use only the key, so two groups with the
 * same key match in sets and maps.
 */
package com.yandex.metrica.impl.config;

import java.util.ArrayList;
import java.util.List;

class BidGroup {

    private final List<Bid> bids;
    private final List<Bid> thisBids;
    private final List<Bid> otherBids;
    private final Filter filter;
    private final String key;
    /**
     * Sum of descriptor sizes, raised on each add and never lowered.
     */
    private int totalSize;

    BidGroup(final String key, final Filter filter) {
        this.key = key;
        this.filter = filter;
        this.bids = new ArrayList<Bid>();
        this.thisBids = new ArrayList<Bid>();
        this.otherBids = new ArrayList<Bid>();
    }

    public void add(final Bid bid) {
        this.totalSize += bid.getDescriptor().size;
        this.bids.add(bid);
        // UNKNOWN bids land only in bids, so size() counts them but neither sub-list holds them.
        switch (bid.resolve(this.filter)) {
            case THIS:
                this.thisBids.add(bid);
                break;
            case OTHER:
                this.otherBids.add(bid);
                break;
            default:
                break;
        }
    }

    public boolean hasOtherBids() {
        return !this.otherBids.isEmpty();
    }

    public int size() {
        return this.bids.size();
    }

    public String getKey() {
        return this.key;
    }

    public List<Bid> getBids() {
        return this.bids;
    }

    public Long getEarliestTime() {
        // Starting at Long.MAX_VALUE means an empty group returns that value; times 5 and 3 yield
        // 3.
        Long result = Long.MAX_VALUE;
        for (Bid bid : this.bids) {
            final Long time = bid.getDescriptor().time;
            if (time.compareTo(result) < 0) {
                result = time;
            }
        }
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (o != null && this.getClass() == o.getClass()) {
                final BidGroup bidGroup = (BidGroup) o;
                result = this.key.equals(bidGroup.key);
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }
}
