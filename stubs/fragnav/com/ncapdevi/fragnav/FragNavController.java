// Stand-in for com.ncapdevi.fragnav.FragNavController (FragNav library, not served by any registry
// here): a small working replacement with only the members this app calls.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one stack of fragments per tab in a container of a FragmentManager. The first fragment of
 * a stack is the tab's root. Only the top of the current tab's stack is attached; the fragments
 * below it and those of the other tabs stay in the FragmentManager detached, so they keep their
 * state. A tab's root is added the first time the tab is shown. Transactions are committed at
 * once, so getCurrentFrag is right as soon as a call returns.
 */
public class FragNavController {

    public enum TransactionType {
        PUSH,
        POP,
        REPLACE
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    private static final String KEY_TAB_COUNT = "fragnav:tabCount";
    private static final String KEY_CURRENT_TAB = "fragnav:currentTab";
    private static final String KEY_TAG_COUNTER = "fragnav:tagCounter";
    private static final String KEY_STACK_PREFIX = "fragnav:stack:";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<List<Fragment>> stacks = new ArrayList<>();
    private final FragNavTransactionOptions defaultOptions;
    private final TransactionListener transactionListener;
    private int currentTab;
    private int tagCounter;

    private FragNavController(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.containerId = builder.containerId;
        this.defaultOptions = builder.defaultOptions != null
                ? builder.defaultOptions : FragNavTransactionOptions.newBuilder().build();
        this.transactionListener = builder.transactionListener;
        if (builder.rootFragments.isEmpty()) {
            throw new IllegalStateException("At least one root fragment is needed");
        }
        for (Fragment root : builder.rootFragments) {
            List<Fragment> stack = new ArrayList<>();
            stack.add(root);
            stacks.add(stack);
        }
        if (!restore(builder.savedInstanceState)) {
            currentTab = 0;
            Fragment root = stacks.get(0).get(0);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            add(transaction, root);
            commit(transaction);
            if (transactionListener != null) {
                transactionListener.onTabTransaction(root, currentTab);
            }
        }
    }

    public static Builder newBuilder(@Nullable Bundle savedInstanceState,
                                     FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    /**
     * Hides the current top and shows the given fragment on top of the current tab's stack.
     */
    public void pushFragment(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }
        List<Fragment> stack = currentStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!stack.isEmpty()) {
            transaction.detach(stack.get(stack.size() - 1));
        }
        add(transaction, fragment);
        commit(transaction);
        stack.add(fragment);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /**
     * Removes the top of the current tab's stack (the root too) and shows the given fragment in
     * its place.
     */
    public void replaceFragment(@NonNull Fragment fragment) {
        List<Fragment> stack = currentStack();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!stack.isEmpty()) {
            transaction.remove(stack.remove(stack.size() - 1));
        }
        add(transaction, fragment);
        commit(transaction);
        stack.add(fragment);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.REPLACE);
        }
    }

    public void popFragment() {
        popFragments(1);
    }

    /**
     * Removes up to popDepth fragments from the current tab's stack, never its root, and shows the
     * fragment then on top.
     */
    public void popFragments(int popDepth) {
        List<Fragment> stack = currentStack();
        int count = Math.min(popDepth, stack.size() - 1);
        if (count <= 0) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < count; i++) {
            transaction.remove(stack.remove(stack.size() - 1));
        }
        Fragment top = stack.get(stack.size() - 1);
        show(transaction, top);
        commit(transaction);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(top, TransactionType.POP);
        }
    }

    /**
     * Pops the current tab's stack down to its root.
     */
    public void clearStack() {
        popFragments(currentStack().size() - 1);
    }

    /**
     * Hides the current tab and shows the top of the given tab's stack, adding the tab's root the
     * first time.
     */
    public void switchTab(int index) {
        if (index < 0 || index >= stacks.size()) {
            throw new IndexOutOfBoundsException("Tab " + index + " is not one of the "
                    + stacks.size() + " tabs");
        }
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
        currentTab = index;
        Fragment top = getCurrentFrag();
        show(transaction, top);
        commit(transaction);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(top, currentTab);
        }
    }

    /**
     * The top of the current tab's stack, or null when it is empty.
     */
    @Nullable
    public Fragment getCurrentFrag() {
        List<Fragment> stack = currentStack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * A copy of the current tab's stack, root first and top last.
     */
    public List<Fragment> getCurrentStack() {
        return Collections.unmodifiableList(new ArrayList<>(currentStack()));
    }

    public boolean isRootFragment() {
        return currentStack().size() <= 1;
    }

    /**
     * Saves the current tab and the tags of every stack, so a controller built with this bundle
     * takes the fragments the FragmentManager restores.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_TAB_COUNT, stacks.size());
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        outState.putInt(KEY_TAG_COUNTER, tagCounter);
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> tags = new ArrayList<>();
            for (Fragment fragment : stacks.get(i)) {
                if (fragment.getTag() != null) {
                    tags.add(fragment.getTag());
                }
            }
            outState.putStringArrayList(KEY_STACK_PREFIX + i, tags);
        }
    }

    private boolean restore(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null
                || savedInstanceState.getInt(KEY_TAB_COUNT, -1) != stacks.size()) {
            return false;
        }
        tagCounter = savedInstanceState.getInt(KEY_TAG_COUNTER, 0);
        for (int i = 0; i < stacks.size(); i++) {
            List<String> tags = savedInstanceState.getStringArrayList(KEY_STACK_PREFIX + i);
            List<Fragment> restored = new ArrayList<>();
            if (tags != null) {
                for (String tag : tags) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        restored.add(fragment);
                    }
                }
            }
            // A tab never shown keeps the new root, which is added when the tab is first shown.
            if (!restored.isEmpty()) {
                stacks.set(i, restored);
            }
        }
        currentTab = Math.min(Math.max(savedInstanceState.getInt(KEY_CURRENT_TAB, 0), 0),
                stacks.size() - 1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        show(transaction, getCurrentFrag());
        commit(transaction);
        return true;
    }

    private List<Fragment> currentStack() {
        return stacks.get(currentTab);
    }

    private void add(FragmentTransaction transaction, Fragment fragment) {
        transaction.add(containerId, fragment, "fragnav:" + fragment.getClass().getName()
                + ":" + (tagCounter++));
    }

    /**
     * Attaches a fragment this controller added before (it has its tag since), or adds it the
     * first time.
     */
    private void show(FragmentTransaction transaction, Fragment fragment) {
        if (fragment.getTag() != null) {
            transaction.attach(fragment);
        } else {
            add(transaction, fragment);
        }
    }

    private void commit(FragmentTransaction transaction) {
        boolean allowStateLoss = defaultOptions.allowStateLoss;
        try {
            if (allowStateLoss) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitNow();
            }
        } catch (IllegalStateException e) {
            // Navigation asked for from inside one of the FragmentManager's own transactions or
            // state changes (a fragment's lifecycle callback) cannot run at once: it runs right
            // after. The stacks above are already right.
            String message = String.valueOf(e.getMessage());
            if (!message.contains("already executing")) {
                throw e;
            }
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    public static final class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private final List<Fragment> rootFragments = new ArrayList<>();
        private FragNavTransactionOptions defaultOptions;
        private TransactionListener transactionListener;

        private Builder(@Nullable Bundle savedInstanceState, FragmentManager fragmentManager,
                        int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragments(@NonNull List<Fragment> fragments) {
            rootFragments.clear();
            rootFragments.addAll(fragments);
            return this;
        }

        public Builder rootFragment(@NonNull Fragment fragment) {
            rootFragments.clear();
            rootFragments.add(fragment);
            return this;
        }

        public Builder defaultTransactionOptions(@NonNull FragNavTransactionOptions options) {
            this.defaultOptions = options;
            return this;
        }

        public Builder transactionListener(TransactionListener listener) {
            this.transactionListener = listener;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}
