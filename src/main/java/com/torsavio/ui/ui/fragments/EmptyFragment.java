package com.torsavio.ui.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * A placeholder fragment.
 */
public class EmptyFragment extends Fragment {

    /**
     * The platform recreates fragments reflectively, so this constructor must stay public.
     */
    public EmptyFragment() {
        // Required empty public constructor
    }

}
