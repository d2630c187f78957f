// Stand-in for the analytics SDK's bidding types: a bid's size and time.
package com.yandex.metrica.impl;

public class Bidding {

    public static class BidDescriptor {
        public final int size;
        public final Long time;

        public BidDescriptor(int size, Long time) {
            this.size = size;
            this.time = time;
        }

        @Override
        public String toString() {
            return "BidDescriptor{size=" + size + ", time=" + time + '}';
        }
    }
}
