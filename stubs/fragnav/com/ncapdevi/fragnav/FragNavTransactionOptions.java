// Stand-in for com.ncapdevi.fragnav.FragNavTransactionOptions (FragNav library, not served by any
// registry here): only the members this app calls.
package com.ncapdevi.fragnav;

/**
 * Options for the transactions a FragNavController makes. allowStateLoss lets a transaction run
 * after the host's state was saved.
 */
public class FragNavTransactionOptions {

    final boolean allowStateLoss;

    private FragNavTransactionOptions(Builder builder) {
        this.allowStateLoss = builder.allowStateLoss;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean allowStateLoss;

        private Builder() {
        }

        public Builder allowStateLoss(boolean allow) {
            this.allowStateLoss = allow;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
