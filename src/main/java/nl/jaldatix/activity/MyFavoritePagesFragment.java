package nl.jaldatix.activity;

import androidx.fragment.app.Fragment;

/**
 * The pages of editions that the user marked as favourite (issue 8 fills it).
 */
public class MyFavoritePagesFragment extends Fragment {
}
